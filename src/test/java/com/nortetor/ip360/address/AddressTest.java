package com.nortetor.ip360.address;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.AccountMagActivity;
import com.nortetor.ip360.utils.MmkvStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Store;

/** Delivery addresses, from the account screen's address entry. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View row(MyAddressActivity list, int position, int id) {
        return TestSupport.row(list.findViewById(R.id.mAddressList), position).findViewById(id);
    }

    private static int rowCount(MyAddressActivity list) {
        RecyclerView rows = list.findViewById(R.id.mAddressList);
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** Fills the add / edit form, saves it and confirms; returns the finished form. */
    private static AddressAddActivity save(MyAddressActivity list, String name, String phone, String address)
            throws InterruptedException {
        Intent request = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
        AddressAddActivity form = next(list, AddressAddActivity.class);
        type(form, R.id.mAddressAddName, name);
        type(form, R.id.mAddressAddPhone, phone);
        type(form, R.id.mAddressAddAddress, address);
        click(form, R.id.mAddressAddSave);
        confirm();
        waitFor("the saved address", form::isFinishing);
        Shadows.shadowOf(list).receiveResult(request, Shadows.shadowOf(form).getResultCode(),
                Shadows.shadowOf(form).getResultIntent());
        return form;
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        Store.User user = signIn("13910000031");
        AccountMagActivity account = openFromHome("账户管理", AccountMagActivity.class);
        click(account, R.id.mAccountAddress);
        MyAddressActivity list = next(account, MyAddressActivity.class);
        View empty = list.findViewById(R.id.mViewNoData);
        waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        String defaultKey = user.id + "defaultId";

        click(list, R.id.btn_title_right);
        Intent request = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
        AddressAddActivity form = next(list, AddressAddActivity.class);
        click(form, R.id.mAddressAddSave);
        waitForToast("请输入收件人姓名");
        type(form, R.id.mAddressAddName, "王五");
        type(form, R.id.mAddressAddPhone, "1391000");
        type(form, R.id.mAddressAddAddress, "北京市东城区一号");
        click(form, R.id.mAddressAddSave);
        confirm();
        waitForToast("请输入正确的手机号码");
        Shadows.shadowOf(list).receiveResult(request, Activity.RESULT_CANCELED, null);

        // The first address of an empty list becomes the default.
        click(list, R.id.btn_title_right);
        save(list, "王五", "13910000031", "北京市东城区一号");
        waitFor("one address", () -> rowCount(list) == 1);
        Store.Address first = user.addresses.get(0);
        assertEquals("1", first.isDefault);
        assertEquals(String.valueOf(first.id), MmkvStore.INSTANCE.getString(defaultKey, "address"));

        click(list, R.id.btn_title_right);
        save(list, "赵六", "13910000032", "上海市黄浦区二号");
        waitFor("two addresses", () -> rowCount(list) == 2);
        Store.Address second = user.addresses.get(1);
        assertEquals("0", second.isDefault);

        row(list, 1, R.id.mAddressItemTag).performClick();
        confirm();
        waitFor("the new default", () -> "1".equals(second.isDefault));
        assertEquals("0", first.isDefault);
        waitFor("the stored default",
                () -> String.valueOf(second.id).equals(MmkvStore.INSTANCE.getString(defaultKey, "address")));

        row(list, 0, R.id.mAddressItemUpdate).performClick();
        Intent edit = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(String.valueOf(first.id), edit.getStringExtra("addressId"));
        AddressAddActivity changed = save(list, "王五", "13910000031", "北京市东城区三号");
        assertEquals("修改地址", changed.getTitle().toString());
        assertEquals("北京市东城区三号", first.address);
        assertEquals(2, user.addresses.size());
        // the list loads again; a reload still on its way would bring the deleted row back
        waitFor("the edited address listed", () -> "北京市东城区三号".equals(
                ((TextView) row(list, 0, R.id.mAddressItemAddress)).getText().toString()));

        row(list, 0, R.id.mAddressItemDelete).performClick();
        confirm();
        waitFor("one address left", () -> rowCount(list) == 1);
        assertEquals(1, user.addresses.size());
        assertEquals("赵六", ((TextView) row(list, 0, R.id.mAddressItemName)).getText().toString());
    }
}
