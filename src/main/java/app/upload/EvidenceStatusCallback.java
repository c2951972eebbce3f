/*
 * Receives the result of one status query for a FileInfo, records the server's status and
 * verification state through DownloadManager, and decides whether to poll again. States 2 and 3,
 * like failures, re-post checkEvidenceStatus through the shared handler instance after 5 s.
 * Polling ends at state 1, at state 4, at any other state value, or when either response code is
 * not 200. State 4 also removes the file's database rows and the file itself.
 */
package app.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.nortetor.ip360.bean.PaasWebRecrawlBean;
import com.nortetor.ip360.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;

import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiResponse;
import app.model.DataHolder;
import app.db.DownloadManager;
import app.db.FileManager;
import cz.msebera.android.httpclient.Header;

/**
 * Handles the answer of checkEvidenceStatus. A failed query is asked again after 5 s, as
 * verificationState 2 and 3 are, so a brief network error does not end the polling for that file.
 */
class EvidenceStatusCallback implements ApiCallback {

    final EvidenceStatusHandler handler;
    final FileInfo fileInfo;
    /**
     * Timestamp formatted by checkEvidenceStatus when the query was sent; every updateState call
     * here writes this value, not the time the answer arrived.
     */
    final String time;

    EvidenceStatusCallback(EvidenceStatusHandler main, FileInfo fileInfo, String time) {
        this.handler = main;
        this.fileInfo = fileInfo;
        this.time = time;
    }

    public void onApiResultFailure(int code, Header[] head, byte[] errorResponse, Throwable e) {
        // The 0 given to RetryStatusTask is only logged. No counter limits these retries, so a
        // query that keeps failing is re-sent every 5 s.
        EvidenceStatusHandler.instance.postDelayed(new RetryStatusTask(this, 0), 1000L * 5);
    }

    public void onApiResult(int code, String msg, ApiResponse response) {

        // The response is cast to PaasWebRecrawlBean, and getData carries a JSON string with its
        // own code field, so two checks are needed: the outer response code and the payload code.
        PaasWebRecrawlBean base = (PaasWebRecrawlBean) response;
        if (base.getCode() == 200) {

            JSONObject obj = JSON.parseObject(base.getData());
            if (obj.getIntValue("code") == 200) {

                JSONObject objs = obj.getJSONObject("datas");
                int status = objs.getIntValue("status");
                int verificationState = objs.getIntValue("verificationState");
                LogUtils.d( "checkEvidenceStatus  status:" + status + "--verificationState:" + verificationState);
                // Writes status together with the FileInfo's current speed value unchanged;
                // RecheckCallback uses that same field as a retry counter.
                DownloadManager.getInstance().updateStatus(fileInfo.getTaskId(), status, fileInfo.getSpeed());

                // Verification state maps to local state 1→3, 2→32, 3→33 and 4→0; 32 is also the
                // value that handleMessage case 201 treats as a retryable system error.
                if (verificationState == 1) {
                    DownloadManager.getInstance().updateState(fileInfo.getFilePath(), 3, time);

                } else if (verificationState == 2) {
                    //更新状态,延时再检查
                    DownloadManager.getInstance().updateState(fileInfo.getFilePath(), 32, time);
                    EvidenceStatusHandler.instance.postDelayed(new RetryStatusTask(this, verificationState), 1000L * 5);

                } else if (verificationState == 3) {
                    DownloadManager.getInstance().updateState(fileInfo.getFilePath(), 33, time);
                    // Uses DelayedStatusTask rather than RetryStatusTask; both run the same query
                    // again after 5 s.
                    EvidenceStatusHandler.instance.postDelayed(new DelayedStatusTask(this, verificationState), 1000L * 5);

                } else if (verificationState == 4) {
                    DownloadManager.getInstance().updateState(fileInfo.getFilePath(), 0, time);
                    // A new DataHolder is posted to EventBus subscribers as a change signal before
                    // the rows and the file are removed.
                    EventBus.getDefault().post(new DataHolder());

                    //删除文件
                    try {
                        LogUtils.e("删除文件路径" + fileInfo.getFilePath());
                        // Deletion runs in a fixed order: the row matched by path, then rows
                        // matched by resource kind, then the file on disk. An exception in any
                        // step skips the remaining steps and is only printed.
                        FileManager.getInstance().deleteByFilePath(fileInfo.getFilePath());
                        FileManager.getInstance().deleteByResourceKind(fileInfo.getResourceKind());
                        FileUtils.deleteFile(fileInfo.getFilePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }

    }
}
