package com.nortetor.ip360.evidence;

import static com.nortetor.ip360.TestSupport.closeScreens;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static com.nortetor.ip360.evidence.EvidenceHubTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.fragment.KeepRecordWebFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.BackendStub;
import server.EvidenceEndpoints;
import server.Store;

/**
 * The 正在保全 tab of the web snapshot hub from Home: a snapshot whose preservation stopped is
 * crawled again for the price of one snapshot, or, short of money, sends the user to recharge; it can
 * be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class WebEvidenceTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void close() throws InterruptedException {
        closeScreens();
    }

    /** The user's web snapshot whose preservation stopped (保全中，点击刷新完成). */
    private static EvidenceEndpoints.Record stoppedSnapshot(Store.User user) {
        EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 3, 30001, "网页快照一");
        r.evidenceType = "2";
        r.status = 1;
        return r;
    }

    private static ListView going(PhotoListActivity hub) {
        return tab(hub, KeepRecordWebFragment.class).getView().findViewById(R.id.fragment_keep_finish_lv);
    }

    private static int count(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
    }

    private static PhotoListActivity snapshotHub() throws Exception {
        PhotoListActivity hub = openFromHome("网页快照取证", PhotoListActivity.class);
        waitFor("one being preserved", () -> count(going(hub)) == 1
                && "正在保全(1)".equals(text(hub, R.id.photolist_record)));
        return hub;
    }

    private static Dialog shownNotice(String text) throws InterruptedException {
        waitFor(text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_c_c_message);
            return message != null && text.equals(message.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStoppedSnapshotIsCrawledAgainForItsPrice() throws Exception {
        Store.User user = signIn("13911000041");
        BackendStub.store().credit(user, 1000);
        EvidenceEndpoints.Record record = stoppedSnapshot(user);
        PhotoListActivity hub = snapshotHub();

        assertEquals("保全中，点击刷新完成", text(row(going(hub)), R.id.tv_size));
        row(going(hub)).findViewById(R.id.btn_upload_download_again).performClick();
        shownNotice("重试须支付账户额度，是否确定？").findViewById(R.id.dialog_c_c_confirm).performClick();
        waitFor("preserved", () -> record.status == 0 && count(going(hub)) == 0
                && "正在保全(0)".equals(text(hub, R.id.photolist_record)));
        assertEquals(900, user.balance);
    }

    @Test
    public void withoutMoneyTheRetryOffersARecharge() throws Exception {
        Store.User user = signIn("13911000042");
        stoppedSnapshot(user);
        PhotoListActivity hub = snapshotHub();

        row(going(hub)).findViewById(R.id.btn_upload_download_again).performClick();
        shownNotice("余额不足，请充值！").findViewById(R.id.dialog_c_c_confirm).performClick();
        next(hub, AccountPayActivity.class);
    }

    @Test
    public void aSnapshotBeingPreservedIsDeleted() throws Exception {
        Store.User user = signIn("13911000043");
        EvidenceEndpoints.Record record = stoppedSnapshot(user);
        PhotoListActivity hub = snapshotHub();

        row(going(hub)).findViewById(R.id.ll_item_updownload_line).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_uploadlist_delete).performClick();
        waitForToast("删除成功");
        waitFor("gone", () -> count(going(hub)) == 0);
        assertTrue(record.deleted);
    }
}
