/*
 * Singleton front for uploads to one OBS bucket through a single ObsClient, configured with 60 s
 * socket and connection timeouts, at most 5 connections and 2 error retries. Each upload method
 * builds an ObsUploader for a FileInfo and starts either a simple put or a resumable upload. It
 * keeps the task in uploadTasks by taskId so that cancelAll and setListener can reach it, and
 * records the state through DownloadManager. When the IsWifi preference is true and Wi‑Fi is not
 * connected, the Wi‑Fi-checked methods do not upload and either store the record with state 1 or
 * only show a toast.
 */
package app.upload;

import com.blankj.utilcode.util.LogUtils;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.NetworkUtils;

import app.common.net.config.ApiUrls;
import app.model2.FileInfo;
import app.util.ToastUtil;
import app.db.DownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 华为云OBS上传工具类
 */
public class ObsUploader2 {

    /**
     * Created lazily in the synchronized getInstance, so all callers share one client and one task
     * map.
     */
    private static ObsUploader2 instance = null;

    private ObsClient obsClient;
    /**
     * A system property can override the endpoint; otherwise the built-in default is used.
     */
    private String endPoint = System.getProperty(ApiUrls.OBS_ENDPOINT_PROPERTY, "https://obs.cn-east-3.myhuaweicloud.com");// 对象存储服务的URL
    private String accessKeyId = "YOUR_ACCESS_KEY_ID";// 访问密钥ID
    private String accessKeySecret = "YOUR_SECRET_ACCESS_KEY";// 访问密钥
    private static final String bucketName = "gzc-shdf";// 桶名

    /**
     * Holds the most recent resumable task started by uploadNow or uploadWifiChecked; each such
     * call replaces it.
     */
    private ObsUploader currentTask = null;

    /**
     * Keyed by taskId. A new upload for the same id replaces the entry, and entries stay until
     * they are replaced.
     */
    private HashMap<Integer, ObsUploader> uploadTasks = new HashMap<>();
    /**
     * Listeners registered through setListener, keyed by taskId.
     */
    private HashMap<Integer, ProgressCallback> uploadListeners = new HashMap<>();


    private ObsUploader2() {
        // 创建ObsConfiguration配置类实例
        ObsConfiguration config = new ObsConfiguration();

        // 配置终端节点URL
        config.setEndPoint(endPoint);
        config.setSocketTimeout(60000);
        config.setConnectionTimeout(60000);
        config.setMaxConnections(5);
        config.setMaxErrorRetry(2);

        // 创建ObsClient实例
        obsClient = new ObsClient(accessKeyId, accessKeySecret, config);
    }

    public static synchronized ObsUploader2 getInstance() {
        if (null == instance) {
            instance = new ObsUploader2();
        }
        return instance;
    }

    public void cancelAll() {
        // cancelUpload is called on every stored task, whether or not its transfer is still
        // running.
        if (uploadTasks != null && uploadTasks.size() > 0) {
            for (Map.Entry<Integer, ObsUploader> entry : uploadTasks.entrySet()) {
                ObsUploader task = entry.getValue();
                task.cancelUpload();
            }
        }
    }

    /**
     * 否则 不点击立即上传  只存入上传记录表,状态为等待wifi 应删除任务中的该条数据,已经创建了下载任务的就暂停,等待进入app时备份消息,快速调用本删口上传
     * 点击立即上传 直接上传
     * 当接口点击启动后,app切换了wifi,该消息应被取消,点击备份或遍历消息下载wifi时,用进度表的数据状态判断是否还要接着下,
     * 成功上传或开始上传后  状态要更新
     *
     * @param obsBean
     * @return
     */
    public boolean upload(FileInfo obsBean) {
        LogUtils.e("上传需要的:" + obsBean.getObjectKey() + "==" + obsBean.getFilePath());
        // The IsWifi preference is read as a boolean. When it is set and Wi‑Fi is down, the record
        // is saved with state 1 and false is returned. Otherwise the simple put starts, the task
        // is registered, and the record is saved with state 2.
        ObsUploader task = new ObsUploader(obsClient, this.bucketName, obsBean);

        //IP360_user_key  IsWifi 上传时是否wifi下 //判断上传文件 判断网络 fileSize  status  createTime
        if ((boolean) SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "IsWifi", 1) && !NetworkUtils.isWifiConnected(MyApplication.getInstance())) {
            DownloadManager.getInstance().saveUploadRecord(obsBean.getFilePath(), obsBean.getFileName(), obsBean.getFileSize(), obsBean.getPosition(), obsBean.getTaskId(), obsBean.getObjectKey(), 1, obsBean.getType());
            return false;
        }
        // The task is put into the map before this method returns, so a setListener call made
        // after upload returns finds it.
        task.uploadPutObject();
        uploadTasks.put(obsBean.getTaskId(), task);
        DownloadManager.getInstance().saveUploadRecord(obsBean.getFilePath(), obsBean.getFileName(), obsBean.getFileSize(), obsBean.getPosition(), obsBean.getTaskId(), obsBean.getObjectKey(), 2, obsBean.getType());
        return true;
    }

    /**
     * 启动任务  点击自动上传  点击全部开始  只针对wifi下上传的
     *
     * @param obsBean
     */
    public void uploadIfWifiAllowed(FileInfo obsBean ) {
        //判断上传文件 判断网络
        LogUtils.e("上传需要的:" + obsBean.getObjectKey() + "==" + obsBean.getFilePath());
        // Unlike upload, a blocked call here saves no record; it only shows a toast.
        if ((boolean) SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "IsWifi", 1) && !NetworkUtils.isWifiConnected(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "您已设置仅在wifi下保全，请连接wifi或更改设置");
        } else {
            ObsUploader task = new ObsUploader(obsClient, this.bucketName, obsBean);
            task.uploadPutObject();
            uploadTasks.put(obsBean.getTaskId(), task);
            // Type "2" with no timestamp marks the existing record as uploading instead of saving
            // a new record.
            DownloadManager.getInstance().updateByType("2", obsBean.getTaskId() + "", null);
        }
    }
    /**
     * 自动选择单文件上传还是分段上传
     *
     * @param obsBean
     */
    public void uploadAdaptive(FileInfo obsBean) {
        LogUtils.e("上传需要的:" + obsBean.getObjectKey() + "==" + obsBean.getFilePath());
        ObsUploader task = new ObsUploader(obsClient, bucketName, obsBean);
        // Files over 10485760 bytes (10 MiB) use the resumable path, and a null size or a smaller
        // file uses a single put. For example, 12000000 goes resumable and 5000000 uses put. This
        // method has no Wi‑Fi check and updates no record.
        if (obsBean.getFileSize() != null && Long.parseLong(obsBean.getFileSize()) > 10485760L) {
            task.uploadResumable();
        } else {
            task.uploadPutObject();

        }
        uploadTasks.put(obsBean.getTaskId(), task);
    }


    /**
     * 非Wifi时收藏下一个等待上传  点击接口收藏的
     *
     * @param obsBean
     * @return
     */
    public boolean queueForWifi(FileInfo obsBean) {
        // Only stores the record with state 1; no task is created, and the result is always false.
        DownloadManager.getInstance().saveUploadRecord(obsBean.getFilePath(), obsBean.getFileName(), obsBean.getFileSize(), obsBean.getPosition(), obsBean.getTaskId(), obsBean.getObjectKey(), 1, obsBean.getType());
        return false;
    }


    /**
     * 任务进行中 手动开始上传 针对wifi下和全部开始的
     *
     * @param obsBean
     * @return
     */
    public boolean uploadNow(FileInfo obsBean) {
        // Starts a resumable upload without checking the Wi‑Fi preference, then marks the record
        // with type "2".
        currentTask = new ObsUploader(obsClient, bucketName, obsBean);
        currentTask.uploadResumable();
        uploadTasks.put(obsBean.getTaskId(), currentTask);
        DownloadManager.getInstance().updateByType("2", obsBean.getTaskId() + "", null);
        return true;
    }

    /**
     * 仅在wifi下启动上传
     *
     * @param obsBean
     * @return
     */
    public boolean uploadWifiChecked(FileInfo obsBean) {

        //wifi时上传
        if ((boolean) SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "IsWifi", 1) && !NetworkUtils.isWifiConnected(MyApplication.getInstance())) {
            DownloadManager.getInstance().saveUploadRecord(obsBean.getFilePath(), obsBean.getFileName(), obsBean.getFileSize(), obsBean.getPosition(), obsBean.getTaskId(), obsBean.getObjectKey(), 1, obsBean.getType());
            return false;
        } else {
            // Uses the same gate as upload, but the transfer that starts is resumable and the task
            // also becomes currentTask.
            currentTask = new ObsUploader(obsClient, bucketName, obsBean);
            currentTask.uploadResumable();
            uploadTasks.put(obsBean.getTaskId(), currentTask);
            DownloadManager.getInstance().saveUploadRecord(obsBean.getFilePath(), obsBean.getFileName(), obsBean.getFileSize(), obsBean.getPosition(), obsBean.getTaskId(), obsBean.getObjectKey(), 2, obsBean.getType());
            return true;

        }

    }


    /**
     * 根据taskid 取任务 设置监听
     * @param taskId
     * @param listener
     */
    public void setListener(int taskId,ProgressCallback listener){

        ObsUploader task =uploadTasks.get(taskId);
        ProgressCallback listener2 =uploadListeners.get(taskId);
        // Only a task already in uploadTasks receives the listener. For an unknown id nothing is
        // stored, so a listener set before the upload starts is dropped.
        if(task!=null){
            task.setListener(listener);
            uploadListeners.put(taskId,listener);
        }

    }





    /**
     * 上传objectKey文件  path处理
     * @param objectKey
     * @param createPath
     * @param savePath
     * @param outPath
     * @param objectType
     * @param archiveType
     */
    public void uploadParts(String objectKey,String createPath, String savePath,String outPath,String objectType,String archiveType) {
        // Starts uploadPendingAndReport without registering the task in uploadTasks, so cancelAll
        // and setListener cannot reach it.
        ObsUploader task = new ObsUploader(obsClient, bucketName, objectKey,createPath,savePath,outPath,objectType,archiveType);
        task.uploadPendingAndReport();
    }

    public void uploadParts(String path, String objectKey) {
        // Like the other overload, takes only a path and a key, starts uploadPendingFile, and
        // registers no task.
        ObsUploader task = new ObsUploader(obsClient, bucketName, path,objectKey);
        task.uploadPendingFile();
    }
}
