package com.nortetor.ip360.notary;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static com.nortetor.ip360.notary.NotaryFlow.NAME;
import static com.nortetor.ip360.notary.NotaryFlow.dialog;
import static com.nortetor.ip360.notary.NotaryFlow.message;
import static com.nortetor.ip360.notary.NotaryFlow.passLiveness;
import static com.nortetor.ip360.notary.NotaryFlow.row;
import static com.nortetor.ip360.notary.NotaryFlow.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.dapp.dongfang.internetnotaryoffice.wxapi.WXEntryActivity;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.MyNotarFile;
import com.nortetor.ip360.activity.NotarPaySelectActivity;
import com.nortetor.ip360.activity.NotarizationDetailActivity;
import com.nortetor.ip360.activity.QuestionActivity;
import com.nortetor.ip360.activity.SignActivity;
import com.nortetor.ip360.activity.SignNotaryFileActivity;
import com.nortetor.ip360.activity.SignPaperActivity;
import com.renvoria.camera.view.CameraContainer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import server.BackendStub;
import server.NotaryEndpoints;
import server.Store;
import server.WalletEndpoints;

/**
 * The steps after an application, each opened from its row in 我的公证: the inquiry
 * record with its video and signature, the documents signed after a face check, the detail and
 * the notarised files, and the fee.
 */
@RunWith(RobolectricTestRunner.class)
public class NotaryStepsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startBackend();
    }

    /** The imitated phone has a front camera. */
    @Before
    public void addCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    private static String action(MyNotarFile list, NotaryEndpoints.Application application) {
        View button = row(list, application).findViewById(R.id.btn_action);
        return button.getVisibility() == View.VISIBLE ? text(row(list, application), R.id.btn_action) : null;
    }

    @Test
    public void theInquiryNeedsEveryAnswerThenItsVideoAndSignatureGoToTheOffice() throws Exception {
        Store.User user = NotaryFlow.applicant("13916000011");
        NotaryEndpoints.Application application = NotaryFlow.apply(user);
        NotaryEndpoints.askInquiry(application, "A7K2", "您申请公证的证据是否真实、完整？", "您是否自愿申请办理本次公证？");

        MyNotarFile list = NotaryFlow.myNotarisations();
        assertEquals("询问笔录", action(list, application));
        row(list, application).findViewById(R.id.btn_action).performClick();
        QuestionActivity inquiry = next(list, QuestionActivity.class);
        assertEquals("被询问人：" + NAME, text(inquiry, R.id.tv_person));
        ListView questions = inquiry.findViewById(R.id.question_listView);
        assertEquals(2, questions.getAdapter().getCount());

        click(inquiry, R.id.btn_next);
        waitForToast("请确认已阅读告知书并同意");
        click(inquiry, R.id.ll_agreement);
        click(inquiry, R.id.btn_next);
        waitForToast("请进行活体检测");
        passLiveness(inquiry, R.id.live_check);
        questions.getAdapter().getView(0, null, questions).performClick();
        click(inquiry, R.id.btn_next);
        waitForToast("询问笔录回答有误");
        questions.getAdapter().getView(1, null, questions).performClick();
        click(inquiry, R.id.btn_next);
        waitFor("the video and signature", () -> Shadows.shadowOf(inquiry).peekNextStartedActivity() != null);

        SignActivity video = next(inquiry, SignActivity.class);
        assertEquals("A7K2", video.getIntent().getStringExtra("securityNumber"));
        // Neither a video nor a signature yet: nothing is sent.
        click(video, R.id.btn_commit);
        assertEquals(View.GONE, video.findViewById(R.id.ll_circleProgressBr).getVisibility());

        Shadows.shadowOf(video.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        click(video, R.id.sign_control_ll_start);
        assertEquals("结束录制", text(video, R.id.sign_control_tv_start));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(video, R.id.sign_control_ll_start);
        waitForToast("录制时间过短");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        click(video, R.id.sign_control_ll_start);
        assertEquals(View.VISIBLE, video.findViewById(R.id.sign_control_ll_play).getVisibility());
        // The camera would have written the recording to its file.
        CameraContainer camera = video.findViewById(R.id.camera_container);
        File recording = new File(camera.getRecordPath());
        Files.write(recording.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Opened again in this process, where the recording's path is kept, the screen shows.
        ActivityController<SignActivity> again = Robolectric.buildActivity(SignActivity.class, video.getIntent()).setup();
        assertFalse(again.get().isFinishing());
        again.pause().stop().destroy();
        click(video, R.id.btn_commit);
        assertEquals(View.GONE, video.findViewById(R.id.ll_circleProgressBr).getVisibility());

        sign(video, R.id.iv_sign);
        assertEquals(View.GONE, video.findViewById(R.id.click_to_sign).getVisibility());
        click(video, R.id.btn_commit);
        assertEquals("提交成功", message(dialog()));
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(video.isFinishing() && inquiry.isFinishing());

        assertTrue(application.inquired);
        assertTrue(application.inquiryVideo.file.length() > 0 && application.inquirySignature.file.length() > 0);
        assertTrue(application.fields.get("askLiveBodyPath").startsWith("/files/"));
        waitFor("the list again", () -> action(list, application) == null);
    }

    @Test
    public void theDocumentsAreSignedWithAgreementSignatureAndAFaceCheck() throws Exception {
        Store.User user = NotaryFlow.applicant("13916000012");
        NotaryEndpoints.Application application = NotaryFlow.apply(user);
        NotaryEndpoints.askSignature(application, "公证申请表", "告知书确认");

        MyNotarFile list = NotaryFlow.myNotarisations();
        assertEquals("签署文件", action(list, application));
        row(list, application).findViewById(R.id.btn_action).performClick();
        SignPaperActivity paper = next(list, SignPaperActivity.class);
        waitFor("the documents", () -> text(paper, R.id.tv_sign_title).equals("公证申请表"));
        // The first document is fetched for the PDF view (whose renderer is native: the device's).
        File pdfs = new File(paper.getCacheDir(), "pdf");
        waitFor("the document's file", () -> pdfs.list() != null && pdfs.list().length == 1);

        click(paper, R.id.btn_commit);
        waitForToast("请勾选并同意");
        ((CheckBox) paper.findViewById(R.id.cb_agreement)).setChecked(true);
        click(paper, R.id.btn_commit);
        waitForToast("请填写个人签名");
        sign(paper, R.id.iv_sign);
        assertEquals(View.GONE, paper.findViewById(R.id.click_to_sign).getVisibility());
        click(paper, R.id.btn_commit);
        waitForToast("请完成活体检测");
        assertFalse(application.faceVerified);

        passLiveness(paper, R.id.live_check);
        assertEquals("活体检测通过", text(paper, R.id.tv_live_check_status));
        click(paper, R.id.btn_commit);
        assertEquals("文件签署完成", message(dialog()));
        assertTrue(application.faceVerified && application.signed);
        assertTrue(application.signature.file.length() > 0);
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(paper.isFinishing());
        waitFor("the list again", () -> action(list, application) == null);
    }

    @Test
    public void theDetailShowsTheOfficesStateAndTheNotarisedFile() throws Exception {
        Store.User user = NotaryFlow.applicant("13916000013");
        NotaryEndpoints.Application application = NotaryFlow.apply(user);
        NotaryEndpoints.issue(application, "保全证据公证书");

        MyNotarFile list = NotaryFlow.myNotarisations();
        assertEquals("已出证", text(row(list, application), R.id.tv_status));
        ListView rows = list.findViewById(R.id.list_view);
        rows.performItemClick(row(list, application), 0, 0);
        NotarizationDetailActivity detail = next(list, NotarizationDetailActivity.class);
        waitFor("the detail", () -> text(detail, R.id.notarization_status).equals("已出证"));
        assertEquals("城东公证处", text(detail, R.id.notarization_name));
        assertEquals(NAME, text(detail, R.id.notarization_applicant));
        assertEquals("本人领取", text(detail, R.id.notarization_receive_method));
        assertEquals(NAME, text(detail, R.id.notarization_receiver));
        assertEquals("保全证据公证", text(detail, R.id.notarization_matter));
        assertEquals("诉讼", text(detail, R.id.notarization_purpose));
        assertEquals("自取", text(detail, R.id.notarization_requirement));
        assertEquals("系统分配", text(detail, R.id.notarization_notary));
        assertEquals(application.createTime, text(detail, R.id.notarization_receive_time));

        ListView files = detail.findViewById(R.id.lv_sign_file);
        waitFor("the notarised files", () -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        ListAdapter adapter = files.getAdapter();
        View file = adapter.getView(0, null, files);
        assertEquals("保全证据公证书", text(file, R.id.item_notary_sign_file_name));
        assertEquals(View.GONE, file.findViewById(R.id.item_notary_sign_file_downloaded).getVisibility());
        files.performItemClick(file, 0, 0);
        SignNotaryFileActivity pdf = next(detail, SignNotaryFileActivity.class);
        assertEquals("保全证据公证书", text(pdf, R.id.tv_title));
        click(pdf, R.id.iv_download);
        waitForToast("已下载");
        assertEquals(View.VISIBLE, adapter.getView(0, null, files)
                .findViewById(R.id.item_notary_sign_file_downloaded).getVisibility());
    }

    @Test
    public void theFeeKeepsItsBoundsAndItsOrderStaysUnpaidUntilTheMiniProgramPays() throws Exception {
        Store.User user = NotaryFlow.applicant("13916000014");
        NotaryEndpoints.Application application = NotaryFlow.apply(user);

        NotaryEndpoints.askFee(application, 1_000_000_100);
        MyNotarFile list = NotaryFlow.myNotarisations();
        assertEquals("缴费", action(list, application));
        row(list, application).findViewById(R.id.btn_action).performClick();
        NotarPaySelectActivity tooMuch = next(list, NotarPaySelectActivity.class);
        assertEquals("¥ 10000001.00", text(tooMuch, R.id.tv_money));
        click(tooMuch, R.id.btn_sure);
        waitForToast("充值金额需小于1000万");

        NotaryEndpoints.askFee(application, 0);
        list = NotaryFlow.myNotarisations();
        row(list, application).findViewById(R.id.btn_action).performClick();
        NotarPaySelectActivity nothing = next(list, NotarPaySelectActivity.class);
        click(nothing, R.id.btn_sure);
        waitForToast("充值金额最小为0.01");
        assertNull(application.orderNo);

        NotaryEndpoints.askFee(application, 12800);
        MyNotarFile fee = NotaryFlow.myNotarisations();
        row(fee, application).findViewById(R.id.btn_action).performClick();
        NotarPaySelectActivity pay = next(fee, NotarPaySelectActivity.class);
        assertEquals("¥ 128.00", text(pay, R.id.tv_money));
        click(pay, R.id.relative_wx);
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_checkbox_weixin)).isChecked());
        click(pay, R.id.btn_sure);
        waitFor("the order", () -> application.orderNo != null);
        // The mini program that takes the payment is not on this machine: the order stays unpaid.
        ShadowLooper.idleMainLooper();
        assertFalse(WalletEndpoints.isPaid(application.orderNo));
        assertEquals(View.GONE, pay.findViewById(R.id.payresult_rl).getVisibility());
        assertEquals("待缴费", text(row(NotaryFlow.myNotarisations(), application), R.id.tv_status));

        WalletEndpoints.markPaid(application.orderNo);
        assertEquals("已受理", text(row(NotaryFlow.myNotarisations(), application), R.id.tv_status));
        // The mini program returns to the app, whose callback entry tells the payment screen.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new WXLaunchMiniProgram.Resp());
        assertEquals("支付成功", text(pay, R.id.payresult_tv_stutas));
    }

    @Test
    public void aSubAccountPaysFromItsBalanceOnly() throws Exception {
        Store.User user = NotaryFlow.applicant("13916000015");
        synchronized (BackendStub.store()) {
            user.accountType = 3;
        }
        NotaryEndpoints.Application application = NotaryFlow.apply(user);
        NotaryEndpoints.askFee(application, 5000);
        MyNotarFile list = NotaryFlow.myNotarisations();
        row(list, application).findViewById(R.id.btn_action).performClick();
        NotarPaySelectActivity pay = next(list, NotarPaySelectActivity.class);
        waitFor("the account type", () -> pay.findViewById(R.id.relative_zfb).getVisibility() == View.GONE);
        assertEquals(View.GONE, pay.findViewById(R.id.relative_wx).getVisibility());
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_checkbox_yu_e)).isChecked());

        click(pay, R.id.relative_zfb);
        waitForToast("子账户不支持支付宝支付");
        click(pay, R.id.relative_wx);
        waitForToast("子账户不支持微信支付");
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_checkbox_yu_e)).isChecked());
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_checkbox_zfb)).isChecked());
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_checkbox_weixin)).isChecked());
    }
}
