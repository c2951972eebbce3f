package com.nortetor.ip360.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.BackendStub;

/**
 * Sign up, sign in (confirming the consent dialog) and reset the password through the real screens
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String MOBILE = "13800138000";

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    /** The last replies land in this test, not in the next or on the stopped server. */
    @After
    public void letRepliesLand() throws InterruptedException {
        TestSupport.quiet();
    }

    @AfterClass
    public static void stopServer() {
        BackendStub.stop();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String pref(String key) {
        Object value = SharedPrefsHelper.getValue(org.robolectric.RuntimeEnvironment.getApplication(),
                "IP360_user_key", key, key.equals("userId") ? 2 : 0);
        return String.valueOf(value);
    }

    private void register(String password) throws InterruptedException {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        type(register, R.id.et_phonenum, MOBILE);
        click(register, R.id.btn_send_code);
        waitFor("sms code", () -> BackendStub.lastCode(MOBILE) != null);

        type(register, R.id.et_cercode, BackendStub.lastCode(MOBILE));
        click(register, R.id.btn_register);
        assertEquals("手机号、验证码和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_setpwd, password);
        click(register, R.id.btn_register);
        waitFor("registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MOBILE, Shadows.shadowOf(register).getResultIntent().getStringExtra("account"));
        controller.destroy();
    }

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void signUpSignInAndResetThePassword() throws Exception {
        register("abc12345");

        LoginActivity login = openLogin();
        type(login, R.id.et_useraccount, MOBILE);
        click(login, R.id.btn_loginin);
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_userpwd, "wrong999");
        click(login, R.id.btn_loginin);
        TestSupport.agreeToSignIn();
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", pref("token"));

        type(login, R.id.et_userpwd, "abc12345");
        click(login, R.id.btn_loginin);
        TestSupport.agreeToSignIn();
        waitFor("sign-in", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String token = pref("token");
        assertFalse(token.isEmpty());
        assertEquals(MOBILE, pref("userAccount"));
        assertEquals(String.valueOf(BackendStub.store().findUser(MOBILE).id), pref("userId"));
        assertEquals(BackendStub.store().findUser(MOBILE), BackendStub.store().userByToken(token));

        // The sign-in screen leads to the password reset.
        LoginActivity again = openLogin();
        click(again, R.id.tv_forget_pwd);
        Intent next = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(findPwdActivity.class.getName(), next.getComponent().getClassName());

        findPwdActivity reset = Robolectric.buildActivity(findPwdActivity.class, next).setup().get();
        type(reset, R.id.et_account, MOBILE);
        click(reset, R.id.btn_send_code);
        waitFor("reset code", () -> BackendStub.log().stream().anyMatch(l -> l.contains("sms2 to " + MOBILE)));
        type(reset, R.id.et_cercode, BackendStub.lastCode(MOBILE));
        type(reset, R.id.et_newpwd, "");
        click(reset, R.id.btn_next);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_newpwd, "xyz67890");
        click(reset, R.id.btn_next);
        waitFor("password reset", reset::isFinishing);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        Intent toLogin = Shadows.shadowOf(reset).getNextStartedActivity();
        assertNotNull(toLogin);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The old password no longer works; the new one does.
        LoginActivity last = openLogin();
        type(last, R.id.et_useraccount, MOBILE);
        type(last, R.id.et_userpwd, "abc12345");
        click(last, R.id.btn_loginin);
        TestSupport.agreeToSignIn();
        waitForToast("账号或密码错误");
        type(last, R.id.et_userpwd, "xyz67890");
        click(last, R.id.btn_loginin);
        TestSupport.agreeToSignIn();
        waitFor("sign-in with the new password", last::isFinishing);
        assertFalse(pref("token").equals(token));
    }
}
