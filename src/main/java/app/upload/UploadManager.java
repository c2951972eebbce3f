package app.upload;

import android.content.Context;
import android.net.Uri;

import app.db.DownloadManager;
import app.db.FileManager;
import app.model2.FileInfo;

/**
 * The capture screens' way into the local evidence records: a taken photo, video or audio file is
 * kept as a record of its mode (FileManager), listed in the hub's "保存记录" tab, and from there
 * uploaded (ObsUploader2) when the user preserves it.
 */
public class UploadManager {

    private final Context context;

    public UploadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A photo (type 50001) taken with auto-save on. */
    public void addPhotoRecord(FileInfo file) {
        keep(file);
    }

    /** A recorded video (type 50003). */
    public void addVideoRecord(FileInfo file) {
        keep(file);
    }

    /** A kept audio recording (type 50002): into the records that wait to be preserved. */
    public void enqueue(FileInfo file) {
        keep(file);
    }

    /** A renamed record. */
    public void updateFile(FileInfo file) {
        keep(file);
    }

    /** Preserves a record that has no upload task yet. */
    public void uploadFile(FileInfo file) {
        ObsUploader2.getInstance().upload(file);
        changed();
    }

    /** Starts the record's upload task again, in this state. */
    public void retryFile(FileInfo file, int status) {
        DownloadManager.getInstance().updateByType(String.valueOf(status), String.valueOf(file.getTaskId()), null);
        ObsUploader2.getInstance().uploadAdaptive(file);
        changed();
    }

    private void keep(FileInfo file) {
        FileManager.getInstance().save(file);
        changed();
    }

    /** The lists that watch the upload log reload. */
    private void changed() {
        context.getContentResolver().notifyChange(
                Uri.parse("content://" + context.getPackageName() + ".MyContentProvider/updownloadlog/up"), null);
    }
}
