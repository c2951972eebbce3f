/*
 * Uploads one local file to an OBS bucket on a background thread and reports progress, completion
 * and errors to a ProgressCallback. An upload goes either as a single PutObject or as a resumable
 * multipart upload. On success it also records status 2 in DownloadManager and "uploaded" in
 * UploadStatusStore, then reads the object's metadata. If the stored object is at least as large
 * as the local file, it schedules an evidence check through UploadHandler. That check keeps a
 * comma-separated "pdfId" list in MMKV, calls checkPdf and forwards the verdict to
 * EvidenceStatusHandler. Two further constructors serve plain side uploads: one deletes the local
 * file afterwards, the other submits a record once the upload finishes.
 */
package app.upload;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.UploadFileRequest;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.MmkvStore;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import app.config.AppConstants;
import app.db.DownloadManager;
import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

public class ObsUploader {
    private ObsClient obsClient;
    private String bucketName;
    /**
     * Set only by the four-argument constructor and read only by uploadPendingFile.
     */
    private String objectKey;
    private String localPath;
    // 待上传文件（含 objectKey） 与上报所需
    private String pendingKey;
    private String pendingPath;
    /**
     * The four record fields are set only by the eight-argument constructor.
     * uploadPendingAndReport passes them, in this order, to submitRecord once its put succeeds.
     */
    private String recordBucket;
    private String recordName;
    private String recordType;
    private String recordValue;
    /**
     * Set only by the FileInfo constructor. uploadPutObject, uploadResumable, cancelUpload and the
     * evidence check all dereference it, so they need an instance built that way.
     */
    private FileInfo task;
    /**
     * Last transferred amount in whole KB, from integer division; for example, 5,242,880 bytes
     * gives 5120.
     */
    private long progressKb;
    /**
     * Volatile because setListener runs on the caller's thread while the upload, metadata and API
     * callbacks read it from other threads; every read is null-checked first.
     */
    private volatile ProgressCallback listener;
    /**
     * 采用PutObject方式直接上传以及断点续传上传 可以取消上传
     */
    private Thread uploadThread;
    private boolean active = true;
    private String token;
    /**
     * 上传PutObject状态
     */
    private int state = 0;
    /**
     * 运行态
     */
    private int stateRunning = 0;
    /**
     * 空闲态
     */
    private int stateIdle = 1;
    /**
     * 异常终止态
     */
    private int stateError = 2;
    /**
     * Values written into what and arg1 of each message sent to EvidenceStatusHandler.
     */
    private int msgStatus = 201;
    private int msgProgress = 102;
    private int msgResult = 103;

    /**
     * Carries the delayed evidence checks and the record submission onto the thread whose Looper
     * it was bound to at construction.
     */
    private final UploadHandler handler;


    /**
     * Holds the uploader only weakly, so a pending delayed message does not keep the uploader
     * reachable.
     */
    private static class UploadHandler extends Handler {
        private final WeakReference<ObsUploader> ossUploaderRef;

        public UploadHandler(ObsUploader ossUploader) {
            this.ossUploaderRef = new WeakReference<>(ossUploader);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppConstants.logBuffer.append(" ResumableUpload MyHandler handleMessage ");
            // Null once the uploader has been collected; the message is then dropped.
            ObsUploader ossUploader = ossUploaderRef.get();
            AppConstants.logBuffer.append(" ResumableUpload MyHandler handleMessage resumableUpload notnull").append(ossUploader != null);
            if (ossUploader != null) {
                AppConstants.logBuffer.append(" ResumableUpload MyHandler createPdf ");
                LogUtils.d("ResumableUpload MyHandler createPdf ");
                // Every message triggers an evidence check, whatever its what value, for the
                // current task's id.
                ossUploader.checkEvidence(ossUploader.task.getTaskId());
            }
        }
    }


    public ObsUploader(ObsClient obsClient, String bucketName, FileInfo task) {
        this.obsClient = obsClient;
        this.bucketName = bucketName;
        this.task = task;
        // Read once at construction; only this constructor sets it.
        this.token= (String) SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "token", 0);
        // The no-argument Handler binds to the constructing thread's Looper, so every constructor
        // must run on a thread that has one.
        handler = new UploadHandler(this);
    }

    /**
     * Registers pkValue in the MMKV "pdfId" list, then asks the server for the evidence
     * verification state and routes the answer. Every terminal outcome removes the id again; a
     * successful verification leaves it in place.
     */
    private void checkEvidence(final int pkValue){

        Log.d("OSS上传状态监测","开始检查证据状态");

        // Appends rather than replaces, so the stored value grows as "pdfId4,pdfId9", with no
        // comma before the first entry.
        MmkvStore kv = MmkvStore.INSTANCE;
        String pdfIdList = kv.getString("pdfId", "expensePay");
        if (TextUtils.isEmpty(pdfIdList)){
            kv.putString("pdfId", "pdfId" + pkValue, "expensePay");
        }else {
            kv.putString("pdfId", pdfIdList + ",pdfId" + pkValue, "expensePay");
        }

        // Divisor for the re-check delay in the non-200 branch; a value of 0 turns re-checking
        // off.
        int checkEvidenceRetry = (Integer) SharedPrefsHelper.getValue(MyApplication.getInstance(), "checkEvidenceStatu", "retryBase", 2);


        // The callback runs later, on whatever thread ApiClient uses, so task and listener are
        // read at that time.
        ApiClient.getInstance().checkPdf(pkValue + "", new ApiCallback() {
            @Override
            public void onApiResult(int resultCode, String resultMessage, ApiResponse response) {
                BaseStringBean baseStringBean = (BaseStringBean) response;
                LogUtils.d("ResumableUpload createPdf(final int pkValue) onApiResult--BaseStringBean:" +  baseStringBean.getDatas());
                if (baseStringBean.getCode() == 200){

                    // Datas is a JSON object string; a missing verificationState reads as 0 and
                    // falls into the last branch.
                    JSONObject jsonObject = JSON.parseObject(baseStringBean.getDatas());
                    int verificationState = jsonObject.getIntValue("verificationState");

                    //验证成功：2；验证失败：1
                    if (verificationState == 1){
                        Log.d("OSS上传状态监测","检查证据状态：验证失败");
                        // Failure verdict: the task goes to EvidenceStatusHandler without arg2,
                        // and its id is removed.
                        Message message = new Message();
                        message.what = msgStatus;
                        message.arg1 = msgResult;
                        message.obj = task;
                        EvidenceStatusHandler.getInstance().sendMessage(message);
                        removePdfId(pkValue);
                    }else if (verificationState == 2) {
                        Log.d("OSS上传状态监测","检查证据状态：验证成功");
                        // Reports the full file size as progress so the listener can show
                        // completion.
                        if (listener != null){
                            listener.onProgress(Long.parseLong(task.getFileSize()), task.getTaskId() );
                        }

                        Message message = new Message();
                        message.what = msgStatus;
                        message.arg1 = msgResult;
                        // Only the success message carries arg2 = 32; the failure and error
                        // messages leave it at 0.
                        message.arg2 = 32;
                        message.obj = task;
                        EvidenceStatusHandler.getInstance().sendMessage(message);
                    }else {
                        // Any state other than 1 or 2 just drops the id, without notifying
                        // EvidenceStatusHandler.
                        Log.d("OSS上传状态监测","检查证据状态（其他）");
                        removePdfId(pkValue);
                    }

                }else {
                    // Non-200 reply: the id is dropped and a result message sent, and large files
                    // are then scheduled for a re-check.
                    Log.d("OSS上传状态监测","检查上链状态：请求错误");
                    removePdfId(pkValue);
                    Message message = new Message();
                    message.what = msgStatus;
                    message.arg1 = msgResult;
                    message.obj = task;
                    EvidenceStatusHandler.getInstance().sendMessage(message);

                    // Only files over 104,857,600 bytes re-check. The delay is fileSize / (retry ×
                    // 1 MiB) ms; for 209,715,200 bytes with retry 2 that is 100 ms. The re-check
                    // calls checkEvidence again, which re-adds the id just removed.
                    if (Long.parseLong(task.getFileSize()) > 104857600L && checkEvidenceRetry != 0 && handler != null){
                        handler.sendEmptyMessageDelayed(0, Long.parseLong(task.getFileSize()) / (checkEvidenceRetry * 1024 * 1024L));
                    }
                }
            }

            @Override
            public void onApiResultFailure(int errorNo, Header[] headers, byte[] responseString, Throwable throwable) {
                // Transport failure marks the task 3 and drops the id, but sends no
                // EvidenceStatusHandler message and schedules no retry.
                String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                DownloadManager.getInstance().updateStatus(task.getFilePath(), 3, date_now);
                Log.d("OSS上传状态监测","检查上链状态：请求超时");
                LogUtils.d("ResumableUpload createPdf(final int pkValue) onApiResultFailure");
                removePdfId(pkValue);

            }
        } );
    }

    /**
     * Sends the four strings in argument order to ApiClient.submitRecord; both outcomes are
     * ignored beyond reading the code.
     */
    private void submitRecord(String bucketName,String fileName,String objectKey,String filePath){
        ApiClient.getInstance().submitRecord(bucketName, fileName, objectKey, filePath, new ApiCallback() {
            @Override
            public void onApiResult(int resultCode, String resultMessage, ApiResponse response) {
                if (!ObjectUtils.isEmpty(response)) {
                    BaseStringBean baseStringBean = (BaseStringBean) response;
                    response.getCode();
                }
            }

            @Override
            public void onApiResultFailure(int errorNo, Header[] headers, byte[] responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Runs getObjectMetadata on a fresh thread, because ObsClient calls block.
     */
    private void fetchMetadata(final String bucketName, final String objectKey) {
        Log.d("OSS上传状态监测","获取文件元信息--bucketName:"  + bucketName + "objectKey:" + objectKey);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ObjectMetadata metadata = obsClient.getObjectMetadata(bucketName, objectKey);
                    Log.d("OSS上传状态监测","获取文件元信息成功：" + task.toString());
                    final long objectSize = metadata.getContentLength();
                    final String contentType = metadata.getContentType();
                    LogUtils.d("headObject---object Size: " + objectSize);
                    LogUtils.d("headObject---object Content Type: " + contentType);
                    LogUtils.e("info---size=" + task.getFileSize());
                    // task.getFileSize() is a decimal string. A non-numeric value throws here and
                    // lands in the generic catch, which marks the task 3.
                    if (Long.parseLong(task.getFileSize()) <= objectSize){

                        LogUtils.d("ResumableUpload--OBS--getObjectMetadata--onSuccess--testBucket:" + ObsUploader.this.bucketName + "--myHandler != null:" + (handler != null));
                        if (handler != null) {
                            // Waits 5 s before the evidence check. If the remote object is smaller
                            // than the local size, nothing is scheduled and nothing is reported.
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }

                } catch (ObsException e) {
                    // Metadata failures mark the task 3 in DownloadManager even though the upload
                    // itself succeeded.
                    String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                    DownloadManager.getInstance().updateStatus(task.getFilePath(), 3, date_now);
                    LogUtils.d("ResumableUpload--OBS--getObjectMetadata--onFailure--testBucket:" + ObsUploader.this.bucketName + "--ObsException:" + e.toString());
                    Log.d("OSS上传状态监测","获取文件元信息失败："  + task.toString());
                    LogUtils.e("ErrorCode:" + e.getErrorCode());
                    LogUtils.e("RequestId:" + e.getErrorRequestId());
                    LogUtils.e("ResponseCode:" + e.getResponseCode());
                    LogUtils.e("ErrorMessage:" + e.getErrorMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                    DownloadManager.getInstance().updateStatus(task.getFilePath(), 3, date_now);
                    LogUtils.d("ResumableUpload--OBS--getObjectMetadata--onFailure--testBucket:" + ObsUploader.this.bucketName + "--Exception:" + e.toString());
                    Log.d("OSS上传状态监测","获取文件元信息失败："  + task.toString());
                    LogUtils.e("获取文件元信息异常：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Single-request upload. The progress listener and request are built first, then one worker
     * thread runs the blocking putObject and handles success or failure.
     */
    public void uploadPutObject() {

        UploadStatusStore.setUploadStatus(task.getObjectKey(),"uploading");

        Log.d("OSS上传状态监测","PutObject--开始上传：ResumableUpload---文件名：" + task.getFileName());
        // Uses the FileInfo's object key and local path; the content type is fixed to
        // application/octet-stream.
        final PutObjectRequest request = new PutObjectRequest(bucketName, task.getObjectKey(), new File(task.getFilePath()));
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        request.setMetadata(metadata);

        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {

                // After a failed attempt, the first progress event of a new attempt on this
                // instance sets DownloadManager back to 2 and the state back to running.
                if (state == stateError){
                    Log.e("OSS上传状态检测","putObjectStatus从Error变成了Running");
                    String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                    DownloadManager.getInstance().updateStatus(task.getFilePath(), 2, date_now);
                    state = stateRunning;
                }

                long currentSize = status.getTransferredBytes();
                // currentSize is cumulative bytes sent, not a delta.
                progressKb = currentSize / 1024;
                if (listener != null){
                    listener.onProgress(currentSize, task.getTaskId());
                }else {
                    Log.e("OSS上传状态监测","putObject--obs---进度条:文件名：" + task.getFileName() + "---progressListener为空");
                }
            }
        });

        // With no client, nothing starts and the status stays "uploading", with no listener
        // callback.
        if (obsClient != null) {
            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks the worker thread until the whole object is sent or an exception
                        // is thrown.
                        obsClient.putObject(request);
                        String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                        DownloadManager.getInstance().updateStatus(task.getFilePath(), 2, date_now);

                        UploadStatusStore.setUploadStatus(task.getObjectKey(),"uploaded");
                        if (listener != null){
                            listener.onComplete();
                        }else {
                            Log.e("OSS上传状态监测","putObject--obs---上传成功:文件名：" + task.getFileName() + "---progressListener为空");
                        }
                        Log.d("OSS上传状态监测","上传成功（PutObject）:" + task.toString());

                        // Chains the size check and then the delayed evidence check; it runs only
                        // after onComplete.
                        fetchMetadata(bucketName, task.getObjectKey());

                    } catch (ObsException e) {
                        // Any failure, including one caused by cancelUpload's interrupt, is
                        // recorded as 3 / "upload_failed"; it sets stateError and calls onError.
                        String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                        DownloadManager.getInstance().updateStatus(task.getFilePath(), 3, date_now);
                        Log.d("OSS上传状态监测","上传失败（PutObject）：" + task.toString());
                        UploadStatusStore.setUploadStatus(task.getObjectKey(),"upload_failed");
                        state = stateError;
                        if (listener != null){
                            listener.onError();
                        }else {
                            Log.e("OSS上传状态监测","putObject--obs---上传失败:文件名：" + task.getFileName() + "---progressListener为空");
                        }
                        LogUtils.e("ErrorCode：" + e.getErrorCode());
                        LogUtils.e("RequestId：" + e.getErrorRequestId());
                        LogUtils.e("ResponseCode：" + e.getResponseCode());
                        LogUtils.e("ErrorMessage：" + e.getErrorMessage());
                        e.printStackTrace();

                    }catch (Exception e){
                        String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                        DownloadManager.getInstance().updateStatus(task.getFilePath(), 3, date_now);
                        Log.d("OSS上传状态监测","上传失败（PutObject）：" + task.toString());
                        UploadStatusStore.setUploadStatus(task.getObjectKey(),"upload_failed");
                        state = stateError;
                        if (listener != null){
                            listener.onError();
                        }else {
                            Log.e("OSS上传状态监测","putObject--obs---上传失败:文件名：" + task.getFileName() + "---progressListener为空");
                        }
                        LogUtils.e("上传异常：" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            uploadThread.start();
        }

    }

    /**
     * Multipart upload with a checkpoint file, so an interrupted upload of the same object key can
     * resume from the parts already sent.
     */
    public void uploadResumable() {

        UploadStatusStore.setUploadStatus(task.getObjectKey(), "uploading");

        String path = AppConstants.appRootDir + "/oss_record/";
        LogUtils.e("上传断点记录路径 = " + path);
        File file = new File(path);
        // 文件夹不存在则创建
        if (!file.exists()) {
            // The SDK writes the checkpoint file here, so the directory must exist before
            // uploadFile runs.
            file.mkdirs();
        }

        Log.d("OSS上传状态监测","ResumableUpload--开始上传：ResumableUpload---文件名：" + task.getFileName());

        // The checkpoint file is named from the object key with "/" turned into "_"; for example,
        // "a/b.mp4" becomes oss_record/a_b.mp4.checkpoint.
        final UploadFileRequest request = new UploadFileRequest(bucketName, task.getObjectKey(), task.getFilePath());
        // 10 MiB parts; for example, a 25 MiB file is sent as parts of 10, 10 and 5 MiB.
        request.setPartSize(10 * 1024 * 1024);//分段大小，单位为字节
        // Up to 5 parts are uploaded concurrently, so progress callbacks may come from several
        // threads.
        request.setTaskNum(5);
        // 设置是否开启断点续传模式
        request.setEnableCheckpoint(true);

        // 设置断点记录文件的绝对路径
        request.setCheckpointFile(path + task.getObjectKey().replace("/", "_") + ".checkpoint");

        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {
                long currentSize = status.getTransferredBytes();
                long totalSize = status.getTotalBytes();
                progressKb = currentSize / 1024;
                Log.d("OSS上传状态监测","ResumableUpload--obs---进度条:---文件名：" + task.getFileName() + progressKb + "---currentSize:" + currentSize + "---totalSize:" + totalSize);
                if (listener != null) {
                    listener.onProgress(currentSize, task.getTaskId());
                }else {
                    Log.e("OSS上传状态监测","ResumableUpload--obs---进度条:文件名：" + task.getFileName() + "---progressListener为空");
                }
            }
        });

        if (obsClient != null) {
            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks until every part is uploaded and merged, or an exception is
                        // thrown.
                        obsClient.uploadFile(request);
                        String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                        DownloadManager.getInstance().updateStatus(task.getFilePath(), 2, date_now);

                        Log.d("OSS上传状态监测","上传OBS成功（ResumableUpload）：" + task.toString());

                        UploadStatusStore.setUploadStatus(task.getObjectKey(),"uploaded");
                        if (listener != null) {
                            listener.onComplete();
                        }else {
                            Log.e("OSS上传状态监测","ResumableUpload--obs---上传成功:文件名：" + task.getFileName() + "---progressListener为空");
                        }

                        fetchMetadata(bucketName, task.getObjectKey());
                    } catch (ObsException e) {
                        String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                        // 取消上传时不按失败处理
                        if (e.getResponseCode() == 499 || (e.getMessage() != null && e.getMessage().contains("cancel"))){
                            // Cancellation is recognised by response code 499 or a message
                            // containing "cancel". It records 2 and leaves UploadStatusStore as
                            // set by cancelUpload, with no listener call.
                            DownloadManager.getInstance().updateStatus(task.getFilePath(), 2, date_now);

                        }else {
                            // Any other OBS error is a real failure: status 3, "upload_failed",
                            // stateError and onError.
                            DownloadManager.getInstance().updateStatus(task.getFilePath(), 3, date_now);

                            Log.d("OSS上传状态监测","上传OBS失败（ResumableUpload）：" + task.toString());
                            UploadStatusStore.setUploadStatus(task.getObjectKey(),"upload_failed");
                            state = stateError;
                            if (listener != null){
                                listener.onError();
                            }else {
                                Log.e("OSS上传状态监测","ResumableUpload--obs--上传失败:文件名：" + task.getFileName() + "---progressListener为空");
                            }
                            LogUtils.e("ErrorCode：" + e.getErrorCode());
                            LogUtils.e("RequestId：" + e.getErrorRequestId());
                            LogUtils.e("ResponseCode：" + e.getResponseCode());
                            LogUtils.e("ErrorMessage：" + e.getErrorMessage());
                            e.printStackTrace();
                            LogUtils.e(task.getTaskId() + "上传失败回调rescordid");
                        }

                    }catch (Exception e){
                        // Non-OBS exceptions, such as interruption or I/O errors, always take the
                        // failure path; there is no cancel check here.
                        String date_now = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(java.util.Locale.CHINA)).toString();
                        DownloadManager.getInstance().updateStatus(task.getFilePath(), 3, date_now);
                        Log.d("OSS上传状态监测","上传OBS失败（ResumableUpload）：" + task.toString());
                        UploadStatusStore.setUploadStatus(task.getObjectKey(),"upload_failed");
                        state = stateError;
                        if (listener != null){
                            listener.onError();
                        }else {
                            Log.e("OSS上传状态监测","ResumableUpload--obs--上传失败:文件名：" + task.getFileName() + "---progressListener为空");
                        }
                        LogUtils.e("上传异常：" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            uploadThread.start();
        }

    }

    /**
     * Can be set or replaced before or during an upload, because each callback site reads the
     * field when it fires.
     */
    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    /**
     * For uploadPendingFile only; task, the pending fields and token stay unset.
     */
    public ObsUploader(ObsClient obsClient, String bucketName, String objectKey, String path) {
        this.obsClient = obsClient;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.localPath = path;
        handler = new UploadHandler(this);
    }

    /**
     * For uploadPendingAndReport only. The objectKey and localPath arguments go into pendingKey
     * and pendingPath, not into objectKey and localPath.
     */
    public ObsUploader(ObsClient obsClient, String bucketName, String objectKey, String localPath,
                       String recordBucket, String recordName, String recordType, String recordValue) {
        this.obsClient = obsClient;
        this.bucketName = bucketName;
        this.pendingKey = objectKey;
        this.pendingPath = localPath;
        this.recordBucket = recordBucket;
        this.recordName = recordName;
        this.recordType = recordType;
        this.recordValue = recordValue;
        handler = new UploadHandler(this);
    }


    /**
     * Uploads localPath under objectKey on a new thread, with no progress, status or listener
     * reporting.
     */
    public void uploadPendingFile() {
        final PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, new File(localPath));
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        request.setMetadata(metadata);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    obsClient.putObject(request);
                    // The local file is deleted only after the put succeeds; if the put fails, the
                    // outer catch skips deletion and the file stays.
                    try { FileUtils.deleteFile(localPath); } catch (Exception ex) { ex.printStackTrace(); }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        t.start();
    }

    /**
     * Uploads pendingPath under pendingKey, then submits the record; failures are only printed.
     */
    public void uploadPendingAndReport() {
        final PutObjectRequest request = new PutObjectRequest(bucketName, pendingKey, new File(pendingPath));
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        request.setMetadata(metadata);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    obsClient.putObject(request);
                    if (handler != null) {
                        // Posting hands the report to the handler's Looper thread, so submitRecord
                        // does not run on the upload thread. It is never called if the put throws.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                submitRecord(recordBucket, recordName, recordType, recordValue);
                            }
                        });
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        t.start();
    }

    /**
     * Acts only while a worker thread started by uploadPutObject or uploadResumable is still
     * alive; later calls do nothing.
     */
    public void cancelUpload(){
        //关闭PutObject
        if (uploadThread != null && uploadThread.isAlive()){
            // The "upload_cancel" status is set before the interrupt. The resumable cancel path
            // leaves it in place, but a PutObject failure overwrites it with "upload_failed".
            UploadStatusStore.setUploadStatus(task.getObjectKey(),"upload_cancel");
            uploadThread.interrupt();
        }
    }

    /**
     * 删除停止上传的pdfid
     */
    public void removePdfId(int pdfId){
        // Reads the same MMKV key and group that checkEvidence appends to.
        MmkvStore kv = MmkvStore.INSTANCE;
        String pdfIdList = kv.getString("pdfId", "expensePay");
        if (!TextUtils.isEmpty(pdfIdList)){
            // contains is a substring test, so removing 5 also enters this branch for "pdfId55";
            // the exact-match loop then leaves that entry unchanged.
            if (pdfIdList.contains("pdfId" + pdfId)){
                // Removes every entry that matches exactly. The commas that separated it stay in
                // the string.
                String[] entries = pdfIdList.split(",", -1);
                for (int i = 0; i < entries.length; i++) {
                    if (entries[i].equals("pdfId" + pdfId)) {
                        entries[i] = "";
                    }
                }
                // Split with limit -1 keeps empty slots; for example, removing 7 from
                // "pdfId5,pdfId7" stores "pdfId5,".
                pdfIdList = TextUtils.join(",", entries);
                kv.putString("pdfId", pdfIdList, "expensePay");
            }
        }
    }

}
