/*
 * Runs a full-screen capture screen that takes photos, or records video when started with the
 * "video" flag, and stores each result as a FileInfo record in the UploadManager or hands it to
 * PhotoPreAct. Photo capture runs from the shutter button through onPictureSaved, then to an MD5
 * check and savePhotoRecord, or to the preview screen. For video, startRecord and stopRecord
 * bracket the recorder, and three Handlers share the activity's fields: a 10-second storage
 * watchdog, a banner and location-retry timer, and a handler that stops recording on error. A
 * capture timestamp is built from the serviceTime extra plus TimeUtils seconds, and onResume
 * closes the screen when that counter drifts from the wall clock.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.LogUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.renvoria.camera.view.CameraContainer;
import com.renvoria.camera.view.CameraView;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.ServiceTimeBean;
import com.nortetor.ip360.utils.CrashMonitor;
import com.nortetor.ip360.utils.DateFormatter;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PermissionHelper;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.appclean.ScreenLockDialog;
import com.nortetor.ip360.utils.appclean.TopVoiceDialog;
import com.nortetor.ip360.utils.location.LocationCallback;
import com.nortetor.ip360.utils.location.LocationProvider;
import com.nortetor.ip360.utils.location.LocationProviderFactory;
import com.nortetor.ip360.view.ConfirmDialog;

import app.util.TimeUtils;
import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.upload.UploadManager;
import app.util.ToastUtil;
import app.model2.FileInfo;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraAty extends Activity implements View.OnClickListener, CameraContainer.OnPictureSavedListener {

    private CameraContainer cameraContainer;
    private ImageButton shutterButton, recordButton;
    private ImageView switchCameraButton, flashButton, settingButton;

    /**
     * Other code reads this to choose between the discard dialog and the record start/stop
     * branches; it is only true after the container reports that recording started.
     */
    private boolean recording = false; // 记录是否正在录像，false为未录像
    private File recordFile;//录像文件
    /**
     * Bytes in the recording file, sampled by the watchdog ten seconds after the start and again
     * near the limit.
     */
    private long recordFileSize;// 单个文件大小
    /**
     * Despite the name, TimerHandler fills this in minutes (size per 10 s, times 10, divided by
     * 60), and the banner splits it with /60 and %60.
     */
    private long maxRecordSeconds;//允许的最大录制时长（按文件剩余空间大小计算）
    /**
     * The first product stays within int range (4194304) before the final 1024L promotes it to
     * long, giving 4294967296 bytes.
     */
    private long maxFileSize = 4 * 1024 * 1024 * 1024L;  // 文件最大保存4G
    /**
     * The text getters set hours, minutes and seconds as a side effect from elapsedSeconds;
     * tickCount counts the watchdog's 10-second ticks since startRecord reset it.
     */
    private int seconds, hours, minutes, elapsedSeconds, tickCount;//记录录像持续时间
    private TextView limitTimeText;
    private ImageView limitHideButton;
    private LinearLayout limitTimeLayout;
    private String rootPath = AppConstants.appRootDir;
    private String videoPath;//录像路径
    private String flag;//标志，视频：video
    private ConfirmDialog confirmDialog;//确认对话框
    private long lastShutterTime = 0;
    private Long serviceTime;//服务器时间
    private String location;
    private String longLat;
    private PermissionHelper permissionHelper;
    private Dialog progressDialog;
    private TimerHandler timerHandler; //时长限制Handler
    private LimitHandler limitHandler; //隐藏时限Handler
    private CrashHandler crashHandler; //异常时停止录制Handler
    private UploadManager recordManager;
    private ScreenLockDialog screenLockDialog;
    private TopVoiceDialog topVoiceDialog;
    private FrameLayout screenLockLayout;
    private LinearLayout noAddressLayout;
    private View addressLine;
    private RelativeLayout addressLayout;
    private TextView ignoreView, addressText;
    private ProgressBar locateProgress;
    private LocationProvider locationHelper; // 定位
    private View emptyView;
    /**
     * Both values come from TimeUtils.getCurrentSeconds; onClick uses their difference to refuse a
     * stop within the first two seconds.
     */
    private int recordStartSeconds, stopSeconds;
    private long startTime, createTime;//记录视频开始时间（用于计算出视频录制结束时间）
    private View headerBar;
    /**
     * Zero means no pending stop; a non-zero value set in onPause or stopRecord makes onResume
     * call stopRecord, and openVideoPreview sets it back to zero.
     */
    private int serviceTimeSeconds;//记录结束录制的节点，用于判断视频窗口被关闭时间
    /**
     * Paired with createTime so that onResume can compare the elapsed TimeUtils seconds with the
     * elapsed wall-clock time.
     */
    private int openSeconds;//记录启动录制Activity的节点

    /**
     * Storage watchdog that startRecord arms with what=0; it reposts itself every 10 seconds until
     * stopRecord or onDestroy removes the message.
     */
    private static class TimerHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep a finished activity alive; each handler
         * skips work once the reference is cleared.
         */
        private final WeakReference<CameraAty> owner;

        public TimerHandler(CameraAty cameraAty) {
            owner = new WeakReference<>(cameraAty);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CameraAty cameraAty = owner.get();
            if (cameraAty != null) {
                //每十秒侦测一次文件大小文件容量以及剩余空间的大小，根据剩余可用空间来计算最长可录制时长
                cameraAty.timerHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                LogUtils.e(FileSizes.getAvailableStorage(cameraAty) / (1024 * 1024) + "");
                cameraAty.tickCount++;
                if (cameraAty.tickCount == 1) {//第一次检测到的时候，计算出最大可录制时长并显示提示信息（5秒后消失）
                    if (cameraAty.recordFile.exists()) {
                        try {
                            cameraAty.recordFileSize = FileSizes.getFileSize(cameraAty.recordFile);
                            // Example: 8 MiB written in the first 10 s gives 4 GiB / 8 MiB = 512
                            // chunks, times 10 = 5120 s, divided by 60 = 85; the banner shows 1
                            // hour 25 minutes.
                            cameraAty.maxRecordSeconds = cameraAty.maxFileSize / cameraAty.recordFileSize * 10 / 60;
                            // When free space minus a 100 MiB reserve is below 4 GiB, that space
                            // sets the limit; with 2048 MiB free, 1948 / 8 = 243, times 10 / 60 =
                            // 40.
                            if ((FileSizes.getAvailableStorage(cameraAty) - 100 * 1024 * 1024) < cameraAty.maxFileSize) {
                                cameraAty.maxRecordSeconds = (FileSizes.getAvailableStorage(cameraAty) - 100 * 1024 * 1024)
                                        / cameraAty.recordFileSize * 10 / 60;
                            }

                            if (cameraAty.maxRecordSeconds / 60 == 0) {//小于一小时
                                cameraAty.limitTimeText.setText("最长录制"
                                        + cameraAty.maxRecordSeconds % 60 + "分");
                            } else {
                                cameraAty.limitTimeText.setText("最长录制" + cameraAty.maxRecordSeconds / 60
                                        + "小时" + cameraAty.maxRecordSeconds % 60 + "分");
                            }
                            cameraAty.limitTimeLayout.setVisibility(View.VISIBLE);
                            cameraAty.limitHideButton.setVisibility(View.INVISIBLE);
                            // The null check covers the case where onDestroy has already cleared
                            // the handler.
                            if (cameraAty.limitHandler != null)
                                cameraAty.limitHandler.sendEmptyMessageDelayed(0, 5000);  //5秒后隐藏掉提示信息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {//之后根据录制时长来判断可能出现的超文件大小4G的问题，并及时停止录制
                    // Elapsed minutes (ticks × 10 / 60) are compared with 80% of the limit. For an
                    // 85-minute limit, size checks start at tick 408 (68 minutes), and after that
                    // they run on every tick.
                    if ((float) cameraAty.tickCount * 10 / 60 >= 0.8 * cameraAty.maxRecordSeconds) {
                        try {
                            cameraAty.recordFileSize = FileSizes.getFileSize(cameraAty.recordFile);
                            // It stops only if still recording, and returns so that the free-space
                            // check below cannot call stopRecord a second time.
                            if (cameraAty.recordFileSize >= cameraAty.maxFileSize - 1024 * 2 && cameraAty.recording) {//文件大小接近4G限制时（留2K空间）
                                AppUtils.showToast(cameraAty, "已达到内存最大4G限制");
                                AppConstants.logBuffer.append(cameraAty.flag + " -- " + "4G-stop-record" + " -- " + System.currentTimeMillis() + " --> ");
                                cameraAty.stopRecord();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This check runs on every tick, including the first, and stops at or below 100
                // MiB free; startRecord will not begin under the same threshold.
                if (FileSizes.getAvailableStorage(cameraAty) / (1024 * 1024) <= 100 && cameraAty.recording) {//剩余存储空间不足100M
                    AppConstants.logBuffer.append(cameraAty.flag + " -- " + "limitSize-stop-record" + " -- " + System.currentTimeMillis() + " --> ");
                    cameraAty.stopRecord();
                }
            }
        }
    }

    /**
     * startRecord publishes this as AppConstants.handler; any message it receives shows a saving
     * dialog and stops recording.
     */
    private static class CrashHandler extends Handler {

        private final WeakReference<CameraAty> owner;

        public CrashHandler(CameraAty cameraAty) {
            owner = new WeakReference<>(cameraAty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CameraAty cameraAty = owner.get();
            if (cameraAty != null) {
                cameraAty.showProgress("文件保存中");
                // Clearing active first sends stopRecord into its branch that saves the video
                // record directly, instead of fetching server time and opening the preview.
                AppConstants.active = false;
                AppConstants.logBuffer.append(cameraAty.flag + " -- " + "crash-stop-record" + " -- " + System.currentTimeMillis() + " --> ");
                cameraAty.stopRecord();
            }
        }
    }

    /**
     * what=0 hides the time-limit banner and shows its toggle icon; what=1 retries location,
     * posted five seconds after an empty fix.
     */
    private static class LimitHandler extends Handler {

        private final WeakReference<CameraAty> owner;

        public LimitHandler(CameraAty cameraAty) {
            owner = new WeakReference<>(cameraAty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CameraAty cameraAty = owner.get();
            if (cameraAty != null) {
                switch (msg.what) {
                    case 0:
                        cameraAty.limitTimeLayout.setVisibility(View.INVISIBLE);
                        cameraAty.limitHideButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        cameraAty.requestLocation();
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The crash path repeats stopRecord's save work on the current thread, then waits two
        // seconds before exiting the app.
        CrashMonitor.getInstance().register(this, new CrashMonitor.OnCrashListener() {
            @Override
            public void onCrash() {
                String path = cameraContainer.stopRecord(CameraAty.this);
                // Record the stop point only when none is pending, so one recorded in onPause is
                // kept.
                if (serviceTimeSeconds == 0) {
                    serviceTimeSeconds = TimeUtils.getCurrentSeconds();
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // The end timestamp is the computed start time plus the media duration in
                // milliseconds.
                long date = startTime + duration;

                saveVideoRecord(date, duration, path);
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                com.blankj.utilcode.util.AppUtils.exitApp();
            }
        });
        // Only createProvider(0) is used here; requestLocation and onDestroy start and stop this
        // provider.
        locationHelper = new LocationProviderFactory().createProvider(0);

        // The handlers are created before any view setup, so timers and location retries can be
        // posted from the first callbacks on.
        timerHandler = new TimerHandler(this);
        crashHandler = new CrashHandler(this);
        limitHandler = new LimitHandler(this);

        // requestWindowFeature must precede setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        recordManager = new UploadManager(CameraAty.this);

        permissionHelper = new PermissionHelper(MyApplication.getInstance());
        // The system permission request is made only after the user confirms the notice dialog,
        // and no other path here requests these permissions.
        if (permissionHelper.lacksPermissions(storagePermissions)) {
            new ConfirmDialog(this)
                    .setTitle("温馨提示")
                    .setContent(getResources().getString(R.string.app_name) + "将会开启设备的媒体权限，" + AppConstants.noticeText6)
                    .setConfirmText("确定")
                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            ActivityCompat.requestPermissions(CameraAty.this, storagePermissions, 1);
                        }
                    }).show();
        }
        // Both a missing extra and the literal string "null" become an empty flag, so later
        // flag.equals calls cannot throw.
        if ((flag = getIntent().getStringExtra("flag")) == null || "null".equals("" + flag)) {
            flag = "";
        }

        // All capture timestamps are built on this base, which falls back to 0 when the extra is
        // missing.
        serviceTime = getIntent().getLongExtra("serviceTime", 0); // 服务器时间
        location = getIntent().getStringExtra("loc"); //传入的位置
        longLat = getIntent().getStringExtra("longlat"); //传入的经纬度
        requestLocation(); // 开启定位请求

        headerBar = findViewById(R.id.camera_header_bar);
        cameraContainer = findViewById(R.id.container);
        cameraContainer.setServerTime(serviceTime);
        shutterButton = findViewById(R.id.btn_shutter_camera);
        recordButton = findViewById(R.id.btn_shutter_record);
        switchCameraButton = findViewById(R.id.btn_switch_camera);
        flashButton = findViewById(R.id.btn_flash_mode);
        settingButton = findViewById(R.id.btn_setting);
        emptyView = findViewById(R.id.empty_view);
        screenLockLayout = (FrameLayout) findViewById(R.id.mScreenLockParent);

        noAddressLayout = findViewById(R.id.camera_no_address);
        addressLayout = findViewById(R.id.camera_address);
        ignoreView = findViewById(R.id.camera_ignore);
        addressText = findViewById(R.id.camera_address_tv);
        addressLine = findViewById(R.id.camera_line);
        locateProgress = findViewById(R.id.camera_progressbar);

        ignoreView.setOnClickListener(this);
        shutterButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        screenLockLayout.setOnClickListener(this);

        cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        flashButton.setImageResource(R.drawable.btn_flash_off);

        switchCameraButton.setOnClickListener(this);

        limitTimeLayout = findViewById(R.id.ll_limit_time);
        limitTimeText = findViewById(R.id.tv_limit_time);
        limitHideButton = findViewById(R.id.iv_limit_hide);

        findViewById(R.id.btn_camera_close).setOnClickListener(this);
        limitHideButton.setOnClickListener(this);
        limitTimeLayout.setOnClickListener(this);

        // 设置保存图片路径
        cameraContainer.setRootPath(rootPath);

        if (flag.equals("video")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            // Sets the preview to a 720×1280 portrait ratio; a 1080-pixel-wide screen gives a
            // height of 1920.
            layoutParams.height = (int) (1f * MyApplication.getInstance().getScreenWidth() * 1280f / 720f);
            cameraContainer.setLayoutParams(layoutParams);
            cameraContainer.setFlag(flag);
            shutterButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            screenLockLayout.setVisibility(View.VISIBLE);

            headerBar.setVisibility(View.GONE);
            cameraContainer.setCameraMode(0);
        } else {
            recordButton.setVisibility(View.GONE);
            screenLockLayout.setVisibility(View.GONE);
        }

        // These two baselines, one from the TimeUtils counter and one from the wall clock, are
        // taken together so that onResume can compare how far each has advanced.
        openSeconds = TimeUtils.getCurrentSeconds();
        createTime = System.currentTimeMillis();
        ActivityStack.getInstance().pushActivity(CameraAty.this);
    }

    /**
     * The MD5 is hashed on a worker thread, and UI and record work go back to the main thread; on
     * a null MD5 no record is saved and the shutter is re-enabled.
     */
    private void savePhoto(String path, final long date) {
        showProgress("正在保存...");
        new Thread() {
            private void savePhotoAndDissmiss(final String md5, final long date, final String path) {
                savePhotoRecord(md5, date, path);
                dismissProgress();
            }

            @Override
            public void run() {
                super.run();
                final String md5 = HashUtils.getFileMd5(path);
                if (md5 != null)
                    runOnUiThread(() -> savePhotoAndDissmiss(md5, date, path));
                else
                    runOnUiThread(() -> {
                        dismissProgress();
                        shutterButton.setClickable(true);
                    });
            }
        }.start();
    }

    /**
     * Each callback updates both location fields; an empty or "nullnull" result schedules another
     * attempt five seconds later, so retries continue until a usable address arrives or the
     * handler is cleared.
     */
    private void requestLocation() {
        LogUtils.e("=============dingweisdfsdf");
        locationHelper.start(getApplicationContext(), new LocationCallback() {

            @Override
            public void onLocation(String location, Double latitude, Double longitude, String province, String city) {
                CameraAty.this.location = location;
                // The coordinates are stored longitude first, and this string later becomes the
                // record's description.
                CameraAty.this.longLat = longitude + "," + latitude;
                locateProgress.setVisibility(View.GONE);
                LogUtils.i(CameraAty.this.location);
                if (StringUtils.isEmpty(CameraAty.this.location) || "nullnull".equals(CameraAty.this.location)) {
                    if (limitHandler != null) {
                        limitHandler.sendEmptyMessageDelayed(1, 5000);
                    }
                    noAddressLayout.setVisibility(View.VISIBLE);
                    addressLine.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.INVISIBLE);
                } else {
                    noAddressLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    addressText.setVisibility(View.VISIBLE);
                    addressLine.setVisibility(View.VISIBLE);
                    addressText.setText(" 取证地点：" + CameraAty.this.location);
                }
            }
        });
    }

    /**
     * The size comes from FileSizes.sizeInUnit with unit 1 and is rounded; the photo is stored as
     * type 50001 with no file time and a retry count of 1.
     */
    private void savePhotoRecord(String md5, long date, String path) {

        FileInfo fInfo = new FileInfo();
        File mF = new File(path);

        // Capture time uses the date passed in (serviceTime based), not the file's modification
        // time.
        double size = FileSizes.sizeInUnit(mF.length(), 1);
        String createTime = DateFormatter.formatDate(new java.sql.Date(date), "yyyy-MM-dd HH:mm:ss");

        fInfo.setFileName(mF.getName());
        fInfo.setFilePath(mF.getAbsolutePath());
        fInfo.setFileTime(null);
        fInfo.setFileSize("" + Math.round(size));
        fInfo.setType(50001);
        fInfo.setFileCreatetime(createTime);

        if (StringUtils.isEmpty(location) || location.equals("nullnull")) {
            fInfo.setFileLoc("无法获取位置信息");
        } else {
            fInfo.setFileLoc(location);
        }
        fInfo.setExtraInfo((String) SharedPrefsHelper.getValue(this, "RsaInfo", "priKey", 0));//私钥
        fInfo.setProgress((Integer) SharedPrefsHelper.getValue(this, "RsaInfo", "rsaId", 2));//私钥id
        fInfo.setDescription(longLat); //经纬度
        fInfo.setRetryCount(1);

        fInfo.setChecksum(md5);
        recordManager.addPhotoRecord(fInfo);

        // Ends the shutter lock that takePhoto set.
        shutterButton.setClickable(true);
    }

    /**
     * The record uses the file size in raw bytes, type 50003, a file name built from startTime,
     * and an MD5 computed on the calling thread.
     */
    private void saveVideoRecord(long date, long duration, String path) {
        File videoFile = new File(path);
        long size = 0;
        try {
            size = FileSizes.getFileSize(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConstants.logBuffer.append("50003 -- " + path + "-size:" + size + " -- " + System.currentTimeMillis() + " --> ");
        // The getters below read this value, and they must run before durationMinutes is computed,
        // because they set hours, minutes and seconds.
        elapsedSeconds = (int) (duration / 1000); // 获取视频时长

        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(getHoursText()).append(":");
        timeBuilder.append(getMinutesText()).append(":");
        timeBuilder.append(getSecondsText());

        // Any leftover seconds round up to a whole minute; 3725400 ms gives "01:02:05" and 60 + 2
        // + 1 = 63 minutes.
        if (seconds > 0) {
            durationMinutes = hours * 60 + minutes + 1;
        } else {
            durationMinutes = hours * 60 + minutes;
        }

        String createTime = DateFormatter.formatDate(new java.sql.Date(date), "yyyy-MM-dd HH:mm:ss");

        FileInfo fInfo = new FileInfo();
        String name = String.format("%s.mp4", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new java.util.Date(startTime)));
        fInfo.setFileName(name);
        fInfo.setFilePath(path);

        fInfo.setFileSize("" + size);
        fInfo.setFileTime(timeBuilder.toString().trim());
        fInfo.setType(50003);
        fInfo.setFileCreatetime(createTime);
        if (StringUtils.isEmpty(location) || location.equals("nullnull")) {
            fInfo.setFileLoc("无法获取位置信息");
        } else {
            fInfo.setFileLoc(location);
        }
        fInfo.setExtraInfo((String) SharedPrefsHelper.getValue(this, "RsaInfo", "priKey", 0));//私钥
        fInfo.setProgress((Integer) SharedPrefsHelper.getValue(this, "RsaInfo", "rsaId", 2));//私钥id
        fInfo.setDescription(longLat); //经纬度
        fInfo.setRetryCount(durationMinutes);

        fInfo.setChecksum(HashUtils.getFileMd5(path));

        recordManager.addVideoRecord(fInfo);
    }

    /**
     * Hands the recorded file and location to PhotoPreAct; clearing serviceTimeSeconds stops
     * onResume from calling stopRecord again on return.
     */
    private void openVideoPreview(long date, String path) {
        Intent intent = new Intent(CameraAty.this, PhotoPreAct.class);
        intent.putExtra("loc", location);
        intent.putExtra("longlat", longLat);
        intent.putExtra("type", "video");
        intent.putExtra("filepath", path);
        intent.putExtra("date", date);
        startActivity(intent);
        serviceTimeSeconds = 0;
    }

    /**
     * Confirming finishes the activity, stops the recorder, and deletes the returned path on a
     * background thread, so the recording is not kept.
     */
    private void showDiscardDialog(String msg) {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(msg).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() { //确定关闭视频拍摄，结束录制
                finish();
                videoPath = cameraContainer.stopRecord(CameraAty.this);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            FileUtils.deleteRecursively(videoPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }).show();
    }

    /**
     * 拍摄照片
     */
    private void takePhoto() {
        // The overlay stays until onResume hides it.
        emptyView.setVisibility(View.VISIBLE);
        // 点击快门之后禁止点击
        shutterButton.setClickable(false);
        // The container reports back through onPictureSaved on this activity.
        cameraContainer.takePicture(CameraAty.this);
        AppConstants.logBuffer.append(flag + " -- " + "takePic" + " -- " + System.currentTimeMillis() + " --> ");
    }

    /**
     * 开始录像
     */
    private void startRecord() {
        // Below or at 100 MiB free, nothing is started, which matches the watchdog's stop
        // threshold.
        if (FileSizes.getAvailableStorage(this) / 1024L / 1024L <= 100L) {
            AppConstants.logBuffer.append(flag + " -- " + "内存不足" + " -- " + System.currentTimeMillis() + " --> ");
            ToastUtil.show(this, "内存不足");
            return;
        }
        AppConstants.logBuffer.append(flag + " -- " + "click-start-record" + " -- " + System.currentTimeMillis() + " --> ");
        // The watchdog is armed before the recorder starts and is cancelled below if the start
        // fails.
        if (timerHandler != null)
            timerHandler.sendEmptyMessageDelayed(0, 10 * 1000); // 每10秒侦测一次文件大小，计算剩余可用空间

        tickCount = 0;

        recordStartSeconds = TimeUtils.getCurrentSeconds();
        // Start time is serviceTime plus the current TimeUtils seconds in milliseconds; stopRecord
        // and saveVideoRecord use it for the end date and the file name.
        startTime = serviceTime + (long) recordStartSeconds * 1000;
        LogUtils.e(" 录像开始时间 = " + startTime);

        recording = cameraContainer.startRecord();
        if (recording) {

            recordButton.setBackgroundResource(R.drawable.begin_icon);

            // The watchdog reads this file's size, and its first tick skips the limit calculation
            // while the file does not exist.
            recordFile = new File(cameraContainer.getRecordPath());
        } else if (timerHandler != null) {
            timerHandler.removeMessages(0);
        }

        // Set on every call, whether or not recording started, so that the crash handler is
        // registered.
        AppConstants.active = true;
        if (crashHandler != null)
            AppConstants.handler = crashHandler;

    }

    /**
     * 停止录像
     */
    private void stopRecord() {
        // Removing what=0 first stops further watchdog ticks, even when this is called from inside
        // the watchdog.
        if (timerHandler != null)
            timerHandler.removeMessages(0);
        final String path = cameraContainer.stopRecord(CameraAty.this);
        recording = false;
        recordButton.setClickable(false);
        recordButton.setBackgroundResource(R.drawable.photograph_icon);

        if (serviceTimeSeconds == 0) {
            serviceTimeSeconds = TimeUtils.getCurrentSeconds();
        }

        // Duration comes from the file's metadata, in milliseconds, and the retriever is released
        // even if parsing fails.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        final long duration;
        try {
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final long date = startTime + duration;
        LogUtils.e(" 结束录制 path = " + path);
        LogUtils.e(" 结束录制计时器时间 currentTimelong = " + serviceTimeSeconds + " .. "
                + "serviceTime =" + serviceTime);
        LogUtils.e(" 结束录制视频时长 duration = " + duration + " .. " + "startTime =" + startTime);
        LogUtils.e(" 结束录制 date = " + date);
        // In normal stops, active is true and the app asks the server for a time before opening
        // the preview; after the crash handler it is false, and the record is saved without a
        // preview.
        if (AppConstants.active) {
            ApiClient.getInstance().getServiceTime(new ApiCallback() {
                @Override
                public void onApiResult(int i, String s, ApiResponse apiResponse) {

                    ServiceTimeBean bean = (ServiceTimeBean) apiResponse;

                    if (!ObjectUtils.isNull(bean)) {
                        // Only a response with code 401 and a non-zero server time replaces the
                        // computed end date; every other response or failure uses startTime +
                        // duration.
                        if (bean.getCode() == 401) {
                            ServiceTimeBean.SystemTime systemTime = bean.getDatas();
                            openVideoPreview(systemTime.getServesTime() == 0 ? date : systemTime.getServesTime(), path);
                            return;
                        }
                    }
                    openVideoPreview(date, path);
                }

                @Override
                public void onApiResultFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    openVideoPreview(date, path);
                }
            });
        } else {
            saveVideoRecord(date, duration, path);
        }
    }

    private int durationMinutes;

    /**
     * Builds a dialog from the loading_dialog layout with the given text; showProgress overrides
     * its cancelable setting.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        TextView tv = (TextView) v.findViewById(R.id.tipTextView);
        tv.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(v);
        return loadingDialog;
    }

    /**
     * Each getter pads to two digits and stores its part in a field that saveVideoRecord reads
     * next; hours are not capped, so 100 hours gives "100".
     */
    public CharSequence getHoursText() {
        hours = elapsedSeconds / 3600;
        return hours < 10 ? "0" + hours : String.valueOf(hours);
    }


    public CharSequence getMinutesText() {
        minutes = elapsedSeconds / 60 % 60;
        return minutes < 10 ? "0" + minutes : String.valueOf(minutes);
    }


    public CharSequence getSecondsText() {
        seconds = elapsedSeconds % 60;
        return seconds < 10 ? "0" + seconds : String.valueOf(seconds);
    }

    /**
     * 隐藏进度条对话框
     */
    public void dismissProgress() {
        // Skipped while the activity is finishing, matching showProgress.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 显示进度条对话框
     */
    public void showProgress(String msg) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once, so the message passed to later calls is not shown; the first
        // message stays.
        if (this.progressDialog == null) {
            progressDialog = createLoadingDialog(this, msg);
        }

        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing())
            progressDialog.show();

        // The listener returns false for every key, so it consumes none; with cancelable false,
        // Back still does not close the dialog.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog.isShowing()) {
                }
                return false;
            }
        });
    }

    @Override
    public void onPictureSaved(String path) {
        // The stored preference decides between saving at once with MD5 and opening PhotoPreAct
        // for the user to decide.
        boolean is_photo_auto_save = (boolean) SharedPrefsHelper.getValue(this, "IP360_user_key", "is_photo_auto_save", 1);
        int capture = TimeUtils.getCurrentSeconds();
        // Capture time is serviceTime plus the current TimeUtils seconds in milliseconds, the same
        // base as a recording's start time.
        final long date = serviceTime + (long) capture * 1000;

        if (is_photo_auto_save) {
            savePhoto(path, date);
        } else {
            Intent intent = new Intent(CameraAty.this, PhotoPreAct.class);
            intent.putExtra("loc", location);
            intent.putExtra("longlat", longLat);
            intent.putExtra("type", "photo");
            intent.putExtra("filepath", path);
            intent.putExtra("date", date);
            startActivity(intent);

            // 拍摄成功之后启用快门
            shutterButton.setClickable(true);
        }
    }

    @Override
    public void onBackPressed() {
        // An open screen-lock dialog takes Back first; during a video recording, Back asks before
        // discarding, and otherwise the screen closes.
        if (screenLockDialog != null && screenLockDialog.isShowing()) {
            screenLockDialog.dismiss();
        } else if (flag.equals("video") && recording) {
            showDiscardDialog("是否确定放弃录像？");
        } else {
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View arg0) {
        // Clicks within 800 ms of the last one are dropped before any button is handled.
        if (AppUtils.isRepeatClick(800)) {
            return;
        }
        switch (arg0.getId()) {
            case R.id.btn_shutter_camera: // 拍照

                // Without a location, the user must confirm before capture, and that path skips
                // the one-second shutter guard below.
                if (StringUtils.isEmpty(location) || "nullnull".equals(location)) {
                    new ConfirmDialog(this).setContent("未获取到取证位置，继续取证的话将对证据有效性产生影响，确认继续吗？")
                            .setConfirmText("确认").setConfirmListener(() -> takePhoto()).show();
                } else {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime > lastShutterTime + 1000) {
                        lastShutterTime = currentTime;
                        takePhoto();
                    }
                }

                break;
            case R.id.btn_shutter_record:// 录制

                if (!recording) {
                    if (StringUtils.isEmpty(location) || "nullnull".equals(location)) {
                        new ConfirmDialog(this).setContent("未获取到取证位置，继续取证的话将对证据有效性产生影响，确认继续吗？")
                                .setConfirmText("确认").setConfirmListener(() -> startRecord()).show();
                    } else {
                        startRecord();
                    }
                } else {
                    stopSeconds = TimeUtils.getCurrentSeconds();
                    int timeDiff = stopSeconds - recordStartSeconds;
                    // Stops within two TimeUtils seconds of the start are refused, so the
                    // recording continues.
                    if (timeDiff <= 2) {
                        ToastUtil.show(this, "录像时间过短");
                        return;
                    }
                    AppConstants.logBuffer.append(flag + " -- " + "click-stop-record" + " -- " + System.currentTimeMillis() + " --> ");
                    stopRecord();// 停止拍摄
                    // stopRecord has already locked the button; it stays locked until onResume
                    // unlocks it.
                    recordButton.setClickable(false);
                }

                break;
            case R.id.btn_flash_mode: // 闪光灯

                // Each press moves the flash mode one step in the cycle OFF → AUTO → TORCH → ON →
                // OFF, and the icon changes to match.
                if (cameraContainer.getFlashMode() == CameraView.FlashMode.ON) {
                    cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                    flashButton.setImageResource(R.drawable.btn_flash_off);

                } else if (cameraContainer.getFlashMode() == CameraView.FlashMode.OFF) {
                    cameraContainer.setFlashMode(CameraView.FlashMode.AUTO);
                    flashButton.setImageResource(R.drawable.btn_flash_auto);

                } else if (cameraContainer.getFlashMode() == CameraView.FlashMode.AUTO) {
                    cameraContainer.setFlashMode(CameraView.FlashMode.TORCH);
                    flashButton.setImageResource(R.drawable.btn_flash_torch);

                } else if (cameraContainer.getFlashMode() == CameraView.FlashMode.TORCH) {
                    cameraContainer.setFlashMode(CameraView.FlashMode.ON);
                    flashButton.setImageResource(R.drawable.btn_flash_on);

                }
                break;
            case R.id.btn_switch_camera: // 前后摄像头
                cameraContainer.switchCamera();
                // The flash button is hidden whenever the front camera is active.
                if (cameraContainer.getIsFrontCamera()) {
                    flashButton.setVisibility(View.GONE);
                } else {
                    flashButton.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_setting:
                startActivity(new Intent(CameraAty.this, PhotoSettingActivity.class));
                break;

            case R.id.btn_camera_close: //返回按钮
                finish();
                break;

            case R.id.camera_ignore:
                // Dismissing the no-address banner also starts a new location request.
                requestLocation();
                noAddressLayout.setVisibility(View.GONE);
                addressLine.setVisibility(View.GONE);
                break;

            case R.id.iv_limit_hide: //显示最大限制时间
                limitTimeLayout.setVisibility(View.VISIBLE);
                limitHideButton.setVisibility(View.INVISIBLE);
                // A shown banner hides itself again after five seconds through LimitHandler
                // what=0.
                if (limitHandler != null)
                    limitHandler.sendEmptyMessageDelayed(0, 5000);
                break;

            case R.id.ll_limit_time: //隐藏最大限制时间
                limitTimeLayout.setVisibility(View.INVISIBLE);
                limitHideButton.setVisibility(View.VISIBLE);
                break;

            case R.id.mScreenLockParent://锁屏
                if (topVoiceDialog == null) {
                    topVoiceDialog = new TopVoiceDialog(CameraAty.this);
                }
                // The listener is set on every click, so the one reused dialog always opens a new
                // ScreenLockDialog on confirm.
                topVoiceDialog.setOnTopVoiceClick(new TopVoiceDialog.OnTopVoiceClick() {
                    @Override
                    public void onConfirmClick() {
                        screenLockDialog = new ScreenLockDialog(CameraAty.this);
                        screenLockDialog.show();
                        topVoiceDialog.dismiss();
                    }
                });
                topVoiceDialog.show();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handlers are cleared and set to null so that the null checks elsewhere skip any work
        // after destruction.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }

        if (limitHandler != null) {
            limitHandler.removeCallbacksAndMessages(null);
            limitHandler = null;
        }
        if (crashHandler != null) {
            crashHandler.removeCallbacksAndMessages(null);
            crashHandler = null;
        }

        locationHelper.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving during a recording marks a pending stop that onResume completes, and the record
        // button stays locked meanwhile.
        if (recording) {
            serviceTimeSeconds = TimeUtils.getCurrentSeconds();
            recordButton.setClickable(false);
        }
    }

    /**
     * The permission set checked in onCreate and requested after the notice dialog is confirmed.
     */
    static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onResume() {
        emptyView.setVisibility(View.GONE);
        // 计时秒数与系统时间差相差过大时关闭页面
        int onResumeTimeSeconds = TimeUtils.getCurrentSeconds();
        // The screen stays open only when the TimeUtils delta is within 5 s of the wall-clock
        // delta in either direction. With 100 s elapsed on the clock, a counter of 103 stays,
        // while 95 or 105 finishes.
        int mOpenSeconds = onResumeTimeSeconds - openSeconds;
        int timeDifference = (int) ((System.currentTimeMillis() - createTime) / 1000);
        if (mOpenSeconds > timeDifference - 5) {
            timeDifference += 5;
            if (mOpenSeconds >= timeDifference) {
                finish();
            }
        } else {
            finish();
        }

        // A pending stop point means the page was left while recording, so the recording is ended
        // here.
        if ("video".equals("" + flag) && serviceTimeSeconds != 0) { // 录像中离开过页面，返回时结束录制
            stopRecord();
        }

        // Both capture buttons are unlocked on every resume, after any lock set by takePhoto,
        // stopRecord or onPause.
        shutterButton.setClickable(true);
        recordButton.setClickable(true);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the subscription tied to the
        // visible lifetime.
        EventBus.getDefault().register(CameraAty.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(CameraAty.this);
    }

    /**
     * EventBus subscriber for String events; only "video_remake" makes the navigation bar visible
     * again.
     */
    @Subscribe
    public void setNavBarVisibility(String mark) {
        LogUtils.e("--------video_remake");
        if ("video_remake".equals(mark)) {
            com.blankj.utilcode.util.BarUtils.setNavBarVisibility(this, true);
        }
    }
}
