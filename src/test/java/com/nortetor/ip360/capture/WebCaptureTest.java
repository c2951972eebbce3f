package com.nortetor.ip360.capture;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.activity.WebActivity;
import com.nortetor.ip360.activity.WebDetailActivity;
import com.nortetor.ip360.activity.WebSearchActivity;
import com.nortetor.ip360.activity.ScreenRecordActivity;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import server.BackendStub;
import server.EvidenceEndpoints;
import server.Store;

/**
 * Web evidence: the snapshot (search or scan, browse, name the page, pay) and the web
 * screen recording.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCaptureTest {

    /** The server's clock (2023-11-14), set apart from the phone's. */
    static final long SERVER_TIME = 1_700_000_000_000L;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
        CaptureHub.forgetPosition();
        Store.clockOffset = 0;
    }

    private static WebSearchActivity openSearch() throws InterruptedException {
        return CaptureHub.start("网页快照取证", WebSearchActivity.class);
    }

    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", dialog instanceof ConfirmDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static WebDetailActivity browseAndPick(String url) throws InterruptedException {
        WebSearchActivity search = openSearch();
        type(search, R.id.web_search_url, url);
        click(search, R.id.web_search_button);
        WebActivity web = next(search, WebActivity.class);
        click(web, R.id.web_quzheng);
        return next(web, WebDetailActivity.class);
    }

    @Test
    public void aNamedPageBecomesAPaidSnapshotTask() throws Exception {
        Store.User user = CaptureHub.verifiedUser("13912000001");
        WebDetailActivity detail = browseAndPick("https://example.com/news");
        assertEquals("https://example.com/news", text(detail, R.id.et_url));

        type(detail, R.id.et_name, "");
        click(detail, R.id.btn_confirm);
        waitForToast("请输入证据名称");
        type(detail, R.id.et_name, "新闻页面");
        type(detail, R.id.et_url, "");
        click(detail, R.id.btn_confirm);
        waitForToast("请输入url地址");
        assertTrue(EvidenceEndpoints.of(user).isEmpty());

        type(detail, R.id.et_url, "https://example.com/news");
        click(detail, R.id.btn_confirm);
        waitFor("the fee", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        waitFor("the task", detail::isFinishing);
        assertEquals(1, Shadows.shadowOf(detail).getResultCode());

        List<EvidenceEndpoints.Record> records = EvidenceEndpoints.of(user);
        assertEquals(1, records.size());
        EvidenceEndpoints.Record snapshot = records.get(0);
        assertEquals(30001, snapshot.fileType);
        assertEquals("2", snapshot.evidenceType);
        assertEquals(2, snapshot.status);
        assertEquals("新闻页面", snapshot.fileTitle);
        assertEquals("https://example.com/news", snapshot.fileLocation);
        assertEquals(900, user.balance);
    }

    /** An NV21 camera frame of this size showing a QR code of the text. */
    static byte[] qrFrame(String text, Camera.Size size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aScannedQrCodeOpensItsPageAndJoinsTheHistory() throws Exception {
        CaptureHub.verifiedUser("13912000003");
        WebSearchActivity search = openSearch();
        click(search, R.id.btn_title_right_iv);
        CaptureActivity capture = next(search, CaptureActivity.class);

        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame without a code: the scanner goes on.
        capture.onPreviewFrame(new byte[size.width * size.height * 3 / 2], camera);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(capture.isFinishing());
        capture.onPreviewFrame(qrFrame("https://example.com/qr", size), camera);
        waitFor("the decoded code", capture::isFinishing);
        assertEquals(1, Shadows.shadowOf(capture).getResultCode());
        assertEquals("https://example.com/qr", Shadows.shadowOf(capture).getResultIntent().getStringExtra("result"));

        TestSupport.returnResult(capture, search);
        WebActivity web = next(search, WebActivity.class);
        assertEquals("https://example.com/qr", web.getIntent().getStringExtra("url"));
        ListView history = search.findViewById(R.id.web_history_list);
        assertEquals("https://example.com/qr", history.getAdapter().getItem(0));
    }

    @Test
    public void aWebRecordingIsPaidPerMinuteAndDatedByTheServer() throws Exception {
        Store.User user = CaptureHub.verifiedUser("13912000004");
        Store.clockOffset = SERVER_TIME - System.currentTimeMillis();
        ScreenRecordActivity recording = CaptureHub.start("网页录屏取证", ScreenRecordActivity.class);
        type(recording, R.id.activity_screentype_evidence_name_input, "直播回放");
        type(recording, R.id.activity_screenrecord_url, "example");
        click(recording, R.id.activity_screenrecord_livetime);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView minutes = popup.getContentView().findViewById(R.id.livetime_wheelview);
        minutes.performItemClick(null, 1, 1);
        popup.getContentView().findViewById(R.id.livetime_confirm).performClick();
        assertEquals("3分钟", text(recording, R.id.activity_screenrecord_livetime));

        click(recording, R.id.activity_screenrecord_confirm);
        waitForToast("请输入合法的URL地址！");
        type(recording, R.id.activity_screenrecord_url, "example.org/live");
        click(recording, R.id.activity_screenrecord_confirm);
        waitFor("the fee", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        waitFor("the task", recording::isFinishing);
        assertEquals(1, Shadows.shadowOf(recording).getResultCode());

        EvidenceEndpoints.Record record = EvidenceEndpoints.of(user).get(0);
        assertEquals(30002, record.fileType);
        assertEquals("1", record.evidenceType);
        assertEquals("直播回放", record.fileTitle);
        assertEquals("http://example.org/live", record.fileLocation);
        assertTrue("dated by the hub's server time: " + record.fileDate, record.fileDate.startsWith("2023-11-1"));
        assertEquals(100, user.balance);
    }

    @Test
    public void aShortBalanceLeadsToRecharging() throws Exception {
        Store.User user = CaptureHub.verifiedUser("13912000002");
        WebDetailActivity detail = browseAndPick("https://example.com/");
        BackendStub.store().credit(user, -user.balance); // spent meanwhile
        type(detail, R.id.et_name, "首页");
        click(detail, R.id.btn_confirm);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        next(detail, AccountPayActivity.class);
        assertTrue(EvidenceEndpoints.of(user).isEmpty());
    }

    @Test
    public void theSearchLeftAtOnceClosesQuietly() throws Exception {
        CaptureHub.verifiedUser("13912000006");
        WebSearchActivity search = openSearch();
        // left before the keyboard's 300 ms task has run
        ActivityController<WebSearchActivity> again = Robolectric.buildActivity(WebSearchActivity.class, search.getIntent());
        again.setup().pause().stop().destroy();
        assertTrue(again.get().isDestroyed());
    }

    @Test
    public void theSearchHistoryKeepsTheFiveLatestOnce() throws Exception {
        Store.User user = CaptureHub.verifiedUser("13912000005");
        WebSearchActivity search = openSearch();
        for (String word : new String[]{"一", "二", "三", "四", "五", "二", "六"}) {
            type(search, R.id.web_search_url, word);
            click(search, R.id.web_search_button);
            next(search, WebActivity.class);
        }
        ListView history = search.findViewById(R.id.web_history_list);
        assertEquals(5, history.getAdapter().getCount());
        assertEquals("六", history.getAdapter().getItem(0));
        assertEquals("二", history.getAdapter().getItem(1));
        assertEquals("三", history.getAdapter().getItem(4));
        search.finish();
        TestSupport.closeScreens();
        assertEquals("[\"六\",\"二\",\"五\",\"四\",\"三\"]", TestSupport.pref("history" + user.account));
    }
}
