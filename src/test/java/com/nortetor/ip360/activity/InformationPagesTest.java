package com.nortetor.ip360.activity;

import static com.nortetor.ip360.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.dialog.PrivacyAgreementDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import app.common.net.config.ApiUrls;
import server.BackendStub;

/**
 * The information pages: the agreement and the privacy policy from About us, the sign-in
 * consent, the campaign page's bridge and the test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    private static String title(android.app.Activity screen) {
        return text(screen, R.id.tv_title);
    }

    @Test
    public void aboutUsOpensTheAgreementAndThePrivacyPolicy() {
        AboutUsAcctivity about = TestSupport.openFromHome("关于我们", AboutUsAcctivity.class);
        TestSupport.click(about, R.id.rl_useragreement);
        UserAgreementActivity agreement = TestSupport.next(about, UserAgreementActivity.class);
        assertEquals("服务协议", title(agreement));
        assertEquals(1, ((android.view.ViewGroup) agreement.findViewById(R.id.mWebViewParent)).getChildCount());

        TestSupport.click(about, R.id.rl_privacy_agreement);
        UserAgreementActivity privacy = TestSupport.next(about, UserAgreementActivity.class);
        assertEquals("隐私保护政策", title(privacy));
        assertEquals("https://portal.example/mobile/activities/privacyPolicy.html",
                privacy.getIntent().getStringExtra("agreementUrl"));
    }

    @Test
    public void signingInWaitsForConsent() throws Exception {
        BackendStub.store().createUser("13919000011", com.nortetor.ip360.utils.Md5Utils.md5(TestSupport.PASSWORD));
        LoginActivity login = TestSupport.openFromHome("登录", LoginActivity.class);
        TestSupport.type(login, R.id.et_useraccount, "13919000011");
        TestSupport.type(login, R.id.et_userpwd, TestSupport.PASSWORD);
        TestSupport.click(login, R.id.btn_loginin);
        PrivacyAgreementDialog consent = (PrivacyAgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // Its links open the agreement and the privacy policy.
        TextView text = consent.findViewById(R.id.mDLoginContent);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私保护政策", policy.getStringExtra("title"));

        // Declining leaves the user signed out; nothing is sent.
        int logged = BackendStub.log().size();
        consent.findViewById(R.id.mDLoginCancel).performClick();
        assertFalse(consent.isShowing());
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(logged, BackendStub.log().size());
        assertFalse(login.isFinishing());
        assertEquals("", TestSupport.pref("token"));

        TestSupport.click(login, R.id.btn_loginin);
        TestSupport.agreeToSignIn();
        TestSupport.waitFor("sign-in", login::isFinishing);
        assertFalse(TestSupport.pref("token").isEmpty());
    }

    @Test
    public void theCampaignPageSendsASignedOutUserToSignIn() throws Exception {
        ActivityH5Activity page = TestSupport.openFromHome("活动", ActivityH5Activity.class);
        WebView web = page.findViewById(R.id.activityh5_webview);
        assertEquals(ApiUrls.url(ApiUrls.ACTIVITY_PAGE), shadowOf(web).getLastLoadedUrl());
        assertSame(page, shadowOf(web).getJavascriptInterface("android"));
        assertEquals("活动", title(page));

        page.toActivity("active_package", "1");
        TestSupport.next(page, LoginActivity.class);
        assertTrue(page.isFinishing());

        // A page that fails to load falls back to the shipped offline page.
        ActivityH5Activity offline = TestSupport.openFromHome("活动", ActivityH5Activity.class);
        WebView offlineWeb = offline.findViewById(R.id.activityh5_webview);
        shadowOf(offlineWeb).getWebViewClient().onReceivedError(offlineWeb, -2, "net error", ApiUrls.url(ApiUrls.ACTIVITY_PAGE));
        assertEquals("file:///android_asset/default.html", shadowOf(offlineWeb).getLastLoadedUrl());
        try (InputStream in = offline.getAssets().open("default.html")) {
            assertTrue(in.read() > 0);
        }

        // Signed in, the register action only says so.
        TestSupport.signIn("13919000012");
        ActivityH5Activity signedIn = TestSupport.openFromHome("活动", ActivityH5Activity.class);
        signedIn.toActivity("active_register", "1");
        assertEquals("您已登录无需注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signedIn).getNextStartedActivity());
        assertFalse(signedIn.isFinishing());
    }

    @Test
    public void theTestScreenOpensWithItsLightSwitch() {
        DemoTest demo = TestSupport.openFromHome("测试页", DemoTest.class);
        CheckBox light = demo.findViewById(R.id.capture_light);
        assertFalse(light.isChecked());
        light.performClick();
        assertTrue(light.isChecked());
    }
}
