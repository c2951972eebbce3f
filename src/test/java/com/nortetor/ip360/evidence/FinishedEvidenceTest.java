package com.nortetor.ip360.evidence;

import static com.nortetor.ip360.TestSupport.closeScreens;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static com.nortetor.ip360.evidence.EvidenceHubTest.network;
import static com.nortetor.ip360.evidence.EvidenceHubTest.tab;
import static com.nortetor.ip360.evidence.EvidenceHubTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.DownLoadListActivity;
import com.nortetor.ip360.activity.EvidenceViewNoneActivity;
import com.nortetor.ip360.activity.PdfViewActivity;
import com.nortetor.ip360.activity.PhotoDetailActivity;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.activity.RecycleBinActivity;
import com.nortetor.ip360.fragment.KeepFinishFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import app.db.DbManager;
import app.db.DownloadManager;
import server.BackendStub;
import server.EvidenceEndpoints;
import server.Store;

/**
 * The hub's 保全完成 tab from Home: preserved evidence chosen for download, add to the evidence
 * base or deletion; the downloads with the photo viewer and the certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishedEvidenceTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void close() throws InterruptedException {
        closeScreens();
    }

    /** A preserved photo of the user, saved at saveTime; certified ones have their certificate issued. */
    private static EvidenceEndpoints.Record preserved(Store.User user, String name, boolean certified, Date saveTime)
            throws Exception {
        EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 2, 50001, name);
        EvidenceEndpoints.preserve(r, BackendStub.store().saveFile(name, ("content of " + name)
                .getBytes(StandardCharsets.UTF_8)), saveTime);
        if (certified) {
            r.certificateStatus = "1";
            r.certificate = BackendStub.store().saveFile("cert.pdf", "certificate".getBytes(StandardCharsets.UTF_8));
        }
        return r;
    }

    private static ListView finishedList(PhotoListActivity hub) {
        return tab(hub, KeepFinishFragment.class).getView().findViewById(R.id.fragment_keep_finish_lv);
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The 保全完成 tab of the photo hub, listing so many records. */
    private static PhotoListActivity finishedTab(int count) throws Exception {
        PhotoListActivity hub = openFromHome("拍照取证", PhotoListActivity.class);
        tap(hub, R.id.photolist_finish);
        waitFor(count + " preserved", () -> rows(finishedList(hub)).getCount() == count);
        return hub;
    }

    /** Enters select mode (加入证据库), chooses these rows and taps the action in the bottom bar. */
    private static void choose(PhotoListActivity hub, int action, int... positions) throws Exception {
        tap(hub, R.id.btn_title_right);
        View bar = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = finishedList(hub);
        for (int position : positions) {
            rows(list).getView(position, null, list).findViewById(R.id.rl_item).performClick();
        }
        bar.findViewById(action).performClick();
    }

    /** The message of the latest dialog, if it is a shown notice. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_c_c_message);
        return message == null ? null : message.getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
    }

    /** 下载 on the first finished row, confirmed: the download list, once it holds the record's download. */
    private static DownLoadListActivity download(PhotoListActivity hub, EvidenceEndpoints.Record record)
            throws Exception {
        choose(hub, R.id.popup_addtobase_down, 0);
        waitFor("prompt", () -> "下载中，前往下载列表查看？".equals(dialogText()));
        confirm();
        DownLoadListActivity downloads = next(hub, DownLoadListActivity.class);
        ListView list = downloads.findViewById(R.id.activity_downloadlist_lv);
        waitFor("downloaded", () -> DbManager.getInstance().findByPk(record.pkValue) != null
                && list.getAdapter().getCount() == 1);
        return downloads;
    }

    @Test
    public void aCertifiedRecordIsDownloadedThenPreviewedItsCertificateOpenedAndDeleted() throws Exception {
        Store.User user = signIn("13911000031");
        network(ConnectivityManager.TYPE_WIFI);
        EvidenceEndpoints.Record record = preserved(user, "证据一.jpg", true, new Date());
        PhotoListActivity hub = finishedTab(1);
        // the count comes with its own reply
        waitFor("count", () -> "保全完成(1)".equals(text(hub, R.id.photolist_finish)));

        DownLoadListActivity downloads = download(hub, record);
        ListView list = downloads.findViewById(R.id.activity_downloadlist_lv);
        File photo = new File(DbManager.getInstance().findByPk(record.pkValue).getResourceUrl());
        assertEquals("content of 证据一.jpg", new String(Files.readAllBytes(photo.toPath()), StandardCharsets.UTF_8));
        assertEquals("证据一.jpg", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1))
                .getText().toString());

        // 预览 opens the downloaded photo.
        list.performItemClick(null, 0, 0);
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.popup_uploadlist_title).performClick();
        assertEquals(photo.getPath(), next(downloads, PhotoDetailActivity.class).getIntent().getStringExtra("url"));

        // 查看证书 opens the certificate fetched with it.
        menu.findViewById(R.id.popup_uploadlist_upload).performClick();
        PdfViewActivity certificate = next(downloads, PdfViewActivity.class);
        File pdf = new File(certificate.getIntent().getStringExtra("pdfPath"));
        waitFor("certificate", pdf::isFile);

        // 删除 removes the download and its files; the record's upload (保存记录) stays.
        DownloadManager.getInstance().saveUploadRecord(photo.getPath(), "证据一.jpg", "20", 0, record.pkValue, "k", 0, 50001);
        menu.findViewById(R.id.popup_uploadlist_delete).performClick();
        waitFor("deleted", () -> list.getAdapter().getCount() == 0);
        assertFalse(photo.exists());
        assertFalse(pdf.exists());
        assertNull(DbManager.getInstance().findByPk(record.pkValue));
        assertEquals(1, DownloadManager.getInstance().getUploadTasks().size());
    }

    @Test
    public void aDownloadedDocumentWithNoAppToOpenItShowsTheNotice() throws Exception {
        Store.User user = signIn("13911000034");
        network(ConnectivityManager.TYPE_WIFI);
        EvidenceEndpoints.Record record = preserved(user, "合同.pdf", true, new Date());
        PhotoListActivity hub = finishedTab(1);
        DownLoadListActivity downloads = download(hub, record);
        ListView list = downloads.findViewById(R.id.activity_downloadlist_lv);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 0, 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_uploadlist_title).performClick();
        assertEquals("证据查看", next(downloads, EvidenceViewNoneActivity.class).getTitle().toString());
    }

    @Test
    public void expiredOrUncertifiedRecordsAreNotDownloadedAndADeletedOneIsRestoredFromTheRecycleBin() throws Exception {
        Store.User user = signIn("13911000032");
        network(ConnectivityManager.TYPE_WIFI);
        Calendar fourYearsAgo = Calendar.getInstance();
        fourYearsAgo.add(Calendar.YEAR, -4);
        EvidenceEndpoints.Record expired = preserved(user, "old.jpg", true, fourYearsAgo.getTime());
        EvidenceEndpoints.Record uncertified = preserved(user, "new.jpg", false, new Date());
        // Newest first: new.jpg, then old.jpg.
        PhotoListActivity hub = finishedTab(2);

        choose(hub, R.id.popup_addtobase_shenqingbaoquan);
        waitForToast("请选择证据");
        tap(hub, R.id.btn_title_right);

        choose(hub, R.id.popup_addtobase_down, 1);
        assertEquals("您的选择包含已过期的证据，请重新选择！", dialogText());
        tap(hub, R.id.btn_title_right);

        choose(hub, R.id.popup_addtobase_down, 0);
        assertEquals("您选择的证据中包含未申请存证证明的证据，请重新选择后再提交！", dialogText());
        tap(hub, R.id.btn_title_right);

        choose(hub, R.id.popup_addtobase_delete, 0);
        assertEquals("确认删除该证据吗？", dialogText());
        confirm();
        waitForToast("删除成功");
        waitFor("one left", () -> rows(finishedList(hub)).getCount() == 1);
        assertTrue(uncertified.deleted);
        assertFalse(expired.deleted);

        // The deleted record waits in the recycle bin, from where it is restored.
        RecycleBinActivity bin = openFromHome("证据回收站", RecycleBinActivity.class);
        RecyclerView binList = bin.findViewById(R.id.recyclerView);
        waitFor("in the bin", () -> binList.getAdapter().getItemCount() == 1);
        TestSupport.row(binList, 0).performClick();
        TestSupport.row(ShadowDialog.getLatestDialog().findViewById(R.id.mDialogBottomList), 2).performClick();
        confirm();
        waitForToast("恢复成功");
        assertFalse(uncertified.deleted);
    }

    @Test
    public void certifiedRecordsAreAddedToTheEvidenceBaseOnce() throws Exception {
        Store.User user = signIn("13911000033");
        EvidenceEndpoints.Record record = preserved(user, "证据二.jpg", true, new Date());
        PhotoListActivity hub = finishedTab(1);

        choose(hub, R.id.popup_addtobase_add, 0);
        ViewGroup add = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_addtobase_add);
        assertEquals("加入证据库", ((TextView) add.getChildAt(0)).getText().toString());
        waitFor("added", () -> "已将1条证据加入证据库".equals(dialogText()));
        assertTrue(record.inBase);
        confirm();
        assertTrue(hub.isFinishing());
        assertEquals(1, Shadows.shadowOf(hub).getResultCode());

        PhotoListActivity again = finishedTab(1);
        choose(again, R.id.popup_addtobase_add, 0);
        waitFor("refused", () -> "《证据二.jpg》已在证据库中".equals(dialogText()));
    }
}
