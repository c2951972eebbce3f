package com.nortetor.ip360.activity;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.invoices.InvoiceApplyActivity;
import com.nortetor.ip360.invoices.FileViewDetailsActivity;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.appclean.ScreenBlackActivity;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.validityperiod.ValidityPeriodActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.net.config.ApiUrls;
import app.ui.FileListView;

/**
 * The app's home, where the splash leads: one row, titled as the screen titles itself, for each
 * screen that no other screen opens. Tapping a row opens the screen with the extras it reads.
 * Below them, the transfer list (FileListView).
 */
public class HomeActivity extends BaseActivity {

    /** Whether the entries were built signed in. */
    private boolean signedIn;

    @Override
    public int setLayout() {
        return R.layout.activity_home;
    }

    @Override
    public String setTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Home is the first screen: there is nothing to go back to.
        if (btn_title_left != null) {
            btn_title_left.setVisibility(View.GONE);
        }
        LinearLayout entryList = findViewById(R.id.home_entries);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final Entry entry : buildEntries()) {
            TextView row = (TextView) inflater.inflate(R.layout.item_home_entry, entryList, false);
            row.setText(entry.title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(entry.intent);
                }
            });
            entryList.addView(row);
        }
        // The upload and download tasks kept on this device, with their files.
        ((FrameLayout) findViewById(R.id.home_files)).addView(new FileListView(this).getView());
    }

    /**
     * The entries, in the order shown; the sign-in entry (登录, LoginActivity) goes first.
     */
    protected List<Entry> buildEntries() {
        List<Entry> entries = new ArrayList<>();
        signedIn = isSignedIn();
        if (!signedIn) {
            entries.add(entry("登录", LoginActivity.class));
        }
        entries.add(entry("关于我们", AboutUsAcctivity.class));
        // ChargeRulerActivity leaves its own title empty; without the flag 2 it shows the billing
        // rules page.
        entries.add(entry("计费规则", ChargeRulerActivity.class));
        if (signedIn) {
            // AccountMagActivity leaves its own title empty; it reads the account from the server.
            entries.add(entry("账户管理", AccountMagActivity.class));
            // Wallet and payments. The wallet leaves its title empty; the two payment screens both
            // title themselves 在线支付, for the package on sale and for a contract.
            entries.add(entry("消费中心", ConsumptionCenterActivity.class));
            entries.add(entry("我的服务", MyProductServiceActivity.class));
            entries.add(new Entry("在线支付（套餐）", new Intent(this, PayOnlineActivity.class)
                    .putExtra("packageNumber", "P50001").putExtra("packageName", "拍照取证套餐")
                    .putExtra("packageContent", "拍照取证10次").putExtra("price", "9.90").putExtra("sum", 1)
                    .putExtra("totleMoney", "9.90").putExtra("expiryDate", "12个月").putExtra("evidenceCode", "50001")
                    .putExtra("businessType", "2")));
            entries.add(new Entry("在线支付（合同）", new Intent(this, PayOnlineForContractActivity.class)
                    .putExtra("cid", "HT0001").putExtra("title", "电子合同签署").putExtra("email", "")
                    .putExtra("price", "5.00").putExtra("sum", 1).putExtra("businessType", "3")));
            entries.add(entry("存证有效期", ValidityPeriodActivity.class));
            // Invoices: every call carries the sign-in token.
            entries.add(entry("申请开票", InvoiceApplyActivity.class));
            // Evidence: the hub of each capture mode (PhotoListActivity's flag), and the recycle bin
            // where the deleted evidence waits to be restored or deleted for good.
            entries.add(evidenceHub("拍照取证", 50001));
            entries.add(evidenceHub("录音取证", 50002));
            entries.add(evidenceHub("录像取证", 50003));
            entries.add(evidenceHub("录屏取证", 50005));
            entries.add(evidenceHub("网页快照取证", 30001));
            entries.add(evidenceHub("网页录屏取证", 30002));
            entries.add(entry("证据回收站", RecycleBinActivity.class));
            // Notarisation: the user's applications, each with the step still open for it.
            entries.add(entry("我的公证", MyNotarFile.class));
            // Identity checks with face liveness, their records and certificate applications.
            entries.add(entry("存证记录", AuthenticationActivity.class));
            // Phone-call evidence: dial through the platform, the contacts and the call evidence.
            entries.add(entry("通话取证", CallRecordActivity.class));
            // Desensitised rights confirmation: the confirmed files, a new task, notarising them.
            entries.add(entry("脱敏确权", com.nortetor.ip360.kotlin.activity.TuominListActivity.class));
        }
        // ChoosePicActivity has no title: it opens the gallery, then the round crop.
        entries.add(entry("选择头像", ChoosePicActivity.class));
        // Messages, information pages and the remaining screens. The message centre asks a
        // signed-out user to sign in itself.
        entries.add(entry("消息中心", MsgCenterActivity.class));
        entries.add(new Entry("活动", new Intent(this, ActivityH5Activity.class)
                .putExtra("openUrl", ApiUrls.url(ApiUrls.ACTIVITY_PAGE)).putExtra("openTitle", "活动")));
        entries.add(new Entry("文件预览", new Intent(this, FileViewDetailsActivity.class)
                .putExtra("url", ApiUrls.url(ApiUrls.SAMPLE_FILE))));
        entries.add(entry("分享图片", SharePicActivity.class));
        entries.add(new Entry("权限申请", new Intent(this, PermissionsActivity.class)
                .putExtra("com.example.permission.extra_permission", new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})));
        entries.add(entry("测试页", DemoTest.class));
        // The black cover shown while recording: a swipe closes it.
        entries.add(entry("黑屏", ScreenBlackActivity.class));
        return entries;
    }

    /** Whether a sign-in token is stored (every request carries it). */
    private boolean isSignedIn() {
        return !ObjectUtils.isEmpty(SharedPrefsHelper.getValue(this, "IP360_user_key", "token", 0));
    }

    /** Coming back signed in (or out) rebuilds the entries. */
    @Override
    protected void onResume() {
        super.onResume();
        if (signedIn != isSignedIn()) {
            recreate();
        }
    }

    /** The evidence hub of one capture mode. */
    private Entry evidenceHub(String title, int flag) {
        return new Entry(title, new Intent(this, PhotoListActivity.class).putExtra("flag", flag));
    }

    /** An entry for a screen that reads no extras. */
    protected Entry entry(String title, Class<?> screen) {
        return new Entry(title, new Intent(this, screen));
    }

    protected static class Entry {
        final String title;
        final Intent intent;

        Entry(String title, Intent intent) {
            this.title = title;
            this.intent = intent;
        }
    }
}
