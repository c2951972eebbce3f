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

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A title is added, edited and deleted in the title list. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitlesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    private static String name(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(R.id.mItemInformationName)).getText().toString();
    }

    @Test
    public void titleAddedEditedAndDeleted() throws Exception {
        TestSupport.signIn("13918000031");
        InvoiceApplyActivity home = openFromHome("申请开票", InvoiceApplyActivity.class);
        click(home, R.id.mInvoiceApplyInformation);
        InvoiceInformationActivity titles = next(home, InvoiceInformationActivity.class);
        waitFor("empty list", () -> titles.findViewById(R.id.mViewNoData).getVisibility() == View.VISIBLE);

        click(titles, R.id.mIInformationSave);
        InvoiceAddHeadActivity add = next(titles, InvoiceAddHeadActivity.class);
        type(add, R.id.mHeadAddName, "某某文化传媒有限公司");
        click(add, R.id.mHeadAddSave);
        waitForToast("请输入纳税人识别号");
        type(add, R.id.mHeadAddNum, "91330100MA2YYYYY2");
        type(add, R.id.mHeadAddBank, "工商银行");
        click(add, R.id.mHeadAddSave);
        waitFor("title saved", add::isFinishing);
        returnResult(add, titles);
        RecyclerView list = titles.findViewById(R.id.mInvoiceInformationList);
        waitFor("one title", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("某某文化传媒有限公司", name(list));

        // edit
        row(list, 0).findViewById(R.id.mItemInformationEdit).performClick();
        IIFormationDetailActivity edit = next(titles, IIFormationDetailActivity.class);
        assertEquals("工商银行", text(edit, R.id.mIIDetailsBank));
        type(edit, R.id.mIIDetailsAddName, "某某文化传媒集团有限公司");
        click(edit, R.id.mIInformationEdit);
        waitFor("title updated", edit::isFinishing);
        returnResult(edit, titles);
        assertEquals("某某文化传媒集团有限公司", name(list));

        // The edited row is deleted on the server too.
        row(list, 0).findViewById(R.id.mItemInformationDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        waitFor("title deleted", () -> list.getAdapter().getItemCount() == 0);

        click(home, R.id.mInvoiceApplyInformation);
        InvoiceInformationActivity again = next(home, InvoiceInformationActivity.class);
        waitFor("still empty", () -> again.findViewById(R.id.mViewNoData).getVisibility() == View.VISIBLE);
    }
}
