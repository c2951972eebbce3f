package com.nortetor.ip360.activity;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.bean.AuthListItemBean;
import com.nortetor.ip360.view.RefreshListView;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import server.BackendStub;
import server.IdentityEndpoints;
import server.Store;

/**
 * Identity verification and its records: the name and ID number, the fee notice, the
 * face check and its result; the records list with the chain upload, remarks, delete, and the rules
 * that guard them (real name, balance, expiry).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {

    public static final String NAME = "张小三";
    public static final String CARD_ID = "11010519491231002X";

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    /**
     * Signed in, with a real-name record of NAME / CARD_ID and this balance in cents; the account
     * screen has been seen, which keeps the real-name flag that the records screen reads.
     */
    public static Store.User realNamed(String mobile, int balance) throws InterruptedException {
        Store.User user = TestSupport.signIn(mobile);
        synchronized (BackendStub.store()) {
            user.realNameState = 2;
            user.realName = NAME;
            user.cardId = CARD_ID;
            user.balance = balance;
        }
        AccountMagActivityTest.openAccount();
        return user;
    }

    /** Home → 存证记录, once this many records have come. */
    public static AuthenticationActivity openRecords(int count) throws InterruptedException {
        AuthenticationActivity records = openFromHome("存证记录", AuthenticationActivity.class);
        waitFor(count + " records", () -> count(records) == count);
        return records;
    }

    public static int count(AuthenticationActivity records) {
        RefreshListView list = records.findViewById(R.id.listView);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row of the record at this position, as the list binds it. */
    public static View row(AuthenticationActivity records, int position) {
        RefreshListView list = records.findViewById(R.id.listView);
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The record at this position, as the list holds it. */
    public static AuthListItemBean item(AuthenticationActivity records, int position) {
        RefreshListView list = records.findViewById(R.id.listView);
        return (AuthListItemBean) list.getAdapter().getItem(list.getHeaderViewsCount() + position);
    }

    /** Taps the record's row and returns the action popup it opens. */
    public static View actions(AuthenticationActivity records, int position) {
        row(records, position).findViewById(R.id.rl_item).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The message of the prompt on show (not the progress), or null. */
    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_c_c_message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps start; the screen ignores a tap within a second of the last one. */
    static void start(AuthenticationActivity records) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(records, R.id.start_check);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** A camera frame as the detector would select it: JPEG bytes. */
    private static byte[] frame() throws Exception {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 120, 160);
        g.setColor(Color.ORANGE);
        g.fillOval(20, 30, 80, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void proceed(AuthenticationInfoInputActivity input) {
        // the screen ignores a second tap within 500 ms
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(input, R.id.button_next);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCheckIsRefusedForABadIdThenPaidDetectedVerifiedRecordedAndPutOnTheChain() throws Exception {
        Store.User user = realNamed("13914000001", 1000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AuthenticationActivity records = openRecords(0);
        start(records);
        waitFor("the input screen", () -> Shadows.shadowOf(records).peekNextStartedActivity() != null);
        AuthenticationInfoInputActivity input = next(records, AuthenticationInfoInputActivity.class);
        ShadowActivity shadow = Shadows.shadowOf(input);

        type(input, R.id.et_realname, NAME);
        type(input, R.id.et_cardid, "110105194912310021");
        proceed(input);
        waitForToast("请输入正确的身份证号");
        assertNull(shadow.peekNextStartedActivity());

        // A name that the real-name record does not hold; the ID's x is taken as X.
        type(input, R.id.et_realname, "李四");
        type(input, R.id.et_cardid, CARD_ID.toLowerCase());
        proceed(input);
        assertTrue(text(dialog(), R.id.dialog_c_c_message).contains("￥2.00"));
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        // The detection screen here has no detector: it ends with its inner error.
        SilentLivenessActivity detection = next(input, SilentLivenessActivity.class);
        TestSupport.returnResult(detection, input);
        waitForToast("未检测到活体");

        // Paid once: the next try goes straight to the detection, which hands back a frame and the face.
        proceed(input);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(SilentLivenessActivity.class.getName(), request.intent.getComponent().getClassName());
        Intent detected = new Intent().putExtra(SilentLivenessActivity.RESULT_IMAGE, frame())
                .putExtra(SilentLivenessActivity.RESULT_FACE_RECT, new Rect(20, 30, 100, 130));
        shadow.receiveResult(request.intent, Activity.RESULT_OK, detected);
        waitFor("the failed result", () -> "核验失败".equals(text(input, R.id.check_shot_result_msg2)));
        waitForToast("核验失败：姓名与身份证号不一致");
        assertEquals(View.GONE, input.findViewById(R.id.input_form).getVisibility());
        assertEquals("*四", text(input, R.id.tv_result_name));
        assertEquals(800, user.balance);

        // Checked again with the right name: a failed check asks for the fee again.
        click(input, R.id.btn_retry);
        type(input, R.id.et_realname, NAME);
        proceed(input);
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, detected);
        waitFor("the passed result", () -> "核验通过".equals(text(input, R.id.check_shot_result_msg2)));
        assertEquals("张*三", text(input, R.id.tv_result_name));
        assertEquals("1101**********002X", text(input, R.id.tv_result_idcard));
        assertEquals(600, user.balance);

        // Back to the records, which load again: both checks wait for the chain.
        input.onBackPressed();
        TestSupport.returnResult(input, records);
        waitFor("2 records", () -> count(records) == 2);
        View passed = row(records, 0);
        assertEquals("张*三", text(passed, R.id.tv_filename));
        assertEquals("保全中，点击刷新完成", text(passed, R.id.tv_status));
        passed.findViewById(R.id.iv_retry).performClick();
        waitFor("the chain upload", () -> count(records) == 2 && "核验成功".equals(text(row(records, 0), R.id.tv_status)));
        assertEquals("保全中，点击刷新完成", text(row(records, 1), R.id.tv_status));
        row(records, 1).findViewById(R.id.tv_status).performClick();
        waitFor("the chain upload", () -> count(records) == 2 && "核验失败".equals(text(row(records, 1), R.id.tv_status)));

        // The record's detail shows the face photo that the check sent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        actions(records, 0).findViewById(R.id.popup_bottom_preview).performClick();
        waitFor("the detail", () -> Shadows.shadowOf(records).peekNextStartedActivity() != null);
        Intent detail = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(50006, detail.getIntExtra("flag", 0));
        assertEquals(item(records, 0).getMobileAuthenticationId(), detail.getIntExtra("pkValue", 0));
        assertTrue(detail.getStringExtra("url").startsWith(BackendStub.baseUrl() + "/files/"));
    }

    @Test
    public void theStartIsRefusedWithoutRealNameAndWithAShortBalanceOffersRecharge() throws Exception {
        Store.User user = TestSupport.signIn("13914000002");
        // The account screen keeps the real-name flag (not verified) for the records screen.
        AccountMagActivityTest.openAccount();
        AuthenticationActivity records = openRecords(0);
        start(records);
        assertEquals("为了保障您的合法权益，界定权利归属，请进行实名认证。", text(dialog(), R.id.dialog_c_c_message));
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        next(records, RealNameCertification.class);

        synchronized (BackendStub.store()) {
            user.realNameState = 2;
            user.balance = 150;
        }
        AccountMagActivityTest.openAccount();
        AuthenticationActivity again = openRecords(0);
        start(again);
        waitFor("the balance notice", () -> "余额不足，请充值！".equals(message()));
        assertEquals("去充值", text(dialog(), R.id.dialog_c_c_confirm));
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        AccountPayActivity pay = next(again, AccountPayActivity.class);
        assertEquals("¥1.50", pay.getIntent().getStringExtra("accountBalance"));
        assertEquals("账户余额：¥1.50", text(pay, R.id.accountpay_balance));
    }

    @Test
    public void aRemarkNeedsACertificateFromThePopupAndIsSavedFromTheRowAndARecordIsDeleted() throws Exception {
        Store.User user = realNamed("13914000003", 0);
        int older = IdentityEndpoints.addRecord(user, NAME, CARD_ID, 3, new Date());
        IdentityEndpoints.addRecord(user, "王五", "110105194912310013", 1, new Date());
        AuthenticationActivity records = openRecords(2);
        assertEquals("核验失败", text(row(records, 0), R.id.tv_status));
        assertEquals("核验成功", text(row(records, 1), R.id.tv_status));

        actions(records, 1).findViewById(R.id.popup_bottom_shenqinggongzheng).performClick();
        waitForToast("证据未申请存证证明，请申请成功后再操作");

        row(records, 1).findViewById(R.id.tv_remark).performClick();
        RemarkActivity remark = next(records, RemarkActivity.class);
        assertEquals(String.valueOf(older), remark.getIntent().getStringExtra("pkValue"));
        type(remark, R.id.et_remark, "入职核验");
        click(remark, R.id.button_save);
        waitFor("the remark saved", remark::isFinishing);
        TestSupport.returnResult(remark, records);
        waitFor("the records again", () -> count(records) == 2);
        assertEquals("入职核验", item(records, 1).getRemarks());

        actions(records, 0).findViewById(R.id.popup_bottom_delete1).performClick();
        assertEquals("是否确认删除？", text(dialog(), R.id.dialog_c_c_message));
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        waitForToast("删除成功");
        waitFor("one record left", () -> count(records) == 1);
        assertEquals("核验成功", text(row(records, 0), R.id.tv_status));
    }

    @Test
    public void aRecordWithAnEmptyNameIsListed() throws Exception {
        Store.User user = realNamed("13914000005", 0);
        IdentityEndpoints.addRecord(user, "", CARD_ID, 3, new Date());
        AuthenticationActivity records = openRecords(1);
        assertEquals("", text(row(records, 0), R.id.tv_filename));
        assertEquals("核验成功", text(row(records, 0), R.id.tv_status));
    }

    @Test
    public void anExpiredRecordBlocksItsActions() throws Exception {
        Store.User user = realNamed("13914000004", 5000);
        Calendar fourYearsAgo = Calendar.getInstance();
        fourYearsAgo.add(Calendar.YEAR, -4);
        IdentityEndpoints.addRecord(user, NAME, CARD_ID, 3, fourYearsAgo.getTime());
        AuthenticationActivity records = openRecords(1);
        for (int action : new int[]{R.id.popup_bottom_preview, R.id.popup_bottom_chakanzhengshu,
                R.id.popup_bottom_shenqinggongzheng, R.id.popup_bottom_shenqingbaoquan}) {
            ShadowToast.reset();
            actions(records, 0).findViewById(action).performClick();
            waitForToast("证据已过期，请续费后再操作");
            assertNull(Shadows.shadowOf(records).peekNextStartedActivity());
        }
    }
}
