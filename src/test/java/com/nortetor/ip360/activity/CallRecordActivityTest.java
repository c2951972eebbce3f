package com.nortetor.ip360.activity;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.PhoneProviders;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.fragment.KeepFinishCallFragment;
import com.nortetor.ip360.fragment.KeepRecordCallFragment;
import com.nortetor.ip360.modle.ContactsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.config.AppConstants;
import server.BackendStub;
import server.CallEndpoints;
import server.EvidenceEndpoints;
import server.Store;

/**
 * Phone-call evidence from Home: a call ordered through the platform, dialled and reported
 * from the call log; the contacts panel; the call evidence being preserved and preserved.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordActivityTest {

    private ContentResolver resolver;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @Before
    public void phone() {
        // On a device utilcode's own provider hands it the application at start; Robolectric runs no
        // library providers, and utilcode would keep an earlier test's application.
        Utils.init(RuntimeEnvironment.getApplication());
        PhoneProviders.install();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CallRecordActivity.permissions);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    /** A signed-in, verified user with 10 元 (a call costs 3). */
    private static Store.User caller(String mobile) throws InterruptedException {
        Store.User user = signIn(mobile);
        synchronized (BackendStub.store()) {
            user.realNameState = 2;
            user.balance = 1000;
        }
        return user;
    }

    private static void dial(CallRecordActivity call, String number) {
        type(call, R.id.bottom_takephonenumber_number, number);
        click(call, R.id.bottom_takephonenumber_call);
    }

    /** The dialog showing this text, once it shows. */
    private static Dialog dialog(String text) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(R.id.dialog_c_c_message);
                if (d.isShowing() && message != null && message.getText().toString().contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Dials the number and takes the fee notice; returns the order, once the phone dials its line. */
    private CallEndpoints.CallOrder callThroughThePlatform(CallRecordActivity call, Store.User user, String number)
            throws InterruptedException {
        dial(call, number);
        confirm(dialog("主叫号码为本应用账号绑定的手机号码：" + user.mobile));
        waitFor("the phone dialling", () ->
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return CallEndpoints.of(user).get(0);
    }

    /** The phone line goes idle, over 6 s after the last time (the screen takes one hang-up in 6 s). */
    private static void hangUp() {
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        ShadowLooper.idleMainLooper();
    }

    private static ListView evidenceList(CallRecordActivity call, Class<? extends Fragment> tab) {
        for (Fragment f : call.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.fragment_keep_finish_lv);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The rows of a list with the refresh header and the load footer. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private String numberOf(String contactName) {
        try (Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                "display_name=?", new String[]{contactName}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) : null;
        }
    }

    private static EvidenceEndpoints.Record callEvidence(Store.User user, String title, boolean preserved)
            throws Exception {
        EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 2, 50004, title);
        if (preserved) {
            r.certificateStatus = "1";
            EvidenceEndpoints.preserve(r, BackendStub.store().saveFile(title, new byte[]{'R', 'I', 'F', 'F'}), new Date());
        }
        return r;
    }

    @Test
    public void withoutABoundPhoneTheCallLeadsToBindingOne() throws Exception {
        Store.User user = caller("13913000001");
        synchronized (BackendStub.store()) {
            user.mobile = null;
        }
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        click(call, R.id.bottom_takephonenumber_call);
        waitForToast("电话号码不能为空");

        dial(call, "13800138000");
        Dialog bind = dialog("您还未进行绑定");
        assertEquals("去绑定", text(bind, R.id.dialog_c_c_confirm));
        confirm(bind);
        next(call, BindPhoNumActivity.class);
        assertTrue(CallEndpoints.of(user).isEmpty());
    }

    @Test
    public void aCallThroughThePlatformIsReportedAfterHangingUpAndBecomesEvidence() throws Exception {
        PhoneProviders.addContact(resolver, "张三", "zhang san", "138 0013 8000");
        Store.User user = caller("13913000002");
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        assertEquals("拨号", text(call, R.id.tv_title));

        CallEndpoints.CallOrder order = callThroughThePlatform(call, user, "13800138000");
        assertEquals("张三", order.calleeName);
        Intent dialled = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dialled.getAction());
        assertEquals("tel:" + order.xphone, dialled.getData().toString());

        // The phone dials the platform's line for 8 s, then hangs up.
        PhoneProviders.addCall(resolver, order.xphone, CallLog.Calls.OUTGOING_TYPE, 8);
        hangUp();
        ListView records = call.findViewById(R.id.call_callrecord_lv);
        waitFor("the call in the call records", () -> rows(records) == 1);
        ContactsInfo record = (ContactsInfo) records.getItemAtPosition(1);
        assertEquals("13800138000", record.getCalleeNumber());
        assertEquals("张三", record.getCalleeName());
        assertEquals(700, user.balance);
        // The line is kept in the contacts under the app's name.
        String line = call.getString(com.umeng.umzid.R.string.app_name) + "专线";
        waitFor("the line in the contacts", () -> order.xphone.equals(numberOf(line)));

        // Being preserved until the platform hands over the recording, then preserved.
        click(call, R.id.bottom_ll_record);
        assertEquals("通话取证", text(call, R.id.tv_title));
        long end = System.currentTimeMillis() + 15000;
        while (!text(call, R.id.call_title_finish).equals("保全完成(1)")) {
            assertTrue("the call evidence is not preserved", System.currentTimeMillis() < end);
            click(call, R.id.bottom_ll_call);
            click(call, R.id.bottom_ll_record);
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("正在保全(0)", text(call, R.id.call_title_record));
        click(call, R.id.call_title_finish);
        ListView finished = evidenceList(call, KeepFinishCallFragment.class);
        waitFor("the preserved call", () -> rows(finished) == 1);
        assertEquals("通话录音-13800138000.wav", ((CloudEviItemBean) finished.getItemAtPosition(1)).getFileTitle());
    }

    @Test
    public void onlyAnOutgoingCallToTheLineOfMoreThanSixSecondsIsReported() throws Exception {
        Store.User user = caller("13913000003");
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        CallEndpoints.CallOrder order = callThroughThePlatform(call, user, "13800138000");

        PhoneProviders.addCall(resolver, order.xphone, CallLog.Calls.OUTGOING_TYPE, 6);
        hangUp();
        PhoneProviders.addCall(resolver, order.xphone, CallLog.Calls.INCOMING_TYPE, 30);
        hangUp();
        PhoneProviders.addCall(resolver, "13800138000", CallLog.Calls.OUTGOING_TYPE, 30);
        hangUp();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(order.reported);

        PhoneProviders.addCall(resolver, order.xphone, CallLog.Calls.OUTGOING_TYPE, 7);
        hangUp();
        waitFor("the report", () -> order.reported != null);
    }

    @Test
    public void aCallNeedsTheRealNameAndTheBalance() throws Exception {
        Store.User user = caller("13913000004");
        synchronized (BackendStub.store()) {
            user.realNameState = 1;
        }
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        dial(call, "13800138000");
        confirm(dialog("请进行实名认证"));
        next(call, AccountMagActivity.class);

        synchronized (BackendStub.store()) {
            user.realNameState = 2;
            user.balance = 100;
        }
        click(call, R.id.bottom_takephonenumber_call);
        confirm(dialog("账户余额不足，本次需3.00元，当前余额1.00元"));
        AccountPayActivity pay = next(call, AccountPayActivity.class);
        assertEquals("¥1.00", pay.getIntent().getStringExtra("accountBalance"));
        assertTrue(CallEndpoints.of(user).isEmpty());
    }

    @Test
    public void theContactsPanelListsAndSearchesTheContacts() throws Exception {
        PhoneProviders.addContact(resolver, "张三", "zhang san", "138-0013-8000");
        PhoneProviders.addContact(resolver, "李四", "li si", "139 0013 9000");
        PhoneProviders.addContact(resolver, "张三", "zhang san", "13800138000");
        PhoneProviders.addContact(resolver, "王五", "wang wu", "13700137000");
        caller("13913000005");
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        click(call, R.id.bottom_ll_linkman);
        assertEquals("联系人", text(call, R.id.tv_title));
        ListView contacts = call.findViewById(R.id.line_linkman_listview);
        waitFor("the contacts", () -> contacts.getAdapter().getCount() == 3);
        assertEquals("李四", ((ContactsInfo) contacts.getItemAtPosition(0)).getCalleeName());
        assertEquals("13900139000", ((ContactsInfo) contacts.getItemAtPosition(0)).getCalleeNumber());
        assertEquals("W", ((ContactsInfo) contacts.getItemAtPosition(1)).getSortKey());
        assertEquals("13800138000", ((ContactsInfo) contacts.getItemAtPosition(2)).getCalleeNumber());

        type(call, R.id.et_find_service, "139");
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("李四", ((ContactsInfo) contacts.getItemAtPosition(0)).getCalleeName());
        type(call, R.id.et_find_service, "王");
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("13700137000", ((ContactsInfo) contacts.getItemAtPosition(0)).getCalleeNumber());
        type(call, R.id.et_find_service, "");
        assertEquals(3, contacts.getAdapter().getCount());
    }

    @Test
    public void withoutThePhonePermissionsTheContactsWaitForThem() throws Exception {
        PhoneProviders.addContact(resolver, "李四", "li si", "13900139000");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CallRecordActivity.permissions);
        caller("13913000008");
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        confirm(dialog("将会开启设备的位置，通话记录，联系人和电话权限"));
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(call).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        // An interrupted request hands back no results: nothing counts as granted.
        call.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertEquals(View.VISIBLE, call.findViewById(R.id.nolinkman_view).getVisibility());
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        call.onRequestPermissionsResult(5, asked.requestedPermissions, results);
        assertEquals(View.VISIBLE, call.findViewById(R.id.nolinkman_view).getVisibility());

        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CallRecordActivity.permissions);
        call.onRequestPermissionsResult(5, asked.requestedPermissions, results);
        assertEquals(View.GONE, call.findViewById(R.id.nolinkman_view).getVisibility());
        ListView contacts = call.findViewById(R.id.line_linkman_listview);
        waitFor("the contacts", () -> contacts.getAdapter().getCount() == 1);
    }

    @Test
    public void theBeingPreservedTabListsTheCallsNotYetPreserved() throws Exception {
        Store.User user = caller("13913000006");
        callEvidence(user, "通话录音-13800138000.wav", false);
        callEvidence(user, "通话录音-13900139000.wav", true);
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        click(call, R.id.bottom_ll_record);
        ListView going = evidenceList(call, KeepRecordCallFragment.class);
        waitFor("the call being preserved", () -> rows(going) == 1);
        assertEquals("通话录音-13800138000.wav", ((CloudEviItemBean) going.getItemAtPosition(1)).getFileTitle());
        waitFor("the counts", () -> text(call, R.id.call_title_finish).equals("保全完成(1)"));
        assertEquals("正在保全(1)", text(call, R.id.call_title_record));
    }

    @Test
    public void theFinishedTabDownloadsAndDeletesTheChosenCalls() throws Exception {
        Store.User user = caller("13913000007");
        EvidenceEndpoints.Record first = callEvidence(user, "通话录音-13800138000.wav", true);
        EvidenceEndpoints.Record second = callEvidence(user, "通话录音-13900139000.wav", true);
        CallRecordActivity call = openFromHome("通话取证", CallRecordActivity.class);
        click(call, R.id.bottom_ll_record);
        waitFor("the counts", () -> text(call, R.id.call_title_finish).equals("保全完成(2)"));
        click(call, R.id.call_title_finish);
        ListView finished = evidenceList(call, KeepFinishCallFragment.class);
        waitFor("the preserved calls", () -> rows(finished) == 2);

        click(call, R.id.btn_title_right);
        click(call, R.id.btn_title_left_text);
        PopupWindow actions = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.popup_addtobase_down).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dataUse = ShadowDialog.getLatestDialog();
        if (text(dataUse, R.id.dialog_c_c_message).contains("数据流量")) {
            confirm(dataUse);
        }
        confirm(dialog("下载中，前往下载列表查看？"));
        next(call, DownLoadListActivity.class);
        for (EvidenceEndpoints.Record r : new EvidenceEndpoints.Record[]{first, second}) {
            File file = new File(AppConstants.downloadDir, r.file.urlPath.replace("/", "-"));
            waitFor("the download of " + r.fileTitle, () -> file.length() == 4);
        }

        click(call, R.id.btn_title_right);
        ShadowLooper.idleMainLooper();
        View row = finished.getChildAt(1);
        assertEquals(second.fileTitle, text(row, R.id.tv_filename));
        row.findViewById(R.id.rl_item).performClick();
        actions = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.popup_addtobase_delete).performClick();
        confirm(dialog("确认删除该证据吗？"));
        waitForToast("删除成功");
        waitFor("the list without it", () -> rows(finished) == 1
                && ((CloudEviItemBean) finished.getItemAtPosition(1)).getPkValue() == first.pkValue);
        assertTrue(second.deleted);
    }
}
