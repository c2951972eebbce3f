package com.nortetor.ip360.capture;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.row;
import static com.nortetor.ip360.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppCompatCallbacks;
import android.compat.Compatibility;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.projection.IMediaProjection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.APPScreenRecordActivity;
import com.nortetor.ip360.activity.PhotoPreAct;
import com.nortetor.ip360.service.ScreenRecordService;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.appclean.AppCheckDialog;
import com.nortetor.ip360.utils.appclean.ScreenBlackActivity;
import com.nortetor.ip360.utils.appclean.ECheckUtils;
import com.nortetor.ip360.view.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.AppConstants;
import server.BackendStub;
import server.Store;

/**
 * Screen recording as evidence: the guide screen's gates, the recording service it
 * starts, and the environment check around it; the screen-off stop and the black cover.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordCaptureTest {

    private Thread.UncaughtExceptionHandler crashHandler;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @Before
    public void keepCrashHandler() {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * What the system hands an app below target 34 and Robolectric leaves out (it enables every
     * change): the MediaProjection callback rule (change 269849258, since 34) is off for it.
     */
    @Before
    public void compatChangesOfTheTargetSdk() {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < 34) {
            AppCompatCallbacks.install(new long[]{269849258L}, new long[0]);
        }
    }

    @After
    public void closeScreens() throws InterruptedException {
        CaptureHub.forgetPosition();
        Store.clockOffset = 0;
        proxy(false);
        Compatibility.clearBehaviorChangeDelegate();
        // The screens set the crash monitor as the process's handler; this JVM outlives the app.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        TestSupport.closeScreens();
    }

    private static APPScreenRecordActivity openGuide() throws InterruptedException {
        return CaptureHub.start("录屏取证", APPScreenRecordActivity.class);
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** An HTTP proxy set on the phone, or none. */
    private static void proxy(boolean on) {
        if (on) {
            System.setProperty("http.proxyHost", "10.0.0.1");
            System.setProperty("http.proxyPort", "8080");
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The rows of the result dialog, as "name:result". */
    private static List<String> results(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.mDCheckResultList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(((TextView) row.findViewById(R.id.mICResultTitle)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.mICResult)).getText());
        }
        return rows;
    }

    /**
     * Without the overlay permission the first tap opens its settings, the next asks to capture the
     * screen; the user agrees. Returns how the recording service was started.
     */
    private static Intent startRecording(APPScreenRecordActivity guide) {
        click(guide, R.id.start_screenrecord);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(guide).getNextStartedActivity().getAction());
        click(guide, R.id.start_screenrecord);
        Intent consent = Shadows.shadowOf(guide).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(guide).receiveResult(consent, Activity.RESULT_OK, projectionGranted());
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** The consent's answer: the screen projection the system grants, imitated (Robolectric has none). */
    private static Intent projectionGranted() {
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.TRUE
                                    : method.getReturnType() == int.class ? (Object) 0 : null;
                    }
                });
        binder.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    /** Lets the result dialog run its checks, then taps its button. */
    private static List<String> finishCheck(Dialog result) {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> rows = results(result);
        result.findViewById(R.id.mDCheckResultNow).performClick();
        ShadowLooper.idleMainLooper();
        return rows;
    }

    @Test
    public void aFailedEndCheckOffersToKeepTheRecordingAnyway() throws Exception {
        CaptureHub.verifiedUser("13912000034");
        network(ConnectivityManager.TYPE_MOBILE);
        APPScreenRecordActivity guide = openGuide();
        // With a proxy the start check fails and the recording stops; without it the next one passes.
        proxy(true);
        startRecording(guide);
        ShadowDialog.getLatestDialog().findViewById(R.id.mDialogCheckNo).performClick();
        assertTrue(finishCheck(ShadowDialog.getLatestDialog()).contains("代理:使用了代理"));
        assertNotNull("the start check failed", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        proxy(false);
        String file = startRecording(guide).getStringExtra("filePath");
        ShadowDialog.getLatestDialog().findViewById(R.id.mDialogCheckNo).performClick();
        assertTrue(finishCheck(ShadowDialog.getLatestDialog()).contains("代理:未使用代理"));
        assertNull("the start check passed", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        // A proxy turned on while recording fails the check at the end.
        proxy(true);
        click(guide, R.id.start_screenrecord);
        assertTrue(finishCheck(ShadowDialog.getLatestDialog()).contains("代理:使用了代理"));
        proxy(false);
        assertEquals(ScreenRecordService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse("the service will not preview it", ECheckUtils.isSkip);
        ECheckUtils.isSkip = true;
        WebCaptureTest.confirm(); // 继续保存
        Intent preview = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(PhotoPreAct.class.getName(), preview.getComponent().getClassName());
        assertEquals(50005, preview.getIntExtra("evidenceType", 0));
        assertEquals(file, preview.getStringExtra("filepath"));
    }

    @Test
    public void recordingAsksToTurnWifiOff() throws Exception {
        CaptureHub.verifiedUser("13912000031");
        network(ConnectivityManager.TYPE_WIFI);
        APPScreenRecordActivity guide = openGuide();
        click(guide, R.id.start_screenrecord);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void consentStartsTheServiceAndTheCheckFindsAMissingApp() throws Exception {
        CaptureHub.verifiedUser("13912000032");
        Store.clockOffset = WebCaptureTest.SERVER_TIME - System.currentTimeMillis();
        network(ConnectivityManager.TYPE_MOBILE);
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        APPScreenRecordActivity guide = openGuide();

        Intent service = startRecording(guide);
        assertEquals(ScreenRecordService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("audio", false));
        assertEquals("the server's time", WebCaptureTest.SERVER_TIME, service.getLongExtra("serviceTime", 0), 60_000);
        assertTrue(service.getStringExtra("filePath").startsWith(AppConstants.screenVideoDir + "/"));
        assertTrue(service.getStringExtra("filePath").endsWith(".mp4"));
        // The service starts capturing on the consent it was handed.
        Robolectric.buildService(ScreenRecordService.class, service).create().startCommand(0, 1);

        // The environment check: Taobao is installed, Kuaishou is not.
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof AppCheckDialog && choose.isShowing());
        RecyclerView apps = choose.findViewById(R.id.mDialogCheckList);
        row(apps, 3).performClick();
        row(apps, 5).performClick();
        choose.findViewById(R.id.mDialogCheckNow).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> rows = results(result);
        assertTrue(rows.toString(), rows.contains("淘宝验真:已通过"));
        assertTrue(rows.toString(), rows.contains("快手验真:无法验真"));
        assertTrue(rows.toString(), rows.contains("VPN:未开启VPN"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.mDCheckResultHintNo).getVisibility());
    }

    @Test
    public void whenTheServiceStopsTheRecordingGoesToThePreview() throws Exception {
        Store.User user = signIn("13912000033");
        BackendStub.store().credit(user, 1000);
        Store.clockOffset = WebCaptureTest.SERVER_TIME - System.currentTimeMillis();
        ServiceController<ScreenRecordService> service = Robolectric.buildService(ScreenRecordService.class).create();
        service.destroy();
        TestSupport.waitFor("the preview",
                () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent preview = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPreAct.class.getName(), preview.getComponent().getClassName());
        assertEquals(50005, preview.getIntExtra("evidenceType", 0));
        assertEquals("video", preview.getStringExtra("type"));
        assertEquals("the server's time", WebCaptureTest.SERVER_TIME, preview.getLongExtra("date", 0), 60_000);

        // A recording the end check refused is not previewed (the guide offers to keep or drop it).
        ECheckUtils.isSkip = false;
        Robolectric.buildService(ScreenRecordService.class).create().destroy();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("reset for the next recording", ECheckUtils.isSkip);
    }

    @Test
    public void turningTheScreenOffStopsARunningRecording() throws Exception {
        com.nortetor.ip360.activity.SplashActivty splash =
                Robolectric.buildActivity(com.nortetor.ip360.activity.SplashActivty.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        Context app = RuntimeEnvironment.getApplication();
        ComponentName recorder = new ComponentName(app, ScreenRecordService.class);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull("nothing runs, nothing stops", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = recorder;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent stopped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ScreenRecordService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(splash.isDestroyed());
    }

    private static void swipe(Activity screen, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 800, 0));
        screen.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 800, 0));
    }

    @Test
    public void theBlackCoverKeepsTheScreenOnUntilALongSwipe() {
        ScreenBlackActivity cover = TestSupport.openFromHome("黑屏", ScreenBlackActivity.class);
        assertTrue(MyApplication.getInstance().wakeLock.isHeld());
        swipe(cover, 100, 450);
        assertFalse(cover.isFinishing());
        swipe(cover, 900, 300);
        assertTrue(cover.isFinishing());
    }
}
