/*
 * Application class that sets up process-wide services at startup and exposes its single instance
 * through several static getters. onCreate records the instance and main-thread handles and
 * initializes the TOSClientKit SDK with a Glide-backed image loader. It then runs initComponents
 * only when a stored flag is true; that method sets up storage, crash reporting, a screen-off
 * receiver, a connectivity receiver and finally the X5 web core. As an UncaughtExceptionHandler,
 * the class writes device fields and the stack trace to a file and then kills the process.
 */
package com.nortetor.ip360.application;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.TImageLoader;
import com.tinet.oskit.listener.TImageLoaderListener;
import com.tinet.oslib.config.TOSInitOption;
import com.nortetor.ip360.receiver.NetBroadcastReceiver;
import com.nortetor.ip360.utils.AppContextHolder;
import com.nortetor.ip360.utils.AppInitializer;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.x5.X5ProcessInitService;

import app.channel.ChannelInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

public class MyApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler {
    private static MyApplication sInstance;
    private static MyApplication sApp;

    /**
     * All five accessors return the same sInstance, which is null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return sInstance;
    }

    public static MyApplication getAppInstance() {
        return sInstance;
    }

    public static MyApplication getApplication() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }
    private  static ImageLoader sImageLoader;
    private static int sMainThreadId;
    private static Thread sMainThread;
    private static Handler sHandler;
    private static Looper sMainLooper;

    public boolean isActive = true;

    public PowerManager.WakeLock wakeLock;

    public boolean isFirstLaunch;

    /**
     * Counts failed X5 view initializations; onViewInitFinished uses it to cap the retries.
     */
    private int x5InitRetryCount = 0;


    private void initTosSdk() {


        TOSInitOption option = new TOSInitOption();
        option.setAccessId("");
        option.setAccessSecret("");
        option.setEnterpriseId(8010216L);
         option.setApiUrl("https://octopus-api-1.vlink.cn/api/sdk/v1");
         option.setOnlineUrl("https://chat-app-sh.clink.cn");
        option.setDebug(false);//测试环境设置为true，上线环境设置为false

        // The anonymous TImageLoader lets the SDK load pictures through Glide; each overload
        // either loads into a view or hands a Drawable to a callback.
        TOSClientKit.initSDK(this, option, new TImageLoader() {
            @Override
            public void loadImage(ImageView imageView, Object imagePath) {
                Glide.with(imageView.getContext())
                        .load(imagePath)
                        .error(R.drawable.ti_ic_load_default_image)
                        .placeholder(R.drawable.ti_ic_load_default_image)
                        .into(imageView);
            }

            @Override
            public void loadImage(ImageView imageView, Object imagePath, int placeholderRes, int errorRes) {
                // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so this overload loads the image at
                // its source size and uses the caller's placeholder and error resources.
                Glide.with(imageView.getContext())
                        .load(imagePath)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .error(errorRes)
                        .placeholder(placeholderRes)
                        .into(imageView);
            }

            @Override
            public void loadImage(ImageView imageView, Object imagePath, int width, int height,final TImageLoaderListener imageListener) {
                // Wrapping the listener in ImageLoadListener reports success or failure to the SDK
                // while still letting Glide put the image or the error drawable into the view.
                Glide.with(imageView.getContext())
                        .load(imagePath)
                        .override(width,height)
                        .listener(new ImageLoadListener(imageListener))
                        .error(R.drawable.ti_ic_load_default_image)
                        .placeholder(R.drawable.ti_ic_load_default_image)
                        .into(imageView);
            }

            @Override
            public void loadImage(Context context, Object imagePath, int width, int height, final TImageLoaderListener imageListener) {
                // With no target view, the image is loaded at width by height and handed to the
                // listener through a CustomTarget; if the listener is null the result is dropped.
                Glide.with(context)
                        .load(imagePath)
                        .override(width, height)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                if (imageListener != null) {
                                    imageListener.onResourceReady(drawable);
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                if (imageListener != null) {
                                    imageListener.onLoadFailed();
                                }
                            }

                            // Nothing keeps the drawable outside the callback, so there is nothing
                            // to release when the load is cleared.
                            @Override
                            public void onLoadCleared(Drawable drawable) {
                            }
                        });
            }
        });
    }

    private void initX5() {
        // Runs only in the main process; isMainProcess also starts X5ProcessInitService there.
        if (!isMainProcess()) {
            return;
        }
        // Allows the core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setCoreMinVersion(45912);
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                DebugLog.logError("" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                DebugLog.logError("" + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                DebugLog.logError("" + i);
            }
        });
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                DebugLog.logError("" + b);
                // On a failed view init, the SDK state is reset and the core downloaded again. The
                // counter starts at 0 and the check passes for 0 through 10, so at most eleven
                // retries happen; later failures are only logged.
                if (!b) {
                    if (x5InitRetryCount <= 10) {
                        x5InitRetryCount++;
                        QbSdk.reset(MyApplication.this.getApplicationContext());
                        TbsDownloader.startDownload(MyApplication.this);
                    }
                }
            }
        });
        // A separate download is started only when the downloader reports one is needed,
        // independent of the retry path above.
        boolean needDownload = TbsDownloader.needDownload(this, TbsDownloader.DOWNLOAD_OVERSEA_TBS);
        DebugLog.logError("onCreate: $needDownload" + needDownload);
        if (needDownload) {
            TbsDownloader.startDownload(this);
        }
    }

    /**
     * Compares the current process name with the package name, which is the default process's
     * name. Every process first gets its own WebView data directory suffix, because Android does
     * not let several processes share one WebView data directory.
     */
    private boolean isMainProcess() {
        String processName = QbSdk.getCurrentProcessName(this);
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(this));

        DebugLog.logError("" + processName);

        if (processName.equals(getPackageName())) {
            startService(new Intent(this, X5ProcessInitService.class));
            return true;
        } else {
            return false;
        }
    }

    public void initImageLoader(Context context) {
        sImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // This configuration is built but never applied
        new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2097152))
                .memoryCacheSize(2097152)
                .discCacheSize(52428800)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .build();
    }
    /**
     * Returns the channel from ChannelInfo only while isFirstLaunch is true; otherwise it returns
     * an empty string.
     */
    public String getChannelName(){
        String channelId="";
        if(isFirstLaunch)
            channelId= ChannelInfo.getChannel(this);

        return channelId;
    }
    /**
     * Takes the ImageLoader singleton on first use; both branches call initImageLoader before
     * returning.
     */
    public ImageLoader getImageLoader(){
        if(sImageLoader==null){
            sImageLoader=ImageLoader.getInstance();
            initImageLoader(this);
            return sImageLoader;
        }else {
            initImageLoader(this);
            return sImageLoader;
        }

    }
    /**
     * Width in pixels of the default display as its metrics report it, so the value follows the
     * current orientation.
     */
    public  int getScreenWidth()
    {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this
                .getSystemService(this.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);

        int screenWidth = metric.widthPixels;
        return  screenWidth;
    }
    public String getToken(){
         // The fourth argument changes with the expected type: 0 here with a String cast, 2 with
         // the int user id, 1 with the boolean launch flag. The cast must match what was stored
         // under the key.
         String token= (String) SharedPrefsHelper.getValue(this, "IP360_user_key", "token", 0);
         return  token;
    }

    public int getUserId() {
        return (int) SharedPrefsHelper.getValue(this, "IP360_user_key", "userId", 2);
    }

    public int getVersionCode() {
        try {
            // Returns 0 when the lookup of this package fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }


    public String getVersionName() {
        final PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string if this package cannot be found.
            return "";
        }
        return packageInfo.versionName;
    }

    /**
     * Calls MMKV.initialize before AppInitializer.init, then sets up crash reporting, registers
     * the screen-off and connectivity receivers on the application context, and starts the X5
     * setup last. onCreate calls it only when the stored launch flag is true.
     */
    public  void initComponents(){
        MMKV.initialize(this);
        AppInitializer.init(this);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        CrashReport.initCrashReport(getApplicationContext(), "", false);

        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the application context, the receiver stays registered for the life of the
        // process.
        registerReceiver(screenOffReceiver, screenOffFilter);

        IntentFilter netetffFilter = new IntentFilter();
        netetffFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetBroadcastReceiver  netbetfReceiver = new NetBroadcastReceiver();
        registerReceiver(netbetfReceiver, netetffFilter);
        initX5();
    }

    /**
     * 判断录屏service是否正在运行
     */
    public boolean isScreenRecordServiceRunning() {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system returns; the loop stops at
        // the first entry whose class name equals the screen-recording service's fully qualified
        // name, and an empty list gives false at once.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals("com.nortetor.ip360.service.ScreenRecordService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 当屏幕灭屏时停止service
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the screen turns off, a running ScreenRecordService is stopped through an
            // explicit component built from this package name and the service class name.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (isScreenRecordServiceRunning()) {
                    Intent i = new Intent();
                    i.setComponent(new ComponentName(MyApplication.this.getPackageName(), "com.nortetor.ip360.service.ScreenRecordService"));
                    stopService(i);
                }
            }
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance is set before any SDK setup, so code reached from the calls below can already
        // use the static getters.
        sInstance = this;
        // new Handler() binds to the calling thread's looper, which here is the main thread, so
        // sHandler posts to the UI thread.
        sHandler = new Handler();
        sMainThread = Thread.currentThread();
        sMainLooper = getMainLooper();
        // Process.myTid()获取当前主线程的id
        sMainThreadId = Process.myTid();
        AppContextHolder.getInstance().setApplication(this);

        // The TOS SDK is initialized on every start, before the launch-flag check.
        initTosSdk();

        LogUtils.getConfig().setGlobalTag("NorteTor").setLogSwitch(false);

        // The boolean cast assumes a Boolean is stored; only when it is true are the other
        // components set up.
        isFirstLaunch = (boolean) SharedPrefsHelper.getValue(this, "app_key", "app_isFirst_in", 1);
        if (isFirstLaunch) {
            initComponents();
        }


    }


@Override
public void uncaughtException(Thread thread, Throwable throwable) {
    try {
        // The dump goes to errorLog.txt at the root of external storage: first each public field
        // of android.os.Build as name:value, then a separator line and the stack trace.
        PrintStream printStream = new PrintStream(new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"errorLog.txt")));
        // 此处是手机信息
        Class c = Class.forName("android.os.Build");
        Field[] fields = c.getFields();
        for (Field f : fields) {
            // f.get(null) works because the public fields of Build are static.
            printStream.println(f.getName() + ":" + f.get(null));
        }
        printStream.println("=============================================");
        throwable.printStackTrace(printStream);
    } catch (Exception e) {
        e.printStackTrace();
    }
    // The process is killed whether or not the log was written, since the catch only prints the
    // failure.
    Process.killProcess(Process.myPid());
}
    /**
     * Adapts a Glide RequestListener to the SDK's TImageLoaderListener; when the wrapped listener
     * is null, events are dropped.
     */
    class ImageLoadListener implements RequestListener<Drawable> {
        private TImageLoaderListener listener;
        public ImageLoadListener(TImageLoaderListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            // Returning false lets Glide go on with its default handling, so the error drawable is
            // still shown.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            if (listener != null) {
                listener.onResourceReady(resource);
            }

            // Returning false leaves it to Glide to set the loaded resource on the target.
            return false;
        }

    }


}
