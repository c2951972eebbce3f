package com.nortetor.ip360.notificationletter;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static com.nortetor.ip360.activity.IdentityCheckTest.CARD_ID;
import static com.nortetor.ip360.activity.IdentityCheckTest.NAME;
import static com.nortetor.ip360.activity.IdentityCheckTest.actions;
import static com.nortetor.ip360.activity.IdentityCheckTest.item;
import static com.nortetor.ip360.activity.IdentityCheckTest.message;
import static com.nortetor.ip360.activity.IdentityCheckTest.openRecords;
import static com.nortetor.ip360.activity.IdentityCheckTest.realNamed;
import static com.nortetor.ip360.activity.IdentityCheckTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.activity.AuthenticationActivity;
import com.nortetor.ip360.activity.CertificationActivity;
import com.nortetor.ip360.activity.PhotoDetailActivity;

import com.nortetor.ip360.view.RefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import app.config.AppConstants;
import server.BackendStub;
import server.EvidenceEndpoints;
import server.IdentityEndpoints;
import server.Store;

/**
 * Applying for an evidence certificate from an identity record's "申请保全": the notice
 * that must be agreed to, the cost review and submit, the submitted page, the result with the
 * certificate or the reason and a new application; a short balance offers recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_c_c_confirm).performClick();
    }

    /** The record's 申请保全 → the notice, agreed to → the cost review, once it has the cost. */
    private static NotificationLetterStep1Activity costReview(AuthenticationActivity records) throws Exception {
        actions(records, 0).findViewById(R.id.popup_bottom_shenqingbaoquan).performClick();
        NotificationLetterActivity notice = next(records, NotificationLetterActivity.class);
        click(notice, R.id.ll_choose);
        click(notice, R.id.btn_apply);
        NotificationLetterStep1Activity review = next(notice, NotificationLetterStep1Activity.class);
        waitFor("the cost", () -> !text(review, R.id.tv_total_price).isEmpty());
        return review;
    }

    @Test
    public void theNoticeMustBeAgreedThenTheCostIsReviewedAndTheApplicationSubmitted() throws Exception {
        Store.User user = realNamed("13914000011", 5000);
        int record = IdentityEndpoints.addRecord(user, NAME, CARD_ID, 3, new Date());
        AuthenticationActivity records = openRecords(1);

        actions(records, 0).findViewById(R.id.popup_bottom_shenqingbaoquan).performClick();
        NotificationLetterActivity notice = next(records, NotificationLetterActivity.class);
        assertEquals(String.valueOf(record), notice.getIntent().getStringExtra("pkValues"));
        click(notice, R.id.btn_apply);
        waitForToast("请先阅读并同意《“沪E存”存证告知书》");
        assertNull(Shadows.shadowOf(notice).peekNextStartedActivity());

        click(notice, R.id.ll_choose);
        click(notice, R.id.btn_apply);
        assertTrue(notice.isFinishing());
        NotificationLetterStep1Activity review = next(notice, NotificationLetterStep1Activity.class);
        waitFor("the cost", () -> "10.0元".equals(text(review, R.id.tv_total_price)));
        assertEquals(NAME, text(review, R.id.tv_name));

        click(review, R.id.btn_submit);
        assertEquals("确定提交该申请？", message());
        confirm();
        waitFor("the submitted page", review::isFinishing);
        next(review, NotificationLetterStep2Activity.class);
        assertEquals(4000, user.balance);
        assertEquals("3", EvidenceEndpoints.find(record).certificateStatus);

        // The records load again: under review, the record can't be deleted and shows the submitted page.
        // the list empties while it reloads (without telling the ListView, whose own count stays)
        RefreshListView list = records.findViewById(R.id.listView);
        waitFor("the record under review", () -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount() && "3".equals(item(records, 0).getCertificateStatus()));
        actions(records, 0).findViewById(R.id.popup_bottom_delete1).performClick();
        waitForToast("证据正在申请存证证明中，暂时不可删除");
        actions(records, 0).findViewById(R.id.popup_bottom_shenqingbaoquan).performClick();
        next(records, NotificationLetterStep2Activity.class);
    }

    @Test
    public void anApprovedApplicationShowsTheCertificateAndARefusedOneItsReasonAndANewApplication() throws Exception {
        Store.User user = realNamed("13914000012", 5000);
        int record = IdentityEndpoints.addRecord(user, NAME, CARD_ID, 3, new Date());
        AuthenticationActivity records = openRecords(1);
        NotificationLetterStep1Activity review = costReview(records);
        click(review, R.id.btn_submit);
        confirm();
        waitFor("the submitted page", review::isFinishing);

        IdentityEndpoints.review(record, false, "身份证照片不清晰");
        AuthenticationActivity again = openRecords(1);
        actions(again, 0).findViewById(R.id.popup_bottom_shenqingbaoquan).performClick();
        NotificationLetterStep3Activity refused = next(again, NotificationLetterStep3Activity.class);
        assertEquals("审批未通过", text(refused, R.id.tv_result));
        waitFor("the reason", () -> "身份证照片不清晰".equals(text(refused, R.id.tv_reason)));
        assertEquals("重新申请", text(refused, R.id.btn_see));
        click(refused, R.id.btn_see);
        NotificationLetterActivity notice = next(refused, NotificationLetterActivity.class);
        assertEquals(String.valueOf(record), notice.getIntent().getStringExtra("pkValues"));
        assertEquals(5, notice.getIntent().getIntExtra("type", 0));
        click(notice, R.id.ll_choose);
        click(notice, R.id.btn_apply);
        NotificationLetterStep1Activity review2 = next(notice, NotificationLetterStep1Activity.class);
        waitFor("the cost", () -> "10.0元".equals(text(review2, R.id.tv_total_price)));
        click(review2, R.id.btn_submit);
        confirm();
        waitFor("the submitted page", review2::isFinishing);
        assertEquals(3000, user.balance);

        IdentityEndpoints.review(record, true, null);
        AuthenticationActivity third = openRecords(1);
        actions(third, 0).findViewById(R.id.popup_bottom_shenqingbaoquan).performClick();
        NotificationLetterStep3Activity approved = next(third, NotificationLetterStep3Activity.class);
        assertEquals("审批已通过", text(approved, R.id.tv_result));
        assertEquals(View.GONE, approved.findViewById(R.id.tv_reason).getVisibility());
        click(approved, R.id.btn_see);
        CertificationActivity certificate = next(approved, CertificationActivity.class);
        waitFor("the certificate", () -> certificate.findViewById(R.id.ll_certificate).getVisibility() == View.VISIBLE);
        assertTrue(text(certificate, R.id.tv_cert_no).startsWith("证书编号：CZ"));
        assertEquals("证据名称：" + NAME, text(certificate, R.id.tv_cert_name));
        assertEquals("证据类型：身份核验", text(certificate, R.id.tv_cert_kind));
        assertEquals("申请人：" + NAME, text(certificate, R.id.tv_cert_applicant));

        // The record's detail downloads the certificate with the photo.
        EvidenceEndpoints.find(record).file = BackendStub.store().saveFile("face.jpg", new byte[]{1, 2, 3});
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        actions(third, 0).findViewById(R.id.popup_bottom_preview).performClick();
        waitFor("the detail", () -> Shadows.shadowOf(third).peekNextStartedActivity() != null);
        PhotoDetailActivity detail = next(third, PhotoDetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("certificateStatus"));
        assertTrue(detail.getIntent().getStringExtra("infoPath").contains(".pdf?certificateNo=CZ"));
        click(detail, R.id.btn_title_right);
        waitFor("the downloads", () -> "下载完成，前往下载列表查看？".equals(message()));
        waitFor("the downloads' threads to end", () -> Thread.getAllStackTraces().values().stream()
                .flatMap(Arrays::stream).noneMatch(f -> f.getClassName().startsWith(PhotoDetailActivity.class.getName())));

        // A picture address without a query downloads under its last path segment as well.
        String url = detail.getIntent().getStringExtra("url");
        String plain = url.substring(0, url.indexOf('?'));
        File photo = new File(AppConstants.identityDir, plain.substring(plain.lastIndexOf('/') + 1));
        assertTrue(photo.delete());
        PhotoDetailActivity plainDetail = Robolectric.buildActivity(PhotoDetailActivity.class,
                new Intent(detail.getIntent()).putExtra("url", plain)).setup().get();
        click(plainDetail, R.id.btn_title_right);
        waitFor("the picture", photo::exists);

        // The row's certificate button opens the same certificate; a record without one says so.
        int other = IdentityEndpoints.addRecord(user, NAME, CARD_ID, 3, new Date());
        AuthenticationActivity fourth = openRecords(2);
        row(fourth, 0).findViewById(R.id.tv_certificate_preview).performClick();
        CertificationActivity none = next(fourth, CertificationActivity.class);
        assertEquals(other, none.getIntent().getIntExtra("pkValue", 0));
        waitFor("the answer", () -> "该证据尚未出具存证证明".equals(text(none, R.id.tv_cert_message)));
        assertEquals(View.GONE, none.findViewById(R.id.ll_certificate).getVisibility());
    }

    @Test
    public void aShortBalanceAnswers309AndOffersRechargeWhileTheApplicationStaysOpen() throws Exception {
        Store.User user = realNamed("13914000013", 600);
        int record = IdentityEndpoints.addRecord(user, NAME, CARD_ID, 3, new Date());
        AuthenticationActivity records = openRecords(1);
        NotificationLetterStep1Activity review = costReview(records);
        click(review, R.id.btn_submit);
        confirm();
        waitFor("the recharge offer", () -> "账户余额不足，本次需10.00元，当前余额6.00元".equals(message()));
        assertEquals("去充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm))
                .getText().toString());
        confirm();
        next(review, AccountPayActivity.class);
        assertFalse(review.isFinishing());
        assertEquals(600, user.balance);
        assertEquals("0", EvidenceEndpoints.find(record).certificateStatus);
    }
}
