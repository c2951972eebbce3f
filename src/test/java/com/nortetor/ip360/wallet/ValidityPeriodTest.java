package com.nortetor.ip360.wallet;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.dapp.dongfang.internetnotaryoffice.wxapi.WXPayEntryActivity;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.validityperiod.ValidityPeriodActivity;
import com.nortetor.ip360.validityperiod.ValidityPeriodHistoryFragment;
import com.nortetor.ip360.validityperiod.ValidityPeriodListFragment;
import com.nortetor.ip360.validityperiod.ValidityPeriodPayActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import server.BackendStub;
import server.Store;
import server.WalletEndpoints;

/** The storage validity hub, choosing items to renew and paying the renewal, from Home. */
@RunWith(RobolectricTestRunner.class)
public class ValidityPeriodTest {

    private static final long MB = 1024L * 1024L;

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    /** A signed-in user with two items, 100 MB and 50 MB: renewing both costs 0.45 元 a year. */
    private static Store.User userWithEvidence(String mobile, int balance) throws Exception {
        Store.User user = signIn(mobile);
        BackendStub.store().credit(user, balance);
        WalletEndpoints.addEvidence(user, 4, 50001, "拍照取证", "photo.jpg", 100 * MB, new Date());
        WalletEndpoints.addEvidence(user, 4, 50003, "录像取证", "video.mp4", 50 * MB, new Date());
        return user;
    }

    private static <T extends Fragment> T page(ValidityPeriodActivity hub, Class<T> type) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** From Home: the hub lists both items; all are chosen and handed to the order screen. */
    private static ValidityPeriodPayActivity chooseAllAndOrder() throws Exception {
        ValidityPeriodActivity hub = openFromHome("存证有效期", ValidityPeriodActivity.class);
        View list = page(hub, ValidityPeriodListFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("expiry list", () -> rows.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.tv_all_choose).performClick();
        list.findViewById(R.id.tv_all_choose_submit).performClick();
        ValidityPeriodPayActivity pay = next(hub, ValidityPeriodPayActivity.class);
        waitFor("chosen items", () -> "2条".equals(text(pay, R.id.tv_num)));
        return pay;
    }

    private static void chooseYears(ValidityPeriodPayActivity pay, int row) {
        click(pay, R.id.tv_year);
        Dialog dialog = ShadowDialog.getLatestDialog();
        laidOut(dialog.findViewById(R.id.mDialogBottomList)).getChildAt(row).performClick();
    }

    @Test
    public void renewalNeedsAYearAndChargesTheComputedFeeFromTheBalance() throws Exception {
        Store.User user = userWithEvidence("13917000021", 1000);
        ValidityPeriodPayActivity pay = chooseAllAndOrder();
        assertEquals("150.00MB", text(pay, R.id.tv_size));

        click(pay, R.id.btn_sure);
        waitForToast("请选择年限");
        chooseYears(pay, 1);
        assertEquals("2年", text(pay, R.id.tv_year));
        waitFor("fee", () -> "¥0.90".equals(text(pay, R.id.tv_money)));

        click(pay, R.id.btn_sure);
        waitFor("paid", () -> "支付成功".equals(text(pay, R.id.payresult_tv_stutas)));
        assertEquals(910, user.balance);

        ValidityPeriodActivity hub = openFromHome("存证有效期", ValidityPeriodActivity.class);
        RecyclerView history = page(hub, ValidityPeriodHistoryFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor("history", () -> history.getAdapter().getItemCount() == 2);
        assertEquals("2年", text(laidOut(history).getChildAt(0), R.id.tv_size));
    }

    @Test
    public void aShortBalanceOffersARechargeOfTheFee() throws Exception {
        Store.User user = userWithEvidence("13917000022", 10);
        ValidityPeriodPayActivity pay = chooseAllAndOrder();
        chooseYears(pay, 0);
        waitFor("fee", () -> "¥0.45".equals(text(pay, R.id.tv_money)));
        click(pay, R.id.btn_sure);
        waitFor("recharge offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm) != null);
        assertEquals(View.GONE, pay.findViewById(R.id.payresult_rl).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        AccountPayActivity recharge = next(pay, AccountPayActivity.class);
        assertEquals("0.45", text(recharge, R.id.accountpay_money));
        waitFor("balance", () -> "账户余额：¥0.10".equals(text(recharge, R.id.accountpay_balance)));
        assertEquals(10, user.balance);
    }

    @Test
    public void outsidePaymentsEndUnpaid() throws Exception {
        Store.User user = userWithEvidence("13917000023", 0);
        ValidityPeriodPayActivity pay = chooseAllAndOrder();
        chooseYears(pay, 0);
        waitFor("fee", () -> "¥0.45".equals(text(pay, R.id.tv_money)));

        click(pay, R.id.relative_wx);
        click(pay, R.id.btn_sure);
        waitForToast("请先安装微信");
        // WeChat's answer, when one comes, reaches the screen through the app's callback entry.
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payresult_rl).getVisibility());
        assertEquals("支付失败", text(pay, R.id.payresult_tv_stutas));
        pay.onBackPressed();

        click(pay, R.id.relative_zfb);
        click(pay, R.id.btn_sure);
        waitForToast("支付失败");
        assertEquals("支付失败", text(pay, R.id.payresult_tv_stutas));
        assertFalse(WalletEndpoints.isPaid(WalletEndpoints.lastOrderNo(user)));
    }

    @Test
    public void aSubAccountIsHeldToBalancePayment() throws Exception {
        Store.User user = userWithEvidence("13917000024", 0);
        user.accountType = 3;
        ValidityPeriodPayActivity pay = chooseAllAndOrder();
        waitFor("balance only", () -> pay.findViewById(R.id.relative_zfb).getVisibility() == View.GONE);
        assertEquals(View.GONE, pay.findViewById(R.id.relative_wx).getVisibility());
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.cb_checkbox_yu_e)).isChecked());

        click(pay, R.id.relative_zfb);
        waitForToast("子账户不支持支付宝支付");
        assertFalse(((android.widget.CheckBox) pay.findViewById(R.id.cb_checkbox_zfb)).isChecked());
    }
}
