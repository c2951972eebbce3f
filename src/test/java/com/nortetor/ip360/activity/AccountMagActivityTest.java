package com.nortetor.ip360.activity;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import app.config.AppConstants;
import server.BackendStub;
import server.Store;

/**
 * The account screen: the account as the server keeps it, the nickname, the avatar and the
 * real-name flag; binding a first phone and e-mail (BindPhoNumActivity, BindEmialActivity) and
 * changing them with codes to the old and the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMagActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    /** Home → 账户管理, once the account has come from the server. */
    static AccountMagActivity openAccount() throws InterruptedException {
        AccountMagActivity account = openFromHome("账户管理", AccountMagActivity.class);
        TextView balance = account.findViewById(R.id.tv_account_balance);
        waitFor("the account", () -> balance.getText().length() > 0);
        return account;
    }

    static int realNameFlag(String account) {
        return (Integer) SharedPrefsHelper.getValue(RuntimeEnvironment.getApplication(), "IP360_user_key",
                "realName" + account, 2);
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    @Test
    public void showsTheAccountAndChangesTheNickname() throws Exception {
        Store.User user = signIn("13910000001");
        synchronized (BackendStub.store()) {
            user.balance = 1234;
        }
        AccountMagActivity account = openAccount();
        assertEquals("12.34", text(account, R.id.tv_account_balance));
        assertEquals("13910000001", text(account, R.id.tv_bindphonenum));
        assertEquals(1, realNameFlag(user.account));

        click(account, R.id.activity_account_input_send);
        waitForToast("昵称不能为空");

        type(account, R.id.activity_account_input_et, "小王");
        click(account, R.id.activity_account_input_send);
        TextView nickname = account.findViewById(R.id.tv_nickname);
        waitFor("the new nickname", () -> "小王".equals(nickname.getText().toString()));
        assertEquals("小王", user.nickName);
    }

    @Test
    public void aVerifiedAccountSetsTheRealNameFlag() throws Exception {
        Store.User user = signIn("13910000002");
        synchronized (BackendStub.store()) {
            user.realNameState = 2;
            user.realName = "张小三";
            user.cardId = "11010519491231002X";
        }
        AccountMagActivity account = openAccount();
        assertEquals(2, realNameFlag(user.account));

        click(account, R.id.rl_Certification);
        RealNameInfoActivity info = next(account, RealNameInfoActivity.class);
        assertEquals("张*三", text(info, R.id.tv_realname));
        assertEquals("1101**********002X", text(info, R.id.tv_idcard));
        assertEquals("已认证", text(info, R.id.tv_status));
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        Store.User user = signIn("13910000003");
        TestSupport.keepAppFolders();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountMagActivity account = openAccount();
        pickAndCrop(account);

        waitForToast("头像修改成功");
        assertNotNull(user.headPortraitPath);
        assertTrue(user.headPortraitPath.startsWith(BackendStub.baseUrl()));
    }

    @Test
    public void anAvatarThatCannotBeSentEndsTheLoadingAndSaysSo() throws Exception {
        signIn("13910000004");
        TestSupport.keepAppFolders();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountMagActivity account = openAccount();
        TestSupport.withServer(TestSupport.closedServer(), () -> {
            pickAndCrop(account);
            waitForToast("头像上传失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void rowsTappedWithoutTheProfileOpenNothing() throws Exception {
        signIn("13910000005");
        TestSupport.withServer(TestSupport.closedServer(), () -> {
            AccountMagActivity account = openFromHome("账户管理", AccountMagActivity.class);
            waitForToast("网络连接失败");
            click(account, R.id.rl_Certification);
            click(account, R.id.rl_bind_mail);
            click(account, R.id.rl_bind_phonum);
            assertNull(Shadows.shadowOf(account).getNextStartedActivity());
        });
    }

    @Test
    public void refusedPermissionsLeadToThisAppsSettings() throws Exception {
        signIn("13910000006");
        AccountMagActivity account = openAccount();
        account.onRequestPermissionsResult(10001, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        Intent settings = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + account.getPackageName(), settings.getDataString());
    }

    /** Taps the avatar, picks a gallery picture and lets the system crop write the square avatar file. */
    private static void pickAndCrop(AccountMagActivity account) throws Exception {
        click(account, R.id.iv_headview);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_bottom_remark).performClick();
        ShadowActivity shadow = Shadows.shadowOf(account);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery hands back a picture, the system crop writes the square into the avatar file.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        File head = new File(AppConstants.headDir, "header_view.jpg");
        head.getParentFile().mkdirs();
        Bitmap square = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(head)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
    }

    private Intent request;

    /** Taps the account screen's entry; returns the screen it starts (its request kept for the result). */
    private <T extends Activity> T open(AccountMagActivity account, int entry, Class<T> screen) {
        click(account, entry);
        request = Shadows.shadowOf(account).peekNextStartedActivityForResult().intent;
        return next(account, screen);
    }

    /** Taps "获取验证码" and returns the new code that the stand-in sent to target. */
    private static String sendCode(Activity screen, String target) throws InterruptedException {
        String before = BackendStub.lastCode(target);
        click(screen, R.id.btn_send_code);
        waitFor("a code to " + target, () -> BackendStub.lastCode(target) != null
                && !Objects.equals(before, BackendStub.lastCode(target)));
        return BackendStub.lastCode(target);
    }

    /** The first step of a change: a wrong code to the old number or address is refused, the right one passes. */
    private static void checkOld(Activity rebind, String old) throws InterruptedException {
        String code = sendCode(rebind, old);
        type(rebind, R.id.et_cercode, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(rebind, R.id.btn_next);
        waitForToast("验证码错误或已过期");
        Button nextButton = rebind.findViewById(R.id.btn_next);
        assertEquals("下一步", nextButton.getText().toString());
        type(rebind, R.id.et_cercode, code);
        click(rebind, R.id.btn_next);
        waitFor("the old one checked", () -> "确认绑定".equals(nextButton.getText().toString()));
    }

    /** Binds target with a code sent to it, then hands the screen's result back to the account screen. */
    private void bindNew(AccountMagActivity account, Activity screen, String target) throws InterruptedException {
        type(screen, R.id.tv_binded_mobile, target);
        type(screen, R.id.et_cercode, sendCode(screen, target));
        click(screen, R.id.btn_next);
        waitFor("the binding", screen::isFinishing);
        ShadowActivity result = Shadows.shadowOf(screen);
        assertEquals(200, result.getResultCode());
        Shadows.shadowOf(account).receiveResult(request, result.getResultCode(), result.getResultIntent());
    }

    @Test
    public void aFirstPhoneIsBoundThenChangedWithCodesToTheOldAndTheNewNumber() throws Exception {
        Store.User user = signIn("13910000021");
        synchronized (BackendStub.store()) {
            user.mobile = null;
        }
        AccountMagActivity account = openAccount();
        TextView phone = account.findViewById(R.id.tv_bindphonenum);
        assertEquals("", phone.getText().toString());
        bindNew(account, open(account, R.id.rl_bind_phonum, BindPhoNumActivity.class), "13910000022");
        assertEquals("13910000022", user.mobile);
        assertEquals("13910000022", phone.getText().toString());

        ReBindPhoNumActivity rebind = open(account, R.id.rl_bind_phonum, ReBindPhoNumActivity.class);
        checkOld(rebind, "13910000022");
        bindNew(account, rebind, "13910000023");
        assertEquals("13910000023", user.mobile);
        assertEquals("13910000023", TestSupport.pref("bindedMobile" + user.account));
        assertEquals("13910000023", phone.getText().toString());
    }

    @Test
    public void aFirstEmailIsBoundThenChangedWithCodesToTheOldAndTheNewAddress() throws Exception {
        Store.User user = signIn("13910000024");
        AccountMagActivity account = openAccount();
        TextView email = account.findViewById(R.id.tv_bindemail);
        bindNew(account, open(account, R.id.rl_bind_mail, BindEmialActivity.class), "wang@example.com");
        assertEquals("wang@example.com", user.email);
        assertEquals("wang@example.com", email.getText().toString());

        ReBindEmailActivity rebind = open(account, R.id.rl_bind_mail, ReBindEmailActivity.class);
        checkOld(rebind, "wang@example.com");
        bindNew(account, rebind, "li@example.com");
        assertEquals("li@example.com", user.email);
        assertEquals("li@example.com", email.getText().toString());
    }
}
