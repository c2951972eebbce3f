package com.nortetor.ip360.evidence;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.keepAppFolders;
import static com.nortetor.ip360.TestSupport.closeScreens;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.row;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.DocumentDetailActivity;
import com.nortetor.ip360.activity.PhotoDetailActivity;
import com.nortetor.ip360.activity.RecycleBinActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import app.config.AppConstants;
import server.BackendStub;
import server.EvidenceEndpoints;
import server.Store;

/** The evidence recycle bin from Home: restore, delete for good, preview, and expiry. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void close() throws InterruptedException {
        closeScreens();
    }

    /** A preserved photo of the user, saved at saveTime, moved to the recycle bin. */
    static EvidenceEndpoints.Record deletedPhoto(Store.User user, String name, Date saveTime) throws Exception {
        EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 2, 50001, name);
        EvidenceEndpoints.preserve(r, BackendStub.store().saveFile(name, name.getBytes(StandardCharsets.UTF_8)), saveTime);
        EvidenceEndpoints.recycle(r);
        return r;
    }

    private static RecycleBinActivity openBin(int rows) throws Exception {
        RecycleBinActivity bin = openFromHome("证据回收站", RecycleBinActivity.class);
        RecyclerView list = bin.findViewById(R.id.recyclerView);
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return bin;
    }

    /** Taps the row, then the menu entry (0 预览, 1 查看证书, 2 恢复, 3 彻底删除). */
    private static void menu(RecycleBinActivity bin, int position, int entry) {
        row(bin.findViewById(R.id.recyclerView), position).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        row(menu.findViewById(R.id.mDialogBottomList), entry).performClick();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
    }

    @Test
    public void aRecordIsRestoredAndAnotherDeletedForGood() throws Exception {
        Store.User user = signIn("13911000011");
        EvidenceEndpoints.Record first = deletedPhoto(user, "a.jpg", new Date());
        EvidenceEndpoints.Record second = deletedPhoto(user, "b.jpg", new Date());
        RecycleBinActivity bin = openBin(2);

        // Newest first: b.jpg is restored from its menu, after confirmation.
        menu(bin, 0, 2);
        confirm();
        waitForToast("恢复成功");
        waitFor("one left", () -> ((RecyclerView) bin.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        assertFalse(second.deleted);

        // a.jpg is chosen in select mode and deleted for good.
        click(bin, R.id.btn_title_right);
        row(bin.findViewById(R.id.recyclerView), 0).performClick();
        click(bin, R.id.popup_recycle_bin_delete);
        confirm();
        waitForToast("彻底删除成功");
        waitFor("empty", () -> ((RecyclerView) bin.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
        assertNull(EvidenceEndpoints.find(first.pkValue));
    }

    @Test
    public void aDocumentIsDownloadedAndHandedToAViewer() throws Exception {
        keepAppFolders();
        Store.User user = signIn("13911000013");
        deletedPhoto(user, "合同.pdf", new Date());
        RecycleBinActivity bin = openBin(1);

        menu(bin, 0, 0);
        DocumentDetailActivity document = next(bin, DocumentDetailActivity.class);
        File downloaded = new File(AppConstants.DOWNLOAD_FILE_DIR, "test.pdf");
        waitFor("viewer", () -> Shadows.shadowOf(document).peekNextStartedActivity() != null);
        Intent view = Shadows.shadowOf(document).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("合同.pdf", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anExpiredRecordIsNotPreviewedAndAValidOneOpensItsPhoto() throws Exception {
        Store.User user = signIn("13911000012");
        Calendar fourYearsAgo = Calendar.getInstance();
        fourYearsAgo.add(Calendar.YEAR, -4);
        deletedPhoto(user, "old.jpg", fourYearsAgo.getTime());
        EvidenceEndpoints.Record fresh = deletedPhoto(user, "new.jpg", new Date());
        RecycleBinActivity bin = openBin(2);

        menu(bin, 1, 0);
        waitForToast("证据已过期，请续费后再操作");

        menu(bin, 0, 0);
        PhotoDetailActivity photo = next(bin, PhotoDetailActivity.class);
        assertEquals(BackendStub.urlOf(fresh.file), photo.getIntent().getStringExtra("url"));
    }
}
