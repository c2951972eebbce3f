package com.nortetor.ip360.invoices;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.row;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.invoices.imageshow.ImageDetailsActivity;
import com.nortetor.ip360.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.common.net.config.ApiUrls;
import server.InvoiceEndpoints;
import server.Store;

/** An issued paper invoice in the history, its details and orders, its express and slip images. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceHistoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    /** Sends an application the way the apply screen does; returns the new invoice's id. */
    private static String applyFor(String orderA, String orderB, int cents) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("invoiceMoney", String.valueOf(cents));
        map.put("invoiceContent", "1");
        map.put("invoiceType", "1");
        map.put("invoiceHeader", "杭州某某科技有限公司");
        map.put("invoiceHeaderType", "1");
        map.put("taxNo", "91330100MA2XXXXX1");
        map.put("receiverType", "1");
        map.put("receiverName", "王五");
        map.put("receiverPhone", "13918000021");
        map.put("receiverAddress", "浙江省杭州市西湖区文三路1号");
        map.put("list", "[{\"orderId\":\"" + orderA + "\",\"productCode\":\"50001\"},{\"orderId\":\"" + orderB
                + "\",\"productCode\":\"50003\"}]");
        String[] reply = new String[1];
        HttpUtils.INSTANCE.postWithParams(ApiUrls.APPLY_INVOICE, map, new ConnectCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String success) {
                reply[0] = success;
            }

            @Override
            public void onFailure(Exception message) {
                reply[0] = "{}";
            }
        });
        waitFor("application", () -> reply[0] != null);
        return new JSONObject(reply[0]).getJSONObject("datas").getString("id");
    }

    @Test
    public void issuedInvoiceWithOrdersExpressAndSlip() throws Exception {
        Store.User user = TestSupport.signIn("13918000021");
        long now = System.currentTimeMillis();
        String a = InvoiceEndpoints.recordPaidOrder(user, "50001", "拍照取证", "现场照片", "jpg", 1000, now - 1000);
        String b = InvoiceEndpoints.recordPaidOrder(user, "50003", "录像取证", "门店录像", "mp4", 1500, now);
        String invoiceId = applyFor(a, b, 2500);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        InvoiceEndpoints.issue(invoiceId, "顺丰速运", "SF1234567890", png.toByteArray());

        InvoiceApplyActivity home = openFromHome("申请开票", InvoiceApplyActivity.class);
        click(home, R.id.mInvoiceApplyHistory);
        InvoiceRecordListActivity records = next(home, InvoiceRecordListActivity.class);
        RecyclerView recordList = records.findViewById(R.id.mInvoiceRecordList);
        waitFor("history", () -> recordList.getAdapter() != null && recordList.getAdapter().getItemCount() == 1);
        assertEquals("已开票", text(row(recordList, 0), R.id.mInvoiceItemRecordState));
        assertEquals("￥25.00", text(row(recordList, 0), R.id.mInvoiceItemRecordFee));

        // Status 待开票 holds nothing; 全部 brings it back.
        click(records, R.id.mInvoiceRLType2);
        click(records, R.id.mInvoiceRLItem2);
        waitFor("nothing pending", () -> records.findViewById(R.id.mViewNoData).getVisibility() == View.VISIBLE);
        click(records, R.id.mInvoiceRLType2);
        click(records, R.id.mInvoiceRLAll);
        waitFor("all again", () -> records.findViewById(R.id.mInvoiceRefreshLayout).getVisibility() == View.VISIBLE);
        waitFor("history", () -> recordList.getAdapter().getItemCount() == 1);

        // details, then its orders
        row(recordList, 0).performClick();
        InvoiceShowDetailsActivity details = next(records, InvoiceShowDetailsActivity.class);
        RecyclerView detailList = details.findViewById(R.id.mInvoiceDetailsShowList);
        waitFor("details", () -> detailList.getAdapter() != null);
        assertEquals("已开票", text(row(detailList, 4), R.id.mInvoiceDetailsItemContent));
        assertEquals("杭州某某科技有限公司", text(row(detailList, 6), R.id.mInvoiceDetailsItem3Content));
        View orderRow = row(detailList, 15);
        assertEquals("1张发票2个订单", text(orderRow, R.id.mInvoiceDetailsItem4Str));
        orderRow.performClick();
        InvoiceOrderListActivity orders = next(details, InvoiceOrderListActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.mInvoiceOrderList);
        waitFor("orders", () -> orderList.getAdapter() != null && orderList.getAdapter().getItemCount() == 2);
        assertEquals("-￥10.00", text(row(orderList, 0), R.id.mInvoiceOrderItemPrice));

        // express, then the slip
        row(recordList, 0).findViewById(R.id.mInvoiceItemRecordExpress).performClick();
        InvoiceExpressDetailActivity express = next(records, InvoiceExpressDetailActivity.class);
        TextView number = express.findViewById(R.id.mInvoiceExpressDetailsNum);
        waitFor("express", () -> "SF1234567890".equals(number.getText().toString()));
        assertEquals("顺丰速运", text(express, R.id.mInvoiceExpressDetailsCompany));
        assertEquals("快递到付", text(express, R.id.mInvoiceExpressDetailsType));
        click(express, R.id.mInvoiceExpressDetailImg);
        waitFor("slip", () -> org.robolectric.Shadows.shadowOf(express).peekNextStartedActivity() != null);
        ImageDetailsActivity slips = next(express, ImageDetailsActivity.class);
        assertEquals(1, slips.getIntent().getStringArrayListExtra("imageList").size());
        assertEquals(1, ((ViewPager) slips.findViewById(R.id.mImageViewPager)).getAdapter().getCount());
        // the slip's picture comes from the stand-in; it lands while its page is open
        waitFor("the slip's picture", () -> ((ImageView) slips.findViewById(R.id.mImageDetailShow)).getDrawable() != null);

        // turned while the picture is still on its way: the page comes back with it
        ActivityController<ImageDetailsActivity> turned =
                Robolectric.buildActivity(ImageDetailsActivity.class, slips.getIntent()).setup().recreate();
        waitFor("the slip's picture after turning",
                () -> ((ImageView) turned.get().findViewById(R.id.mImageDetailShow)).getDrawable() != null);
        turned.pause().stop().destroy();
    }
}
