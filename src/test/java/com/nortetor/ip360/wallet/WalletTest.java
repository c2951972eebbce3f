package com.nortetor.ip360.wallet;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.activity.ConsumptionCenterActivity;
import com.nortetor.ip360.activity.PayOnlineForContractActivity;
import com.nortetor.ip360.view.RefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendStub;
import server.Store;
import server.WalletEndpoints;

/**
 * The wallet (balance, recharge and consumption records), the recharge screen and the contract
 * payment, from Home against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    /** The row texts of a list, laid out first so that its rows exist. */
    static String rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.item_recharge_way, R.id.item_recharge_money, R.id.item_consumption_name,
                    R.id.item_consumption_money, R.id.item_zengsong_listitem_name, R.id.item_zengsong_listitem_count}) {
                if (row.findViewById(id) != null) {
                    all.append(text(row, id)).append('|');
                }
            }
        }
        return all.toString();
    }

    /** The message of the reason dialog on show (not the progress), or null. */
    static String reason() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_c_c_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void rechargeByAlipayEndsUnpaidUntilPaidThenTheWalletShowsIt() throws Exception {
        Store.User user = signIn("13917000001");
        BackendStub.store().credit(user, 1234);
        ConsumptionCenterActivity wallet = openFromHome("消费中心", ConsumptionCenterActivity.class);
        waitFor("balance", () -> "12.34".equals(text(wallet, R.id.consumption_balance)));

        click(wallet, R.id.consumption_chongzhi);
        AccountPayActivity pay = next(wallet, AccountPayActivity.class);
        assertEquals("账户余额：¥12.34", text(pay, R.id.accountpay_balance));
        click(pay, R.id.btn_accountpay_confirm);
        waitForToast("请输入充值金额！");
        type(pay, R.id.accountpay_money, "50");
        click(pay, R.id.btn_accountpay_confirm);
        // Alipay is not installed: the SDK hands back a result other than 9000.
        waitForToast("支付失败");
        String orderNo = WalletEndpoints.lastOrderNo(user);
        assertNotNull(orderNo);
        assertFalse(WalletEndpoints.isPaid(orderNo));
        assertEquals(1234, user.balance);

        // The payment service's notice, which only a test gives here.
        WalletEndpoints.markPaid(orderNo);
        ConsumptionCenterActivity again = openFromHome("消费中心", ConsumptionCenterActivity.class);
        waitFor("new balance", () -> "62.34".equals(text(again, R.id.consumption_balance)));
        ListView recharges = again.findViewById(R.id.fragment_rechargerecord_lv);
        waitFor("recharge row", () -> recharges.getAdapter() != null && rows(recharges).contains("+¥50.00"));
        assertEquals("支付宝充值|+¥50.00|", rows(recharges));
    }

    @Test
    public void contractPaidFromTheBalanceIsDeductedOnceAndListedAsConsumption() throws Exception {
        Store.User user = signIn("13917000002");
        BackendStub.store().credit(user, 800);
        PayOnlineForContractActivity pay = openFromHome("在线支付（合同）", PayOnlineForContractActivity.class);
        click(pay, R.id.payonline_yue);
        click(pay, R.id.btn_payonline_confirm);
        waitForToast("支付成功");
        assertEquals("支付成功", text(pay, R.id.payresult_tv_stutas));
        assertEquals(300, user.balance);

        // The same contract again: refused, nothing taken.
        PayOnlineForContractActivity twice = openFromHome("在线支付（合同）", PayOnlineForContractActivity.class);
        click(twice, R.id.payonline_yue);
        click(twice, R.id.btn_payonline_confirm);
        waitFor("refusal", () -> "该合同已支付".equals(reason()));
        assertEquals("支付失败", text(twice, R.id.payresult_tv_stutas));
        assertEquals(300, user.balance);
        // Alipay is refused the same way, before the payment SDK is called.
        click(twice, R.id.payonline_alipay);
        click(twice, R.id.btn_payonline_confirm);
        waitForToast("该合同已支付");

        ConsumptionCenterActivity wallet = openFromHome("消费中心", ConsumptionCenterActivity.class);
        waitFor("balance", () -> "3.00".equals(text(wallet, R.id.consumption_balance)));
        ((ViewPager) wallet.findViewById(R.id.consumptioncenter_viewPager)).setCurrentItem(1);
        ListView consumption = wallet.findViewById(R.id.fragment_consumptionrecord_lv);
        waitFor("consumption row", () -> rows(consumption).contains("-¥5.00"));
        assertEquals("合同支付：电子合同签署|-¥5.00|", rows(consumption));

        // Pulled to refresh: the row stays while page 1 loads again.
        long t = SystemClock.uptimeMillis();
        consumption.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        consumption.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 700, 0));
        consumption.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        assertEquals("合同支付：电子合同签署|-¥5.00|", rows(consumption));
        waitFor("refreshed", () -> !((RefreshListView) consumption).isRefreshing());
        assertEquals("合同支付：电子合同签署|-¥5.00|", rows(consumption));
    }
}
