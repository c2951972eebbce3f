package com.nortetor.ip360.wallet;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.wallet.WalletTest.reason;
import static com.nortetor.ip360.wallet.WalletTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.MyProductServiceActivity;
import com.nortetor.ip360.activity.PayOnlineActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendStub;
import server.Store;

/** Buying the evidence package on sale and the services it gives, from Home. */
@RunWith(RobolectricTestRunner.class)
public class PackageServiceTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    @Test
    public void packagePaidFromTheBalanceIsDeductedAndListedUnderMyServices() throws Exception {
        Store.User user = signIn("13917000011");
        BackendStub.store().credit(user, 1000);
        PayOnlineActivity pay = openFromHome("在线支付（套餐）", PayOnlineActivity.class);
        click(pay, R.id.payonline_yue);
        click(pay, R.id.btn_payonline_confirm);
        waitFor("paid", () -> pay.findViewById(R.id.payresult_rl).getVisibility() == View.VISIBLE);
        assertEquals("支付成功", text(pay, R.id.payresult_tv_stutas));
        assertEquals(10, user.balance);

        MyProductServiceActivity services = openFromHome("我的服务", MyProductServiceActivity.class);
        ListView list = services.findViewById(R.id.listview);
        waitFor("services", () -> list.getAdapter() != null);
        assertEquals("拍照取证套餐|剩余10次|", rows(list));
    }

    @Test
    public void aShortBalanceOrNoIpxTakesNothingAndShowsTheReason() throws Exception {
        Store.User user = signIn("13917000012");
        BackendStub.store().credit(user, 500);
        PayOnlineActivity pay = openFromHome("在线支付（套餐）", PayOnlineActivity.class);
        click(pay, R.id.btn_payonline_confirm);
        assertEquals(View.GONE, pay.findViewById(R.id.payresult_rl).getVisibility());

        click(pay, R.id.payonline_yue);
        click(pay, R.id.btn_payonline_confirm);
        waitFor("reason", () -> reason() != null);
        assertTrue(reason().startsWith("账户余额不足，本次需9.90元"));

        ShadowDialog.getLatestDialog().dismiss();
        click(pay, R.id.payonline_ipx);
        click(pay, R.id.btn_payonline_confirm);
        waitFor("ipx reason", () -> reason() != null && reason().startsWith("IPX余额不足"));
        assertEquals(500, user.balance);
    }
}
