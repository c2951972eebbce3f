/*
 * Handles each status query issued by checkAgain, using the FileInfo's speed field as a retry
 * counter that DownloadManager.updateStatus stores. A transport failure or a non-200 reply raises
 * the counter and schedules nothing more. A valid reply stores the new status, raising the counter
 * only for status 3. Status 2 with verificationState 4 sets the record to 0 and deletes the file.
 * Every other valid reply posts a RecheckTask after interval seconds, and checkAgain then uses the
 * counter to choose between another query and submitReview.
 */
package app.upload;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.nortetor.ip360.bean.PaasWebRecrawlBean;
import com.nortetor.ip360.utils.FileUtils;

import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiResponse;
import app.db.DownloadManager;
import app.db.FileManager;
import cz.msebera.android.httpclient.Header;

class RecheckCallback implements ApiCallback {
    final EvidenceStatusHandler handler;
    final int pkValue;
    final FileInfo fileInfo;
    final int state;
    /**
     * Seconds between checks, already resolved by checkAgain, where 0 became 10.
     */
    final long interval;

    RecheckCallback(EvidenceStatusHandler main, int pkValue, FileInfo fileInfo, int state, long interval) {
        this.handler = main;
        this.pkValue = pkValue;
        this.fileInfo = fileInfo;
        this.state = state;
        this.interval = interval;
    }

    /**
     * Stores status 3 with the counter plus 1 and posts nothing, so polling for this task stops
     * here.
     */
    public void onApiResultFailure(int code, Header[] head, byte[] errorResponse, Throwable e) {
        //更新状态成等待重试
        DownloadManager.getInstance().updateStatus(pkValue, 3, fileInfo.getSpeed() + 1);
    }

    public void onApiResult(int code, String msg, ApiResponse response) {
        //继续检查状态
        PaasWebRecrawlBean base = (PaasWebRecrawlBean) response;
        if (base.getCode() == 200) {

            JSONObject obj = JSON.parseObject(base.getData());
            // A payload code other than 200 raises the counter and stops polling, as an outer code
            // other than 200 does below.
            if (obj.getIntValue("code") == 200) {

                JSONObject objs = obj.getJSONObject("datas");
                int status = objs.getIntValue("status");
                int verificationState = objs.getIntValue("verificationState");
                LogUtils.d( "checkAgain  status:" + status + "--verificationState:" + verificationState);
                //更新重试次数
                if (status == 3) {
                    // Status 3 counts as a failed attempt. For example, speed 2 becomes 3; with
                    // count 3 the next checkAgain still queries, and once the counter reaches 4 it
                    // escalates.
                    DownloadManager.getInstance().updateStatus(pkValue, status, fileInfo.getSpeed() + 1);
                } else {
                    DownloadManager.getInstance().updateStatus(pkValue, status, fileInfo.getSpeed());
                }
                // Only this pair ends polling with success. Every other combination, including
                // status 3, is checked again later.
                if (status == 2 && verificationState == 4) {
                    DownloadManager.getInstance().updateStatus(pkValue, 0, fileInfo.getSpeed());
                    try {
                        LogUtils.e("删除文件路径" + fileInfo.getFilePath());
                        FileManager.getInstance().deleteByFilePath(fileInfo.getFilePath());
                        // Unlike EvidenceStatusCallback, this does not delete rows by resource
                        // kind. If deleting the row throws, the file deletion is skipped and the
                        // exception is only printed.
                        FileUtils.deleteFile(fileInfo.getFilePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    //延时后再次检查
                    Message message = new Message();
                    message.arg1 = pkValue;
                    message.arg2 = state;
                    // interval is converted from seconds to milliseconds, so 10 becomes 10000 ms.
                    // RecheckTask then calls checkAgain with the same pkValue and state.
                    EvidenceStatusHandler.instance.postDelayed(new RecheckTask(this), interval * 1000L);
                }
            } else {
                //更新重试次数 ++
                DownloadManager.getInstance().updateStatus(pkValue, 3, fileInfo.getSpeed() + 1);
            }

        } else {
            //更新重试次数 ++
            DownloadManager.getInstance().updateStatus(pkValue, 3, fileInfo.getSpeed() + 1);
        }
    }
}
