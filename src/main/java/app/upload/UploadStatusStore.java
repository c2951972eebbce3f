package app.upload;

import android.content.Context;

import com.nortetor.ip360.application.MyApplication;

/**
 * The last upload state of each object key (uploading, uploaded, upload_failed, upload_cancel),
 * kept in the preference file uploadStatus.
 */
public class UploadStatusStore {

    public static void setUploadStatus(String objectKey, String status) {
        MyApplication.getInstance().getSharedPreferences("uploadStatus", Context.MODE_PRIVATE)
                .edit().putString(objectKey, status).apply();
    }
}
