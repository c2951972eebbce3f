package app.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.utils.DebugLog;

import app.db.DownloadManager;
import app.db.FileManager;
import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * The device's evidence records on their way to preservation. A capture is kept as a local record
 * (FileManager, state 4) and registered with the server (createEvidence), which gives it its task
 * id (the evidence's pkValue) and the object key it is stored under. Uploading hands it to
 * ObsUploader2, which starts at once or, with the Wi-Fi-only setting and no Wi-Fi, queues it (state
 * 1); from then on the transfer log holds it and it leaves the local records.
 * <p>
 * Call it on the main thread: the uploads are built there.
 */
public class UploadManager {

    private final Context context;

    public UploadManager(Context context) {
        this.context = context;
    }

    /** Keeps the photo as a local record and registers it. */
    public void addPhotoRecord(FileInfo info) {
        keep(info, false);
    }

    public void addVideoRecord(FileInfo info) {
        keep(info, false);
    }

    /** Keeps the record, registers it and uploads it. */
    public void enqueue(FileInfo info) {
        keep(info, true);
    }

    /** Writes the changed record (e.g. its new name) again. */
    public void updateFile(FileInfo info) {
        FileManager.getInstance().update(info);
    }

    /** Registers the record (it has no task id yet), then uploads it. */
    public void uploadFile(FileInfo info) {
        register(info, true);
    }

    /** Uploads a registered record; its task is logged with this state while it runs. */
    public void retryFile(FileInfo info, int state) {
        if (ObsUploader2.getInstance().upload(info)) {
            DownloadManager.getInstance().updateByType(String.valueOf(state), info.getTaskId() + "", null);
        }
        FileManager.getInstance().delete(info.getResourceKind());
    }

    private void keep(FileInfo info, boolean upload) {
        FileManager.getInstance().save(info);
        register(info, upload);
    }

    private void register(final FileInfo info, final boolean upload) {
        ApiClient.getInstance().createEvidence(info.getType(), info.getFileName(), info.getFileSize(),
                info.getFileCreatetime(), info.getFileLoc(), info.getDescription(), info.getFileTime(),
                info.getChecksum(), new ApiCallback() {
                    @Override
                    public void onApiResult(int code, String message, ApiResponse response) {
                        BaseStringBean bean = (BaseStringBean) response;
                        if (bean == null || bean.getCode() != 200) {
                            if (upload) {
                                ToastUtil.showShortToast(context, bean == null ? "保全失败，请重试" : bean.getMsg());
                            }
                            return;
                        }
                        JSONObject datas = JSON.parseObject(bean.getDatas());
                        info.setResourceId(datas.getIntValue("pkValue"));
                        info.setObjectKey(datas.getString("objectKey"));
                        FileManager.getInstance().update(info);
                        if (upload) {
                            retryFile(info, 2);
                        }
                    }

                    @Override
                    public void onApiResultFailure(int code, Header[] headers, byte[] body, Throwable error) {
                        DebugLog.logError("登记取证记录失败: " + error);
                        if (upload) {
                            ToastUtil.showShortToast(context, "网络连接失败");
                        }
                    }
                });
    }
}
