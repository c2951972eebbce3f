/*
 * Runs one foreground screen-recording session. onStartCommand reads the capture settings and
 * output path from its Intent, builds a MediaProjection, prepares a MediaRecorder whose input
 * Surface is fed by a mirroring VirtualDisplay, and starts recording either at once or 2 s later.
 * While recording, a one-second Timer posts ticks to RecordTimerHandler on the main thread. That
 * handler updates a floating elapsed-time window, applies the optional time limit, warns once on
 * low storage and stops the service when the output file stops growing. LimitHandler shows a
 * one-time estimate of the remaining recordable time in a second, draggable window. When
 * RecordStopMonitor reports a stop, the file's metadata, hash and signature are stored through
 * FileManager before the app exits; onDestroy releases the capture chain and overlays and, while
 * ECheckUtils.isSkip is set, opens PhotoPreAct with the file.
 */
package com.nortetor.ip360.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.APPScreenRecordActivity;
import com.nortetor.ip360.activity.PhotoPreAct;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.AccountStatusBean;
import com.nortetor.ip360.utils.DateFormatter;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.RecordStopMonitor;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.utils.appclean.ECheckUtils;

import app.config.AppConstants;
import app.db.FileManager;
import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Unbound Service whose state is shared by the lifecycle callbacks, a Timer thread and three
 * nested Handler classes that read and write its private fields directly.
 */
public class ScreenRecordService extends Service {
    /**
     * Set by the first timer tick once it has acquired the shared wake lock, so later ticks skip
     * acquiring it again.
     */
    private Boolean wakeLockHeld = false;
    /**
     * resultCode and projectionData come from the "code" and "data" extras and must both be set
     * before createMediaProjection passes them to getMediaProjection.
     */
    private int resultCode;
    private Intent projectionData;
    /**
     * Counts LimitHandler messages; only the first one computes and shows the estimate.
     */
    private int limitCheckCount;
    /**
     * Built in prepareRecorder from filePath and sampled by refreshFileSize and LimitHandler while
     * the recording grows.
     */
    private File outputFile;
    private int width; // 录屏宽度
    private int height; // 录屏高度
    private int density; // 像素密度
    private int quality; // 录屏质量
    /**
     * Maximum length in seconds, used only when limitEnabled; it is 30 if the extra is absent and
     * is compared with elapsedSeconds on each tick.
     */
    private int limitTime;
    /**
     * Session start time in ms, taken from the "serviceTime" extra or the device clock. The stored
     * creation time and the fallback preview date are both computed from it.
     */
    private long serviceTime;
    // 录屏路径相关
    private String filePath; // 录屏输出文件绝对路径
    private String fileName; //  输出文件名称
    // 媒体相关
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private Surface recorderSurface;
    private Configuration configuration;
    // 视图相关
    WindowManager windowManager;
    LinearLayout touchLayout;
    TextView timeText;
    private ImageView hideIcon;
    FrameLayout limitFrame;
    WindowManager.LayoutParams windowParams;
    // 桌面倒计时相关
    private RecordTimerHandler timerHandler;
    private long tapDownTime;
    private boolean dragged;
    // 开启录屏延时相关
    private StartRecordHandler startHandler;
    private LimitHandler limitHandler;
    // 是否设置限制录屏
    private boolean limitEnabled;
    // 是否设置延时录屏
    private boolean delayStart;
    // 是否录制声音
    private boolean audioEnabled;
    // 已录时长
    private int elapsedSeconds;
    /**
     * Latest and previous file-size samples. lastFileSize starts at -1, so the first comparison in
     * refreshFileSize cannot match a real size and cannot stop the service.
     */
    private long currentFileSize;
    private long lastFileSize = -1L;
    /**
     * Created by startTimer and cancelled in onDestroy, directly and through message 1 to
     * RecordTimerHandler.
     */
    private Timer timer;
    /**
     * durationSeconds is set in saveRecordingInfo from the file metadata. The three parts below it
     * are filled as side effects of getHoursText, getMinutesText and getSecondsText.
     */
    private int durationSeconds;
    private int hoursPart;
    private int minutesPart;
    private int secondsPart;
    /**
     * Input and result of LimitHandler's estimate: the sampled size in bytes and the recordable
     * time in minutes.
     */
    private long recordedFileSize;
    private long maxFileSize = 4 * 1024L * 1024L * 1024L; // 4GB
    private long maxRecordMinutes;
    private LinearLayout limitTimeLayout;
    private TextView limitTimeText;
    /**
     * Keeps the low-storage toast to at most one showing per service instance.
     */
    private boolean lowMemoryWarned = false;
    /**
     * Duration rounded up to whole minutes, stored through setRetryCount.
     */
    private int totalMinutes;
    /**
     * Taken from the "longlat" and "loc" extras, passed to PhotoPreAct and stored in the FileInfo
     * record.
     */
    private String longLat;
    private String location;

    /**
     * Scratch fields rewritten by every formatElapsed call; timeStr holds its last result.
     */
    String hoursStr, minutesStr, secondsStr, timeStr;

    /**
     * 创建媒体投影
     *
     * @return MediaProjection
     */
    private MediaProjection createMediaProjection() {
        // Rebuilds the projection from the permission result delivered with the start Intent, so
        // onStartCommand must read the "code" and "data" extras first.
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mediaProjectionManager.getMediaProjection(resultCode, projectionData);
    }

    /**
     * 配置录制器相关参数
     */
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag", "WakelockTimeout"})
    private void prepareRecorder() {
        // A new recorder is built on each call. The calls follow MediaRecorder's required order:
        // sources, then output format and file, then size and encoders, then prepare. The audio
        // source and the AAC encoder are both set only when audioEnabled.
        mediaRecorder = new MediaRecorder();

        if (audioEnabled) {
            // 设置音频源来自麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        // 设置视频源为Surface
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        // 设置输出格式为MPEG_4
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        //设置输出文件
        //设置录屏路径
        outputFile = new File(filePath);
        mediaRecorder.setOutputFile(filePath);

        // The orientation is captured here and reused by createVirtualDisplay, so this method must
        // run first. Both swap width and height in landscape so that video and display sizes
        // match; for example, 720x1280 in landscape gives 1280x720.
        configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaRecorder.setVideoSize(height, width);
        } else {
            //设置最终输出视频的尺寸，应当是MediaProjection设置尺寸的等比缩放，这里不能设置过高
            //MediaProjection所设置的尺寸决定了录屏的质量，这里设得过高则最终缩放得到的视频也会显得模糊
            mediaRecorder.setVideoSize(width, height);
        }
        // 设置视频输出编码方式
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (audioEnabled) {
            // 设置音频来自AAC编码
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        // 设置输出比特率
        mediaRecorder.setVideoEncodingBitRate((int) (3 * width * height));
        //设置视频的帧率为30
        mediaRecorder.setVideoFrameRate(30);
        // With the default 720x1280 size, the bit rate set above is 3*720*1280 = 2,764,800 bits
        // per second. If prepare throws, recorderSurface is not assigned, and onStartCommand
        // treats a null surface as a failed start.
        try {
            mediaRecorder.prepare();
            //最后通过MediaRecorder的getSurface()拿到Surface对象，传给VirtualDisplay，如此一来就实现了录屏数据的传递
            recorderSurface = mediaRecorder.getSurface();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }

        // The wake lock lives in MyApplication and is shared with RecordTimerHandler. It is
        // created once, acquired here without a timeout, and released by onDestroy if it is still
        // held.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            if (MyApplication.getInstance().wakeLock == null) {
                MyApplication.getInstance().wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }
            MyApplication.getInstance().wakeLock.acquire();//保持唤醒
        }
    }

    /**
     * 初始化倒计时标签(最长录制时间) , 因为和桌面悬浮窗口不同，所以必须重新设置一个窗口
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initLimitOverlay() {
        // Builds a second overlay window anchored top-right that holds the remaining-time label
        // and a hide icon; dragging either view moves this whole window. The window type is the
        // application overlay on 8.0 and later, the phone type on 7.1 only, and system alert below
        // that.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        //显示在手机最上层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0新特性
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;

        // Unlike the elapsed-time window, this one lacks FLAG_NOT_TOUCHABLE, so it receives the
        // drags and taps handled below. FLAG_NOT_TOUCH_MODAL lets touches outside the window reach
        // whatever lies beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = 0;
        // Starts four fifths of ScreenUtils.getScreenHeight() down from the top, below the elapsed-time window.
        layoutParams.y = ScreenUtils.getScreenHeight() * 4 / 5;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //视图
        limitFrame = (FrameLayout) LayoutInflater.from(getApplication()).inflate(R.layout.toucherlayout_time, null);
        // windowManager must already be set, which is why showTouchOverlay assigns it before
        // calling this method.
        windowManager.addView(limitFrame, layoutParams);
        limitFrame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        limitTimeLayout = (LinearLayout) limitFrame.findViewById(R.id.ll_limit_time);
        limitTimeText = (TextView) limitFrame.findViewById(R.id.tv_limit_time);
        hideIcon = (ImageView) limitFrame.findViewById(R.id.iv_limit_hide);

        //设置监听浮动窗口的触摸移动
        limitTimeLayout.setOnTouchListener((v, event) -> onLimitTimeTouch(layoutParams, v, event));
        // Both listeners get the same layoutParams instance, so a drag on either view moves the
        // same window and shares its position.
        hideIcon.setOnTouchListener((v, event) -> onHideIconTouch(layoutParams, v, event));

        //设置窗口左边隐藏在边栏
        hideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hide icon shows the label for 5000 ms and then swaps back to the
                // icon.
                limitTimeLayout.setVisibility(View.VISIBLE);
                hideIcon.setVisibility(View.GONE);

                limitTimeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (limitTimeLayout != null) {
                            limitTimeLayout.setVisibility(View.GONE);
                            hideIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }, 5000);
            }
        });

        // Tapping the label collapses it to the icon at once.
        limitTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limitTimeLayout.setVisibility(View.GONE);
                hideIcon.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 设置悬浮窗
     * 1. 配置 WM.LayoutParams
     * a. 获取 WindowManager
     * b. LayoutParams.type
     * c. LayoutParams.flags
     * d. LayoutParams.dx / dy
     * e. LayoutParams.gravity
     * f. LayoutParams.width / height
     * 2. 生成view并添加
     * a. 获取系统级别容器
     * b. 生成view
     * c. 查找view组件
     * d. 监听view事件 (点击、触摸)
     */
    @SuppressLint({"DefaultLocale", "InflateParams", "ClickableViewAccessibility"})
    private void showTouchOverlay() {
        // Adds the elapsed-time window, 300x50 px at the top-right. FLAG_NOT_TOUCHABLE lets every
        // touch pass through it, and the method then builds the draggable limit window. onCreate
        // calls it only when drawing overlays is allowed.
        windowParams = new WindowManager.LayoutParams();
        //获取窗口管理器
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        //显示在手机最上层
        if (sdkInt >= Build.VERSION_CODES.O) {//android8.0新特性
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (sdkInt > Build.VERSION_CODES.N) {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        //设置图片格式
        windowParams.format = PixelFormat.RGBA_8888;

        //设置悬浮窗的相关属性

        windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //设置定位显示位置
        windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
        //设置偏移
        windowParams.x = 0;
        // Offset from the top edge is one twentieth of ScreenUtils.getScreenHeight().
        windowParams.y = ScreenUtils.getScreenHeight() / 20;
        //设置悬浮窗口的长和宽
        windowParams.width = 300;
        // For example, a screen height of 2000 px puts this window 100 px from the top and the
        // limit window at y = 1600.
        windowParams.height = 50;

        //实例化一个负责显示时间的布局
        touchLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.toucherlayout, null);
        touchLayout.setGravity(Gravity.RIGHT);
        //添加布局到窗口中
        windowManager.addView(touchLayout, windowParams);

        //该写法是popupWindow等弹窗式的，在主线程中一般需要测量
        touchLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);


        //初始化时间显示文本
        timeText = touchLayout.findViewById(R.id.imageButton1);

        //初始化表示录屏倒计时的悬浮窗
        initLimitOverlay();
    }

    /**
     * 创建虚拟显示
     *
     * @return VirtualDisplay
     */
    private VirtualDisplay createVirtualDisplay() {
        // VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR mirrors the device screen into recorderSurface, so
        // frames go straight into the encoder without a callback or handler.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return mediaProjection.createVirtualDisplay("-- sample-SR-Service --", height, width, density, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorderSurface, null, null);
        } else {
            return mediaProjection.createVirtualDisplay("-- sample-SR-Service --", width, height, density, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorderSurface, null, null);
        }
    }

    /**
     * 根据所给时间（秒数）生成文本格式（00:00:00）
     *
     * @param second 秒数
     * @return 文本格式（00:00:00）
     */
    @SuppressLint("DefaultLocale")
    private String formatElapsed(int second) {
        // Example: 3725 s gives s = 5, m = 62 % 60 = 2 and h = 1, so the result is "01:02:05".
        // Hours are not wrapped, so 360000 s prints "100:00:00".
        int s = second % 60;
        int m = (second / 60) % 60;
        int h = (second / 60) / 60;
        //对于小于10的时间，在前面加一个0
        hoursStr = h + "";
        minutesStr = m + "";
        secondsStr = s + "";
        if (s < 10) {
            secondsStr = "0" + s;
        }
        if (m < 10) {
            minutesStr = "0" + m;
        }
        if (h < 10) {
            hoursStr = "0" + h;
        }
        timeStr = hoursStr + ":" + minutesStr + ":" + secondsStr;
        return timeStr;
    }

    /**
     * 计时任务
     * 1.设置录屏时间长度标签
     * 2.根据计时情况来限制录屏时间
     * 3.检查是否提醒内存警告（检查SD卡容量，若小于500兆字节提醒内存不足）
     */
    private static class RecordTimerHandler extends Handler {
        /**
         * 弱引用 handler , 避免内存泄漏
         */
        private final WeakReference<ScreenRecordService> srs;

        public RecordTimerHandler(ScreenRecordService srs) {
            this.srs = new WeakReference<>(srs);
        }

        /**
         * Runs on the looper of the thread that built it. onCreate builds it on the main thread,
         * so overlay text can be changed here while the Timer thread only posts messages. Message
         * 0 is a tick, and any other value ends the count.
         */
        @SuppressLint("InvalidWakeLockTag")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScreenRecordService mSrs = srs.get();
            if (mSrs != null) {
                if (!mSrs.wakeLockHeld) {
                    PowerManager pm = (PowerManager) mSrs.getSystemService(POWER_SERVICE);
                    if (pm != null) {
                        if (MyApplication.getInstance().wakeLock == null) {
                            MyApplication.getInstance().wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
                        }
                        // With reference counting turned off, the single release in onDestroy
                        // frees the lock however many times it was acquired.
                        MyApplication.getInstance().wakeLock.setReferenceCounted(false);
                        MyApplication.getInstance().wakeLock.acquire();//保持唤醒
                        mSrs.wakeLockHeld = true;
                    }
                }

                // 控制文件大小刷新频率
                if (mSrs.elapsedSeconds % 2 == 0) {
                    // This runs whenever elapsedSeconds is even, which is every 2 s of ticks. For
                    // example, 5 MB sampled at second 2 and again at second 4 makes
                    // refreshFileSize call stopSelf.
                    mSrs.lastFileSize = mSrs.refreshFileSize();
                }

                if (msg.what == 0) {
                    //设置录屏时间长度标签
                    mSrs.timeText.setText(mSrs.formatElapsed(mSrs.elapsedSeconds));
                    //根据计时情况来限制录屏时间
                    if (mSrs.limitEnabled && mSrs.elapsedSeconds > mSrs.limitTime) {
                        // The check is strictly greater, so with limitTime 30 the tick showing
                        // 00:00:31 stops the service, about 31 s after the first tick.
                        mSrs.stopSelf();
                    }
                    // 检查是否提醒内存警告
                    if (!mSrs.lowMemoryWarned && FileSizes.getAvailableStorage(mSrs) - 123289600L <= 500L * 1024L * 1024L) {//SD可用空间小于500兆
                        // A fixed byte amount is subtracted from free storage before comparing
                        // with 500 MB. Once the toast has been shown, lowMemoryWarned suppresses
                        // it for the rest of the session.
                        ToastUtils.showShort("内存不足，请注意使用");
                        mSrs.lowMemoryWarned = true;
                    }
                    // The counter advances after the label is set, so the first tick shows
                    // 00:00:00.
                    mSrs.elapsedSeconds++;
                } else {
                    //重置录屏时长
                    mSrs.elapsedSeconds = 0;
                    // Message 1, sent by onDestroy, resets the count and stops further ticks.
                    if (mSrs.timer != null) {
                        mSrs.timer.cancel();
                    }
                }
            }
        }
    }

    /**
     * 限制录屏时间任务(如果录屏时间过长，视频文件体积也会很大，将给用户展示估算的
     * 可录时间)
     */
    private static class LimitHandler extends Handler {
        /**
         * 弱引用 handler , 避免内存泄漏
         */
        private final WeakReference<ScreenRecordService> srs;

        public LimitHandler(ScreenRecordService srs) {
            this.srs = new WeakReference<>(srs);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ScreenRecordService mSrs;
            if ((mSrs = srs.get()) != null) {
                // The first message arrives 10 s after recording starts and does nothing if the
                // output file does not exist yet.
                mSrs.limitCheckCount++;
                //为防止频繁刷新录屏剩余时间，只需要刷新一次能录屏的时间
                //当然前提是文件存在，否则不作任何操作
                if (mSrs.limitCheckCount == 1 && mSrs.outputFile.exists()) {
                    // The size after about 10 s is taken as the bytes per 10 s. Cap divided by
                    // size gives 10 s blocks, times 10 gives seconds, and divided by 60 gives
                    // minutes. Example: a 20 MiB sample gives 4 GiB / 20 MiB = 204 by integer
                    // division, then 204 * 10 / 60 = 34 minutes. If free space minus 100 MB is
                    // below the cap, that smaller amount replaces it.
                    try {
                        //估算当前文件大小
                        mSrs.recordedFileSize = FileSizes.getFileSize(mSrs.outputFile);
                        //估算还能录制多少时间
                        mSrs.maxRecordMinutes = mSrs.maxFileSize / mSrs.recordedFileSize * 10 / 60;
                        if (FileSizes.getAvailableStorage(mSrs) - 100 * 1024L * 1024L < mSrs.maxFileSize) {//SD可用空间减去100兆字节后小于最大文件大小
                            mSrs.maxRecordMinutes = (FileSizes.getAvailableStorage(mSrs) - 100 * 1024L * 1024L) / mSrs.recordedFileSize * 10 / 60;
                        }
                        //设置录屏时间长度标签
                        if (mSrs.maxRecordMinutes / 60 == 0) {
                            mSrs.limitTimeText.setText("最长录制" + mSrs.maxRecordMinutes % 60 + "分");
                        } else {
                            mSrs.limitTimeText.setText("最长录制" + (mSrs.maxRecordMinutes / 60) + "小时"
                                    + (mSrs.maxRecordMinutes % 60) + "分");
                        }
                        // The estimate is shown for 5000 ms before collapsing to the icon. mSrs is
                        // final so the Runnable can capture it.
                        mSrs.limitTimeLayout.setVisibility(View.VISIBLE);
                        mSrs.hideIcon.setVisibility(View.INVISIBLE);
                        //设置窗口左边隐藏在边栏
                        mSrs.limitTimeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSrs != null) {
                                    mSrs.limitTimeLayout.setVisibility(View.INVISIBLE);
                                    mSrs.hideIcon.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 5000);
                    } catch (Exception e) {
                        // Failures in sizing or in the view updates are only printed.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 录屏延时启动任务
     */
    private static class StartRecordHandler extends Handler {
        /**
         * 弱引用 handler , 避免内存泄漏
         */
        private final WeakReference<ScreenRecordService> srs;

        public StartRecordHandler(ScreenRecordService srs) {
            this.srs = new WeakReference<>(srs);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScreenRecordService mSrs;
            // Delayed-start path: it repeats the immediate path in onStartCommand, starting the
            // recorder, scheduling the limit check 10 s later and starting the timer only when the
            // overlay exists. The message's what value is not read.
            if ((mSrs = srs.get()) != null) {
                //启动录屏
                mSrs.mediaRecorder.start();
                //顺带启动限制时间任务
                if (mSrs.limitHandler != null) {
                    mSrs.limitHandler.sendEmptyMessageDelayed(0, 10000);
                }
                // 计时任务会刷新悬浮窗文本，只在悬浮窗已显示时启动
                if (mSrs.overlayShown) {
                    mSrs.startTimer();
                }
            }
        }
    }

    /**
     * 开始定时器任务
     */
    private void startTimer() {
        // Ticks run on the Timer's own background thread, first at once and then every 1000 ms. On
        // the normal path each tick only posts message 0, leaving counting and UI work to
        // RecordTimerHandler.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // timerHandler is cleared in onDestroy after the Timer is cancelled; only a tick
                // already running at that moment takes the else branch.
                if (timerHandler != null) {
                    timerHandler.sendEmptyMessage(0);
                } else {
                    Looper.prepare();
                    timerHandler = new
                            RecordTimerHandler(ScreenRecordService.this);
                    Looper.loop();
                }
            }
        }, 0, 1000);
    }

    /**
     * 刷新文件大小，文件大小不再增长时停止服务
     *
     * @return 文件大小
     */
    private long refreshFileSize() {
        // The caller stores the returned value in lastFileSize, so each call compares against the
        // previous sample, 2 s earlier. The service stops if the size is unchanged or sizing
        // throws; after an exception, currentFileSize keeps its prior value and is returned.
        try {
            currentFileSize = FileSizes.getFileSize(outputFile);
            if (currentFileSize == lastFileSize) {
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        return currentFileSize;
    }

    /**
     * 倒计时窗口触摸事件
     * 1.获取按下时间
     * 2.抬起时判断是否点击
     * 3.设置浮动窗口移动到屏幕边缘
     *
     * @param v     view
     * @param event MotionEvent
     * @return boolean 是否为拖动
     */
    private boolean onLimitTimeTouch(WindowManager.LayoutParams layoutParams, View v, MotionEvent event) {
        // tapDownTime and dragged are fields shared with onHideIconTouch, and both handlers move
        // limitFrame. The result is false for DOWN and MOVE, and true on UP only after a press
        // longer than the tap timeout.
        if (v == null || event == null) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                tapDownTime = System.currentTimeMillis();//按下获取时间
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With RIGHT gravity, layoutParams.x counts leftward from the right edge, hence
                // ScreenUtils.getScreenWidth() minus the raw x. Raw y is used directly since gravity is TOP.
                int offsetX = (int) (ScreenUtils.getScreenWidth() - event.getRawX());
                int offsetY = (int) event.getRawY();
                // Example: on a 1080 px wide screen, a finger at raw (900, 400) gives x = 180 from
                // the right edge and y = 400 from the top.
                layoutParams.x = offsetX;
                layoutParams.y = offsetY;
                windowManager.updateViewLayout(limitFrame, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // Only press duration decides between tap and drag; distance moved is not checked.
                if (System.currentTimeMillis() - tapDownTime < ViewConfiguration.getTapTimeout()) {
                    v.performClick();
                    dragged = false;
                } else {
                    dragged = true;
                }
                //设置浮动窗口停靠在屏幕右边缘
                if (ScreenUtils.getScreenWidth() != 0) {
                    layoutParams.x = 0;
                    windowManager.updateViewLayout(limitFrame, layoutParams);
                }
                break;
            default:
                break;
        }
        return dragged;
    }

    /**
     * 隐藏Icon窗口触摸事件
     * 1.获取按下时间
     * 2.抬起时判断是否点击
     * 3.设置浮动窗口移动到屏幕边缘
     *
     * @param v     view
     * @param event MotionEvent
     * @return boolean 是否为拖动
     */
    private boolean onHideIconTouch(WindowManager.LayoutParams layoutParams, View v, MotionEvent event) {
        // Same logic as onLimitTimeTouch, applied to the hide icon. It also moves limitFrame,
        // because the icon sits inside that window.
        if (v == null || event == null) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                tapDownTime = System.currentTimeMillis();//按下获取时间
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (ScreenUtils.getScreenWidth() - event.getRawX());
                int offsetY = (int) event.getRawY();
                layoutParams.x = offsetX;
                layoutParams.y = offsetY;
                windowManager.updateViewLayout(limitFrame, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                if (System.currentTimeMillis() - tapDownTime < ViewConfiguration.getTapTimeout()) {
                    v.performClick();
                    dragged = false;
                } else {
                    dragged = true;
                }
                //设置浮动窗口停靠在屏幕右边缘
                if (ScreenUtils.getScreenWidth() != 0) {
                    layoutParams.x = 0;
                    windowManager.updateViewLayout(limitFrame, layoutParams);
                }
                break;
            default:
                break;
        }
        return dragged;
    }


    /**
     * True only when showTouchOverlay ran in onCreate. It gates startTimer and the stop message,
     * because RecordTimerHandler writes to timeText.
     */
    private boolean overlayShown;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation during a session does not change the recording. The sizes and orientation used
        // by the recorder and virtual display were fixed at start, and the configuration reads
        // here keep no result.
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        getResources().getConfiguration();
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            getResources().getConfiguration();
        }
    }

    /**
     * 当创建录屏服务时，即调用onCreate
     * 1.为结束录屏Handler
     * 2.开启倒计时Handler
     * 3.分配延时录屏Handler
     * 4.判断是否需要显示悬浮窗
     * 5.创建通知，提高优先级
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // On a stop report, capture is shut down the same way as in onDestroy. saveRecordingInfo
        // then stores the file record and exits the app, so persisting happens here rather than in
        // onDestroy.
        RecordStopMonitor.getInstance().register(this, new RecordStopMonitor.OnRecordStopListener() {
            @Override
            public void onRecordStop() {
                if (mediaRecorder != null) {
                    mediaRecorder.setOnErrorListener(null);
                    mediaProjection.stop();
                    mediaRecorder.reset();
                }
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
                saveRecordingInfo();
            }
        });
        // 获取桌面倒计时Handler

        limitHandler = new LimitHandler(this);
        // The handlers are built here on the main thread, so their messages are handled there.
        // timerHandler must exist before startTimer runs.
        startHandler = new StartRecordHandler(this);
        timerHandler = new RecordTimerHandler(this);
        // From 6.0 on, overlays need permission. Without it there is no elapsed-time window and no
        // timer, so neither the time limit nor the stalled-file stop applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                showTouchOverlay();
                overlayShown = true;
            }
        } else {
            showTouchOverlay();
            overlayShown = true;
        }

        // On 8.0 and later, the service goes foreground with notification id 100 on a
        // high-importance channel; tapping it opens APPScreenRecordActivity. Below 8.0 no
        // notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel("com.nortetor.service", "com.example.service.screenRecorder", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            //给弹出的通知设置相关属性
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.nortetor.service");
            builder.setSmallIcon(R.drawable.tubiao);//设置小图标
            builder.setContentTitle(getResources().getString(com.umeng.umzid.R.string.app_name));//设置标题
            builder.setContentText("录屏取证中...");//设置内容
            builder.setWhen(System.currentTimeMillis());//设置显示通知时间
            Intent nofificationIntent = new Intent(this, APPScreenRecordActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, nofificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);//设置点击通知栏事件
            startForeground(100, builder.build());
        }

    }


    /**
     * 当录屏服务关闭时，即调用onDestroy
     * 1.释放虚拟媒体屏幕
     * 2.停止录制视频
     * 3.停止倒计时
     * 4.跳转录屏预览页面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown order: release the wake lock, release the virtual display, reset the recorder,
        // then stop the projection and clear it.
        if (MyApplication.getInstance().wakeLock != null && MyApplication.getInstance().wakeLock.isHeld()) {
            MyApplication.getInstance().wakeLock.release();
        }

        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaProjection.stop();
            mediaRecorder.reset();
        }

        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }

        // Message 1 cancels the Timer and resets elapsedSeconds, but only if the overlay and timer
        // were used. It is removed below before it can run, so the Timer is also cancelled here.
        if (overlayShown && timerHandler != null) {
            timerHandler.sendEmptyMessage(1);
        }
        if (timer != null) {
            timer.cancel();
        }

        // Pending messages, including the stop message sent above, are dropped and the field is
        // cleared.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }

        // Dropping pending messages keeps a delayed start, posted 2000 ms after onStartCommand,
        // from calling start on the reset recorder.
        if (startHandler != null) {
            startHandler.removeCallbacksAndMessages(null);
            startHandler = null;
        }

        // The elapsed-time window is removed only if showTouchOverlay ran far enough to set
        // timeText.
        if (timeText != null) {
            windowManager.removeView(touchLayout);
        }

        if (limitFrame != null) {
            windowManager.removeView(limitFrame);
        }

        // Queries account status for type 50005 and opens PhotoPreAct only on code 200 with status
        // 1, using the server time from the response. On failure it opens PhotoPreAct anyway, with
        // a time computed from serviceTime. FLAG_ACTIVITY_NEW_TASK is needed to start an activity
        // from a Service context.
        if (ECheckUtils.isSkip) {
            ApiClient.getInstance().getAccountStatus(50005, 1, new ApiCallback() {
                @Override
                public void onApiResult(int statusCode, String responseBody, ApiResponse apiResponse) {
                    AccountStatusBean br = (AccountStatusBean) apiResponse;
                    if (!ObjectUtils.isEmpty(br)) {
                        if (br.getCode() == 200) {
                            if (br.getDatas().getStatus() == 1) {
                                Long currentTime = br.getDatas().getServesTime();
                                Intent intent = new Intent(ScreenRecordService.this, PhotoPreAct.class);
                                intent.putExtra("loc", location);
                                intent.putExtra("longlat", longLat);
                                intent.putExtra("type", "video");
                                intent.putExtra("evidenceType", 50005);
                                intent.putExtra("filepath", filePath);
                                intent.putExtra("date", currentTime);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }
                }

                @Override
                public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                    long currentTime = serviceTime + TimeUtils.getSeconds() * 1000L;
                    Intent intent = new Intent(ScreenRecordService.this, PhotoPreAct.class);
                    intent.putExtra("loc", location);
                    intent.putExtra("longlat", longLat);
                    intent.putExtra("type", "video");
                    intent.putExtra("evidenceType", 50005);
                    intent.putExtra("filepath", filePath);
                    intent.putExtra("date", currentTime);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

        // Reset after the check, so the next session opens the preview unless its onStartCommand
        // clears the flag again.
        ECheckUtils.isSkip = true;

        // Removes the foreground notification posted in onCreate.
        stopForeground(true);
    }

    /**
     * 当触发录屏服务启动，即调用onStartCommand
     * 1.获取录屏参数：是否录制声音、限制时间、是否限制、是否延时...
     * 2.获取录屏路径：填充录屏绝对路径
     * 3.创建媒体投影、媒体记录器、虚拟显示
     * 4.启动录制,分配限制录屏任务、启动计时任务、开启延时录屏
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 获取录屏参数
        serviceTime = intent.getLongExtra("serviceTime", System.currentTimeMillis());
        //getResultCode()获取调用startActivityForResult时设置的请求码
        resultCode = intent.getIntExtra("code", -1);
        //获取实际请求的Intent
        projectionData = intent.getParcelableExtra("data");
        //录屏宽度
        width = intent.getIntExtra("width", 720);
        //录屏高度
        height = intent.getIntExtra("height", 1280);
        //像素密度
        density = intent.getIntExtra("density", 1);
        //录屏质量
        quality = intent.getIntExtra("quality", 1);
        //是否录制声音
        audioEnabled = intent.getBooleanExtra("audio", false);
        // All extras are read before any capture object is built. "filePath" has no default, so
        // the starting Intent must carry it for the substring below to work.
        Log.i("尺寸", "====" + width + "*" + height);
        //是否设置限制录屏
        limitEnabled = intent.getBooleanExtra("limit", false);
        //最大录屏长度(s)
        limitTime = (intent.getIntExtra("limitTime", 30));
        //是否设置延时录屏
        delayStart = intent.getBooleanExtra("delay", false);
        //录屏路径相关
        filePath = intent.getStringExtra("filePath");
        // Takes the text after the last '/', so "/rec/a.mp4" gives "a.mp4". A path with no slash
        // is used whole, since lastIndexOf returns -1 and -1 + 1 = 0.
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        location = intent.getStringExtra("loc");
        longLat = intent.getStringExtra("longlat");
        // 创建媒体投影、媒体记录器、虚拟显示
        mediaProjection = createMediaProjection();
        prepareRecorder();
        if (recorderSurface == null) {
            ToastUtils.showShort("录屏启动失败");
            // Nothing was recorded, so onDestroy must not open the preview.
            ECheckUtils.isSkip = false;
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        virtualDisplay = createVirtualDisplay();
        // 开启录屏
        if (delayStart) {
            if (startHandler != null) {
                //延时启动
                startHandler.sendEmptyMessageDelayed(1, 2000);
            }
        } else {
            //无需延时启动
            mediaRecorder.start();
            if (limitHandler != null) {
                limitHandler.sendEmptyMessageDelayed(0, 10000);
            }
            if (overlayShown) {
                // 开启定时任务
                startTimer();
            }
        }
        // START_NOT_STICKY stops the system from recreating the service after it is killed, so
        // onStartCommand never sees a null Intent from a restart.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }


    /**
     * Called from the RecordStopMonitor listener after capture has stopped. It reads the final
     * size, or 0 if sizing fails, appends a line to AppConstants.logBuffer, and reads the duration
     * in ms from the file's metadata.
     */
    private void saveRecordingInfo() {
        File file = new File(filePath);
        long fileSize = 0;
        try {
            fileSize = FileSizes.getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConstants.logBuffer.append("50005 -- " + filePath + "-size:" + fileSize + " -- " + System.currentTimeMillis() + " --> ");
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(filePath);
        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //时长
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long durationMs = Long.parseLong(durationStr);
        LogUtils.d("-----", "durationStr--" + durationMs);
        // The three getters set hoursPart, minutesPart and secondsPart, so they must run before
        // totalMinutes is computed. Example: 3725000 ms becomes 3725 s and "01:02:05"; secondsPart
        // 5 > 0, so totalMinutes = 60 + 2 + 1 = 63, while exactly 3720 s gives 62.
        durationSeconds = (int) (durationMs / 1000L);
        String duration = getHoursText() + ":" + getMinutesText() + ":" + getSecondsText();

        if (secondsPart > 0) {
            totalMinutes = hoursPart * 60 + minutesPart + 1;
        } else {
            totalMinutes = hoursPart * 60 + minutesPart;
        }
        // The creation time is serviceTime plus the recorded duration, for example serviceTime +
        // 3725000 ms, formatted as yyyy-MM-dd HH:mm:ss.
        long serverTs = serviceTime + durationMs;
        String time_norm = DateFormatter.format(new Date(serverTs), "yyyy-MM-dd HH:mm:ss");
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(filePath);
        fileInfo.setFileSize(fileSize + "");
        fileInfo.setFileTime(duration.toString().trim());
        fileInfo.setType(50005);
        fileInfo.setFileCreatetime(time_norm);
        // An empty location, or the text "nullnull" that concatenating two nulls produces, is
        // stored as a no-location message.
        if (StringUtils.isEmpty(location) || location.equals(null + "" + null)) {
            fileInfo.setFileLoc("无法获取位置信息");
        } else {
            fileInfo.setFileLoc(location);
        }
        fileInfo.setExtraInfo((String) SharedPrefsHelper.getValue(this, "RsaInfo", "priKey", 0));
        fileInfo.setProgress((Integer) SharedPrefsHelper.getValue(this, "RsaInfo", "rsaId", 2));
        fileInfo.setDescription(longLat);
        fileInfo.setRetryCount(totalMinutes);
        // The checksum covers the whole file. The signature over the four sign parts, keyed by
        // getSignKey, is stored through setRemoteUrl. Signing and saving share one try, so a
        // signing failure skips the save.
        fileInfo.setChecksum(HashUtils.getFileHash(filePath));
        String sign = fileInfo.getSignKey();
        try {
            fileInfo.setRemoteUrl(HashUtils.sign(fileInfo.getSignHead() + fileInfo.getSignBody() + fileInfo.getSignExtra() + fileInfo.getSignTail(), sign));
            FileManager.getInstance().save(fileInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("jdoe---Exception:" + e.getMessage());
        }
        // Blocks the calling thread for 2000 ms before AppUtils.exitApp().
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The app exits whether or not the record was saved.
        AppUtils.exitApp();
    }

    /**
     * Pads to two digits only below 10, so 360000 s gives "100".
     */
    public CharSequence getHoursText() {
        hoursPart = durationSeconds / 3600;
        return hoursPart < 10 ? ("0" + hoursPart) : String.valueOf(hoursPart);
    }

    /**
     * Parts are two digit to fit 20:20 format
     *
     * @return Two digit string of the minutes part
     */
    public CharSequence getMinutesText() {
        // Example: 3725 s gives (3725 / 60) % 60 = 62 % 60 = 2, shown as "02".
        minutesPart = (durationSeconds / 60) % 60;
        return minutesPart < 10 ? ("0" + minutesPart) : String.valueOf(minutesPart);
    }

    /**
     * Example: 3725 % 60 = 5, shown as "05".
     */
    public CharSequence getSecondsText() {
        secondsPart = durationSeconds % 60;
        return secondsPart < 10 ? ("0" + secondsPart) : String.valueOf(secondsPart);
    }
}
