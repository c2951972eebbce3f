package com.nortetor.ip360.activity;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import server.BackendStub;
import server.Store;

/**
 * Real name: name and ID number, the declaration with its signature and head
 * photo, and the state screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private static final String CARD_ID = "11010519491231002X";

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    /** The imitated phone has a back camera. */
    @Before
    public void addCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    private static void draw(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 60, 0));
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    @Test
    public void theDeclarationIsSignedPhotographedAndUploaded() throws Exception {
        Store.User user = signIn("13910000011");
        AccountMagActivity account = AccountMagActivityTest.openAccount();
        click(account, R.id.rl_Certification);
        RealNameCertification certification = next(account, RealNameCertification.class);

        type(certification, R.id.et_realname, "张小三");
        type(certification, R.id.et_cardid, "110105194912310021");
        click(certification, R.id.button_next);
        waitForToast("请输入正确的身份证号");

        type(certification, R.id.et_cardid, CARD_ID.toLowerCase());
        click(certification, R.id.button_next);
        waitFor("the declaration", () -> Shadows.shadowOf(certification).peekNextStartedActivity() != null);
        assertEquals(CARD_ID, user.cardId);
        RealNameStatementActivity statement = next(certification, RealNameStatementActivity.class);
        assertEquals("声明人：张小三", text(statement, R.id.state_name));
        assertEquals(user.publicKey, text(statement, R.id.public_key));

        // Neither signature nor photo yet: nothing is sent.
        click(statement, R.id.btn_commit);
        assertEquals(View.GONE, statement.findViewById(R.id.ll_circleProgressBr).getVisibility());

        click(statement, R.id.iv_sign);
        ShadowActivity shadow = Shadows.shadowOf(statement);
        Intent paintRequest = shadow.peekNextStartedActivityForResult().intent;
        PaintActivity paint = next(statement, PaintActivity.class);
        draw(paint.findViewById(R.id.paintView));
        click(paint, R.id.btn_title_right);
        assertTrue(paint.isFinishing());
        assertEquals(10001, Shadows.shadowOf(paint).getResultCode());
        Intent signed = Shadows.shadowOf(paint).getResultIntent();
        File signature = new File(signed.getStringExtra("paintPath"));
        assertTrue(signature.getName().endsWith(".png") && signature.length() > 0);
        shadow.receiveResult(paintRequest, 10001, signed);
        assertEquals(View.GONE, statement.findViewById(R.id.click_to_sign).getVisibility());

        // A signature alone is not enough either.
        click(statement, R.id.btn_commit);
        assertEquals(View.GONE, statement.findViewById(R.id.ll_circleProgressBr).getVisibility());

        click(statement, R.id.sign_control_ll_start);
        TextView start = statement.findViewById(R.id.sign_control_tv_start);
        assertEquals("重新拍照", start.getText().toString());

        click(statement, R.id.btn_commit);
        waitFor("the upload", statement::isFinishing);
        waitForToast("提交成功，请等待审核");
        assertTrue(certification.isFinishing());
        assertEquals(3, user.realNameState);
        assertNotNull(user.realNamePhoto);
        assertTrue(user.realNameSignature.file.length() > 0);
    }

    @Test
    public void theStateScreenShowsAReviewAndARefusalThatCanBeRetried() throws Exception {
        Store.User user = signIn("13910000012");
        synchronized (BackendStub.store()) {
            user.realName = "李四";
            user.cardId = CARD_ID;
            user.realNameState = 3;
        }
        AccountMagActivity account = AccountMagActivityTest.openAccount();
        assertEquals(1, AccountMagActivityTest.realNameFlag(user.account));
        click(account, R.id.rl_Certification);
        RealNameInfoActivity reviewing = next(account, RealNameInfoActivity.class);
        assertEquals("审核中", text(reviewing, R.id.tv_status));
        assertEquals("*四", text(reviewing, R.id.tv_realname));
        assertEquals(View.GONE, reviewing.findViewById(R.id.failed_again).getVisibility());

        synchronized (BackendStub.store()) {
            user.realNameState = 4;
        }
        account = AccountMagActivityTest.openAccount();
        click(account, R.id.rl_Certification);
        RealNameInfoActivity refused = next(account, RealNameInfoActivity.class);
        assertEquals("认证失败", text(refused, R.id.tv_status));
        click(refused, R.id.failed_again);
        assertTrue(refused.isFinishing());
        RealNameCertification again = next(refused, RealNameCertification.class);
        assertEquals("李四", text(again, R.id.et_realname));
        assertEquals(CARD_ID, text(again, R.id.et_cardid));
        click(again, R.id.button_next);
        waitFor("the declaration", () -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(1, user.realNameState);
    }
}
