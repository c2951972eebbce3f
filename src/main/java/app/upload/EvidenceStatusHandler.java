/*
 * Main-looper singleton Handler that drives upload completion and evidence-status polling through
 * message codes. Code 101 saves a finished upload's DbBean, or marks the record for re-upload.
 * Code 201 reacts to a status result by scheduling 111 or 112. Code 111 runs checkAgain, which
 * counts retries and escalates to submitReview. Code 112 and the runnables posted by the callbacks
 * run checkEvidenceStatus. Every state write goes through DownloadManager with a timestamp
 * formatted at the time of handling.
 */
package app.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.DbBean;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import org.greenrobot.eventbus.EventBus;

import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiResponse;
import app.net.ApiClient;
import app.model.DataHolder;
import app.model.ItemBean;
import app.db.DbManager;
import app.db.DownloadManager;
import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.Locale;

/**
 * 检查证据保全状态
 * 检查完成修改数据库
 * update IP360_media_detail
 */
public class EvidenceStatusHandler extends Handler {


    /**
     * Declared volatile and paired with the double-checked lock in getInstance, so other threads
     * see a fully constructed handler. Callbacks and tasks post through this field directly.
     */
    static volatile EvidenceStatusHandler instance;

    private EvidenceStatusHandler(Looper looper) {
        super(looper);
    }

    public static EvidenceStatusHandler getInstance() {
        if (instance == null) {
            synchronized (EvidenceStatusHandler.class) {
                if (instance == null) {
                    instance = new EvidenceStatusHandler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {

        // Formatted once per message from a calendar in the CHINA locale, and shared by every
        // update made in that branch.
        String time = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA)).toString();
        switch (msg.what) {
            // arg1 102 means success, and the type of msg.obj depends on it: a DbBean on success,
            // otherwise a String pkValue.
            case 101:
                //上传成功
                if (msg.arg1 == 102) {

                    DbBean mediaDetailBean = (DbBean) msg.obj;
                    // The bean is saved into IP360_media_detail before the record's type becomes
                    // "0"; an ItemBean event then signals listeners.
                    DbManager.getInstance().save(mediaDetailBean, "IP360_media_detail");

                    //幂等接口状态更新
                    DownloadManager.getInstance().updateByType("0", mediaDetailBean.getPkValue(), time);
                    EventBus.getDefault().post(new ItemBean());

                } else {

                    //状态修改成上传失败,等待继续上传
                    String pkValue=(String)msg.obj;
                    DownloadManager.getInstance().updateByType("3",pkValue,time);

                }

                return;
            //检查证据状态
            case 201:

                //发下次延时消息
                int time1 =(Integer) SharedPrefsHelper.getValue(MyApplication.getInstance(),"checkEvidenceStatu","requestInterval",2);
                // A stored interval of 0 falls back to 10 s, and 2 is passed as the default. For
                // example, a stored 0 sends the next 111 after 10 s, and a stored 5 sends it after
                // 5 s.
                if(time1==0){
                    time1=10;
                }
                FileInfo fileInfo = (FileInfo) msg.obj;

                //接口调用成功
                if (msg.arg1 == 102) {
                    // Message 111 carries taskId in arg1 and type in arg2. checkAgain receives the
                    // type as its state argument and sends it as the second parameter of
                    // queryStatus.
                    Message message = new Message();
                    message.arg1 = fileInfo.getTaskId();
                    message.arg2 = fileInfo.getType();
                    message.what = 111;
                    instance.sendMessageDelayed(message, 1000L * time1);
                    DownloadManager.getInstance().updateState(fileInfo.getFilePath(), 0, time);
                    EventBus.getDefault().post(new DataHolder());
                } else {

                    Message message = new Message();
                    message.obj = fileInfo;
                    message.what = 112;
                    // arg2 32 is the retryable case: message 112 re-runs checkEvidenceStatus with
                    // the same FileInfo after 5 s. Any other arg2 sets state 3 and schedules
                    // nothing more for this file.
                    if (msg.arg2 == 32) {
                        //系统异常重试,5s 后再检查
                        instance.sendMessageDelayed(message, 1000L * 5);
                        DownloadManager.getInstance().updateState(fileInfo.getFilePath(), msg.arg2, time);
                    } else {
                        //其它状态更新成等待人工处理
                        DownloadManager.getInstance().updateState(fileInfo.getFilePath(), 3, time);
                    }
                }

                return;

            case 111:
                // Receives taskId and type from the success branch of case 201.
                checkAgain(msg.arg1, msg.arg2);
                return;


            case 112:
                checkEvidenceStatus((FileInfo) msg.obj);
                return;

        }
    }

    /**
     * 检查证据保全状态
     */
    final void checkEvidenceStatus(FileInfo fileInfo) {

        LogUtils.d("checkEvidenceStatus  pkvalue:" + fileInfo.getTaskId());

        String time = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA)).toString();
        // taskId and type are sent as strings. The callback captures this handler, the FileInfo
        // and the send time, so its updates target the same file path.
        ApiClient.getInstance().queryStatus(fileInfo.getTaskId() + "", fileInfo.getType() + "", new EvidenceStatusCallback(this, fileInfo, time));
    }


    /**
     * 重新上传fileInfo状态为等待重试
     *
     * @param pkValue
     * @param state
     */
    final void checkAgain(final int pkValue, final int state) {
        LogUtils.d("checkAgain  pkvalue:" + pkValue);
        //检查间隔(秒)
        int interval = (int) SharedPrefsHelper.getValue(MyApplication.getInstance(), "checkEvidenceStatu", "requestInterval", 2);
        // A stored 0 means 10 s; the value is in seconds, and RecheckCallback multiplies it by
        // 1000.
        long delay = interval == 0 ? 10 : interval;
        //异常和失败时重试次数
        int count = (int) SharedPrefsHelper.getValue(MyApplication.getInstance(), "checkEvidenceStatu", "failureNumber", 2);
        // A stored 0 becomes 3 allowed attempts.
        if (count == 0) {
            count = 3;
        }
        //检查重试次数
        final FileInfo fileInfo = DownloadManager.getInstance().getFileInfo(pkValue);
        // The FileInfo's speed field is the retry counter and is read fresh from DownloadManager,
        // so increments written by RecheckCallback apply here. With count 3, speeds 0 to 3 query
        // again, and 4 or more go to submitReview.
        if (fileInfo.getSpeed() <= count) {
            // state is the type from message 111; it is passed on to RecheckCallback so that
            // rescheduled checks reuse it.
            ApiClient.getInstance().queryStatus(pkValue + "", state + "", new RecheckCallback(this, pkValue, fileInfo, state, delay));
        } else {
            //提交审核
            ApiClient.getInstance().submitReview(pkValue + "", count + "", new ApiCallback() {

                // A failed submission still raises the counter, so the next checkAgain for this
                // task goes to review again.
                public void onApiResultFailure(int code, Header[] head, byte[] errorResponse, Throwable e) {
                    //提交失败,更新状态成等待重试
                    DownloadManager.getInstance().updateStatus(pkValue, 3, fileInfo.getSpeed() + 1);
                }

                public void onApiResult(int code, String msg, ApiResponse response) {


                    Log.i("===人工处理===" + response.getMsg(), "人工处理结果" + ((BaseStringBean) response).getDatas());
                    // On a 200 reply the status is set to 3 and the counter is reset to 0.
                    if (((BaseStringBean) response).getCode() == 200) {
                        //更新状态成等待重试
                        DownloadManager.getInstance().updateStatus(pkValue, 3, 0);
                    }

                }

            });

        }

    }


}
