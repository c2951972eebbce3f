package com.nortetor.ip360.capture;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.AccountMagActivity;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.utils.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import server.BackendStub;
import server.Store;

/**
 * The way to a capture screen, as a user goes: signed in with a verified name (the account screen
 * keeps the flag the evidence hub asks for) and money on the account, on a phone with a back camera,
 * the permissions granted and a position; Home, the hub of the mode, 开始取证.
 */
final class CaptureHub {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private CaptureHub() {
    }

    static Store.User verifiedUser(String mobile) throws InterruptedException {
        Store.User user = signIn(mobile);
        synchronized (BackendStub.store()) {
            user.realName = "张三";
            user.cardId = "11010519491231002X";
            user.realNameState = 2;
        }
        BackendStub.store().credit(user, 1000);
        AccountMagActivity account = openFromHome("账户管理", AccountMagActivity.class);
        TextView balance = account.findViewById(R.id.tv_account_balance);
        waitFor("the account", () -> balance.getText().length() > 0);
        account.finish();

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        System.setProperty("baidu.location", "31.2304,121.4737");
        System.setProperty("baidu.location.address", "上海市黄浦区");
        System.setProperty("baidu.location.describe", "人民广场");
        return user;
    }

    /**
     * A tap a second after the one before (the hub and the camera drop taps that follow within a
     * second; the time of the last one outlives a test).
     */
    static void tap(Activity activity, int id) {
        AppUtils.isRepeatClick(0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        click(activity, id);
    }

    /** The phone's position is a setting of the JVM: it goes with the test. */
    static void forgetPosition() {
        System.clearProperty("baidu.location");
        System.clearProperty("baidu.location.address");
        System.clearProperty("baidu.location.describe");
    }

    /** Home, the hub of this mode, 开始取证: the capture screen the hub starts. */
    static <T extends Activity> T start(String mode, Class<T> screen) throws InterruptedException {
        PhotoListActivity hub = openFromHome(mode, PhotoListActivity.class);
        tap(hub, R.id.photolist_ll_takephoto);
        waitFor("the capture screen", () -> Shadows.shadowOf(hub).peekNextStartedActivity() != null);
        return next(hub, screen);
    }
}
