package com.nortetor.ip360.capture;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.activity.WebActivity;
import com.nortetor.ip360.activity.WebDetailActivity;
import com.nortetor.ip360.activity.WebSearchActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import server.BackendStub;
import server.CaptureEndpoints;
import server.Store;

/**
 * Web snapshot evidence (J16-J18): search, browse, name the page and pay for the snapshot task.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCaptureTest {

    private static final long SERVICE_TIME = 1_700_000_000_000L;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    static void credit(Store.User user, int cents) {
        BackendStub.store().credit(user, cents);
    }

    private static WebSearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSearchActivity.class)
                .putExtra("serviceTime", SERVICE_TIME);
        return Robolectric.buildActivity(WebSearchActivity.class, intent).setup().get();
    }

    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", dialog instanceof ConfirmDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static WebDetailActivity browseAndPick(String url) {
        WebSearchActivity search = openSearch();
        type(search, R.id.web_search_url, url);
        click(search, R.id.web_search_button);
        WebActivity web = next(search, WebActivity.class);
        click(web, R.id.web_quzheng);
        return next(web, WebDetailActivity.class);
    }

    @Test
    public void aNamedPageBecomesAPaidSnapshotTask() throws Exception {
        Store.User user = signIn("13912000001");
        credit(user, 1000);
        WebDetailActivity detail = browseAndPick("https://example.com/news");
        assertEquals("https://example.com/news", ((TextView) detail.findViewById(R.id.et_url)).getText().toString());

        type(detail, R.id.et_name, "");
        click(detail, R.id.btn_confirm);
        waitForToast("请输入证据名称");
        type(detail, R.id.et_name, "新闻页面");
        type(detail, R.id.et_url, "");
        click(detail, R.id.btn_confirm);
        waitForToast("请输入url地址");
        assertTrue(CaptureEndpoints.tasksOf(user).isEmpty());

        type(detail, R.id.et_url, "https://example.com/news");
        click(detail, R.id.btn_confirm);
        waitFor("the fee", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        confirm();
        waitFor("the task", detail::isFinishing);
        assertEquals(1, Shadows.shadowOf(detail).getResultCode());

        List<CaptureEndpoints.Task> tasks = CaptureEndpoints.tasksOf(user);
        assertEquals(1, tasks.size());
        assertEquals(30001, tasks.get(0).fileType);
        assertEquals("新闻页面", tasks.get(0).name);
        assertEquals("https://example.com/news", tasks.get(0).url);
        assertTrue(tasks.get(0).serviceTime >= SERVICE_TIME);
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
        signIn("13912000003");
        WebSearchActivity search = openSearch();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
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
    public void aShortBalanceLeadsToRecharging() throws Exception {
        Store.User user = signIn("13912000002");
        WebDetailActivity detail = browseAndPick("https://example.com/");
        type(detail, R.id.et_name, "首页");
        click(detail, R.id.btn_confirm);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        confirm();
        next(detail, AccountPayActivity.class);
        assertTrue(CaptureEndpoints.tasksOf(user).isEmpty());
    }
}
