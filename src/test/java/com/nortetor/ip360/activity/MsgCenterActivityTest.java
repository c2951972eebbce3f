package com.nortetor.ip360.activity;

import static com.nortetor.ip360.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.utils.Md5Utils;
import com.nortetor.ip360.view.ConfirmDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendStub;
import server.MessageEndpoints;
import server.Store;

/** The message centre: signed out it asks to sign in; signed in it lists, opens and reads. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    @Test
    public void signedOutTheMessageCentreLeadsToSignIn() throws Exception {
        MsgCenterActivity center = TestSupport.openFromHome("消息中心", MsgCenterActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing());
        assertFalse("it can only be answered", shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.dialog_c_c_confirm).performClick();
        LoginActivity login = TestSupport.next(center, LoginActivity.class);

        MsgCenterActivity again = TestSupport.openFromHome("消息中心", MsgCenterActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_cancle).performClick();
        assertTrue(again.isFinishing());

        // Signed in from the first prompt, that centre loads the user's messages.
        Store.User user = BackendStub.store().createUser("13919000002", Md5Utils.md5(TestSupport.PASSWORD));
        MessageEndpoints.send(user, 1, "系统通知", "欢迎使用");
        TestSupport.signIn(login, "13919000002");
        ListView list = center.findViewById(R.id.msgcenter_listview);
        TestSupport.waitFor("the messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("系统通知", title(list, 1));
    }

    @Test
    public void aListThatCannotBeFetchedEndsTheLoadingAndSaysSo() throws Exception {
        TestSupport.signIn("13919000003");
        TestSupport.withServer(TestSupport.closedServer(), () -> {
            TestSupport.openFromHome("消息中心", MsgCenterActivity.class);
            TestSupport.waitForToast("网络连接失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void aTappedMessageShowsItsDetailAndIsRead() throws Exception {
        Store.User user = TestSupport.signIn("13919000001");
        int notice = MessageEndpoints.send(user, 1, "系统通知", "您的证据已保全");
        MessageEndpoints.send(user, 2, "动态", "不在消息中心显示");
        int latest = MessageEndpoints.send(user, 3, "活动消息", "新用户活动开始了");

        MsgCenterActivity center = TestSupport.openFromHome("消息中心", MsgCenterActivity.class);
        ListView list = center.findViewById(R.id.msgcenter_listview);
        TestSupport.waitFor("the messages", () -> list.getAdapter().getCount() == 4);
        ListAdapter rows = list.getAdapter();
        // Header and footer rows around the newest first; the hidden type is left out.
        assertEquals("活动消息", title(list, 1));
        assertEquals("系统通知", title(list, 2));
        assertEquals(View.VISIBLE, dot(list, 2));

        list.performItemClick(rows.getView(2, null, list), 2, rows.getItemId(2));
        View detail = center.findViewById(R.id.line_msgdetail);
        TestSupport.waitFor("the detail", () -> detail.getVisibility() == View.VISIBLE
                && "您的证据已保全".equals(((TextView) center.findViewById(R.id.line_msgdetail_active_content))
                .getText().toString()));
        assertEquals("系统通知", text(center, R.id.line_msgdetail_active_title));
        assertEquals(View.GONE, dot(list, 2));
        assertEquals(1, shadowOf(center).getResultCode());
        assertTrue(MessageEndpoints.isRead(notice));

        // A message without a detail is only marked read here.
        list.performItemClick(rows.getView(1, null, list), 1, rows.getItemId(1));
        assertEquals(View.GONE, dot(list, 1));
        assertFalse(MessageEndpoints.isRead(latest));

        // Back closes the detail before it leaves.
        center.onBackPressed();
        assertEquals(View.GONE, detail.getVisibility());
        assertFalse(center.isFinishing());
    }

    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.item_msgcenter_title);
    }

    private static int dot(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.item_msgcenter_dot).getVisibility();
    }
}
