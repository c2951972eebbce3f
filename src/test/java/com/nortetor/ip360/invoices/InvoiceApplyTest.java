package com.nortetor.ip360.invoices;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.returnResult;
import static com.nortetor.ip360.TestSupport.row;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.view.pickview.wheelview.ThreeWheelView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.InvoiceEndpoints;
import server.Store;

/** From Home, paid orders chosen, a title and a receiver added on the way, applied for. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceApplyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    private static RecyclerView list(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void paperInvoiceForOneOrderWithNewTitleAndReceiver() throws Exception {
        Store.User user = TestSupport.signIn("13918000001");
        long now = System.currentTimeMillis();
        InvoiceEndpoints.recordPaidOrder(user, "50003", "录像取证", "门店录像", "mp4", 300, now - 60_000);
        InvoiceEndpoints.recordPaidOrder(user, "50001", "拍照取证", "现场照片", "jpg", 1250, now);

        InvoiceApplyActivity home = openFromHome("申请开票", InvoiceApplyActivity.class);
        click(home, R.id.mInvoiceApplyStart);
        InvoiceApplyListActivity orders = next(home, InvoiceApplyListActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.mInvoiceApplyList);
        waitFor("orders", () -> orderList.getAdapter() != null && orderList.getAdapter().getItemCount() == 2);
        click(orders, R.id.mInvoiceListApply);
        waitForToast("至少选择一个订单");
        row(orderList, 0).performClick();
        assertEquals("已选1个，共12.50元",
                text(orders, R.id.mInvoiceListSelectNum));
        click(orders, R.id.mInvoiceListApply);
        InvoiceApplyDetailsActivity apply = next(orders, InvoiceApplyDetailsActivity.class);

        // 纸质普通发票
        click(apply, R.id.mInvoiceDetailsType);
        row(list(ShadowDialog.getLatestDialog(), R.id.mDialogBottomList), 0).performClick();
        assertEquals("增值税纸质普通发票",
                text(apply, R.id.mInvoiceDetailsType));

        // A company title, added from the title picker.
        click(apply, R.id.mInvoiceDetailsHeadRight);
        Dialog heads = ShadowDialog.getLatestDialog();
        heads.findViewById(R.id.mAddressDialogAdd).performClick();
        InvoiceAddHeadActivity addHead = next(apply, InvoiceAddHeadActivity.class);
        type(addHead, R.id.mHeadAddName, "杭州某某科技有限公司");
        type(addHead, R.id.mHeadAddNum, "91330100MA2XXXXX1");
        click(addHead, R.id.mHeadAddSave);
        waitFor("title saved", addHead::isFinishing);
        returnResult(addHead, apply);
        RecyclerView headList = list(heads, R.id.mAddressDialogList);
        waitFor("titles", () -> headList.getAdapter() != null && headList.getAdapter().getItemCount() == 1);
        row(headList, 0).performClick();
        assertEquals("91330100MA2XXXXX1",
                text(apply, R.id.mInvoiceDetailsNum));

        // A receiver, added from the address picker.
        click(apply, R.id.mInvoiceDetailsGet);
        Dialog receivers = ShadowDialog.getLatestDialog();
        receivers.findViewById(R.id.mAddressDialogAdd).performClick();
        InvoiceAddInfoActivity addInfo = next(apply, InvoiceAddInfoActivity.class);
        type(addInfo, R.id.mInvoiceInfoAddName, "张三");
        type(addInfo, R.id.mInvoiceInfoAddPhone, "13918000001");
        click(addInfo, R.id.mInvoiceInfoAddSave);
        waitForToast(addInfo.getString(R.string.string_input_address));
        type(addInfo, R.id.mInvoiceInfoAddAddress, "浙江省杭州市西湖区文三路1号");
        type(addInfo, R.id.mInvoiceInfoAddCode, "310000");
        click(addInfo, R.id.mInvoiceInfoAddSave);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        waitFor("receiver saved", addInfo::isFinishing);
        returnResult(addInfo, apply);
        RecyclerView receiverList = list(receivers, R.id.mAddressDialogList);
        waitFor("receivers", () -> receiverList.getAdapter() != null && receiverList.getAdapter().getItemCount() == 1);
        row(receiverList, 0).performClick();

        // bank details
        click(apply, R.id.mInvoiceDetailsMore);
        InvoiceMoreContentActivity bank = next(apply, InvoiceMoreContentActivity.class);
        type(bank, R.id.mInvoiceMoreBank, "招商银行杭州分行");
        type(bank, R.id.mInvoiceAccountBank, "571900000000001");
        click(bank, R.id.mInvoiceMoreSave);
        returnResult(bank, apply);

        click(apply, R.id.mInvoiceDetailsCommit);
        ShadowDialog.getLatestDialog().findViewById(R.id.mDialogICConfirm).performClick();
        waitFor("application sent", apply::isFinishing);
        InvoiceApplyStateActivity state = next(apply, InvoiceApplyStateActivity.class);
        assertEquals("提交成功，请等待审核",
                text(state, R.id.mInvoiceStateContent));

        List<JSONObject> applications = InvoiceEndpoints.applications(user);
        assertEquals(1, applications.size());
        JSONObject sent = applications.get(0);
        assertEquals("1250", sent.getString("invoiceMoney"));
        assertEquals("1", sent.getString("orderCount"));
        assertEquals("1", sent.getString("invoiceType"));
        assertEquals("杭州某某科技有限公司", sent.getString("invoiceHeader"));
        assertEquals("张三", sent.getString("receiverName"));
        assertEquals("浙江省杭州市西湖区文三路1号", sent.getString("receiverAddress"));
        assertEquals("招商银行杭州分行", sent.getString("openBank"));
        assertEquals("0", sent.getString("invoiceStatus"));
        assertTrue(sent.getString("headerId").length() > 0);
    }

    @Test
    public void rulesOpenFromInvoiceHome() throws Exception {
        TestSupport.signIn("13918000013");
        InvoiceApplyActivity home = openFromHome("申请开票", InvoiceApplyActivity.class);
        click(home, R.id.mInvoiceApplyDes);
        InvoiceDesActivity rules = next(home, InvoiceDesActivity.class);
        RecyclerView list = rules.findViewById(R.id.mInvoiceDesList);
        assertEquals("单次开票金额不低于10元",
                ((TextView) row(list, 12).findViewById(R.id.mInvoiceDesItemContent)).getText().toString());
    }

    /** Electronic, personal: the mail is checked on the screen; under 10 yuan the server refuses it. */
    @Test
    public void electronicInvoiceUnderTenYuanIsRefused() throws Exception {
        Store.User user = TestSupport.signIn("13918000011");
        InvoiceEndpoints.recordPaidOrder(user, "50001", "拍照取证", "照片", "jpg", 300, System.currentTimeMillis());
        InvoiceApplyActivity home = openFromHome("申请开票", InvoiceApplyActivity.class);
        click(home, R.id.mInvoiceApplyStart);
        InvoiceApplyListActivity orders = next(home, InvoiceApplyListActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.mInvoiceApplyList);
        waitFor("orders", () -> orderList.getAdapter() != null && orderList.getAdapter().getItemCount() == 1);
        click(orders, R.id.mInvoiceSelectAll);
        click(orders, R.id.mInvoiceListApply);
        InvoiceApplyDetailsActivity apply = next(orders, InvoiceApplyDetailsActivity.class);

        click(apply, R.id.mInvoiceDetailsPersonal);
        type(apply, R.id.mInvoiceDetailsHead, "李四");
        type(apply, R.id.mInvoiceDetailsMail, "lisi@example");
        type(apply, R.id.mInvoiceDetailsPhone, "13918000011");
        click(apply, R.id.mInvoiceDetailsCommit);
        waitForToast("请检查输入邮箱是否正确？");
        type(apply, R.id.mInvoiceDetailsMail, "lisi@example.com");
        click(apply, R.id.mInvoiceDetailsCommit);
        ShadowDialog.getLatestDialog().findViewById(R.id.mDialogICConfirm).performClick();
        waitFor("answer", () -> Shadows.shadowOf(apply).peekNextStartedActivity() != null);
        InvoiceApplyStateActivity state = next(apply, InvoiceApplyStateActivity.class);
        assertEquals("提交失败，请重新提交",
                text(state, R.id.mInvoiceStateContent));
        assertFalse(apply.isFinishing());
        assertTrue(InvoiceEndpoints.applications(user).isEmpty());
    }

    private static void drag(ThreeWheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 20;
        float y = wheel.getItemHeight() * 2;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // Held still before lifting: no fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A start date turned on the wheels (a drag that settles on the nearest year) leaves out older orders. */
    @Test
    public void startDatePickedOnTheWheelsFiltersOrders() throws Exception {
        Store.User user = TestSupport.signIn("13918000012");
        Calendar twoYearsAgo = Calendar.getInstance();
        twoYearsAgo.add(Calendar.YEAR, -2);
        InvoiceEndpoints.recordPaidOrder(user, "50001", "拍照取证", "旧照片", "jpg", 2000, twoYearsAgo.getTimeInMillis());
        InvoiceEndpoints.recordPaidOrder(user, "50001", "拍照取证", "新照片", "jpg", 2000, System.currentTimeMillis());
        InvoiceApplyActivity home = openFromHome("申请开票", InvoiceApplyActivity.class);
        click(home, R.id.mInvoiceApplyStart);
        InvoiceApplyListActivity orders = next(home, InvoiceApplyListActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.mInvoiceApplyList);
        waitFor("orders", () -> orderList.getAdapter() != null && orderList.getAdapter().getItemCount() == 2);

        click(orders, R.id.mInvoiceListStart);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("开始时间", text(picker, R.id.mTimePickerTitle));
        ThreeWheelView years = picker.findViewById(R.id.mTimePickerYear);
        float row = years.getItemHeight();
        // A finger pulled down 1.3 rows shows the year before; the wheel settles on it.
        drag(years, row * 1.3f);
        waitFor("wheel settled", () -> Math.abs(years.getTotalScrollY() + row) <= 2);
        picker.findViewById(R.id.mTimePickerSubmit).performClick();

        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start.getTime());
        assertEquals(day, text(orders, R.id.mInvoiceListStart));
        waitFor("filtered", () -> orderList.getAdapter().getItemCount() == 1);
        assertEquals("拍照取证: 新照片",
                ((TextView) row(orderList, 0).findViewById(R.id.mInvoiceItemTitle)).getText().toString());
    }
}
