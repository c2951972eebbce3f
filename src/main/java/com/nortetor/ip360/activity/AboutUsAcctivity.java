/*
 * Shows an "about" page with the app version and the customer phone and mail. Rows open a QR-code
 * dialog or the privacy and user agreement pages. initData reads the contact values from
 * preferences and initView puts them on screen, so they appear only if initData has already run.
 * Empty stored values leave the layout's own text in place.
 */
package com.nortetor.ip360.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;

public class AboutUsAcctivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout consultLayout,privacyLayout,adviceLayout,userAgreementLayout;

    private LinearLayout wechatLayout;


    private TextView telText,mailText,versionText;
    private String customerTel;//客服电话
    private String customerMail;//客服邮箱

    /**
     * Returns "" when the package lookup fails, so the label then reads just "当前版本：V".
     */
    private String getVersionName() {
        String versionName = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        return versionName;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_about_us;

    }

    @Override
    public String setTitle() {

        return "关于我们";
    }

    @Override
    public void initData() {

        // Both values are read as strings (type code 0) from the "customerTel" preference store; a
        // value never stored comes back as "", so the layout's own phone and mail stay.
        customerMail = SharedPrefsHelper.getValue(this, "customerTel", "customerMail", 0).toString();
        customerTel = SharedPrefsHelper.getValue(this, "customerTel", "customerTelephone", 0).toString();
        Log.i("客服","客服="+ customerTel);
        Log.i("客服","客服="+ customerMail);
    }

    @Override
    public void initView() {
        consultLayout=findViewById(R.id.rl_zixun);
        consultLayout.setOnClickListener(this);
        wechatLayout=findViewById(R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);
        privacyLayout=findViewById(R.id.rl_privacy_agreement);
        privacyLayout.setOnClickListener(this);
        adviceLayout=findViewById(R.id.rl_advice);
        adviceLayout.setOnClickListener(this);
        versionText=findViewById(R.id.tv_versioncode);
        versionText.setText("当前版本：V"+getVersionName());
        userAgreementLayout=findViewById(R.id.rl_useragreement);
        userAgreementLayout.setOnClickListener(this);
        telText=findViewById(R.id.aboutus_tel);
        mailText=findViewById(R.id.aboutus_mail);
        // Overwrites the layout text only for non-empty values.
        if (!StringUtils.isEmpty(customerTel)) {
            telText.setText(customerTel);
        }
        if (!StringUtils.isEmpty(customerMail)) {
            mailText.setText(customerMail);
        }

    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The consult row and the WeChat row both open the same QR-code dialog.
            case R.id.rl_zixun: case R.id.ll_wechat:
                showQrCodeDialog();
                break;
            case R.id.rl_privacy_agreement:
                // The privacy row passes a title and page URL as extras. The user agreement row
                // starts the same activity with no extras.
                Intent intent=new Intent(this,UserAgreementActivity.class);
                intent.putExtra("title","隐私保护政策");
                intent.putExtra("agreementUrl","https://portal.example/mobile/activities/privacyPolicy.html");
                startActivity(intent);
                break;
            case R.id.rl_useragreement:
                startActivity(new Intent(this,UserAgreementActivity.class));
                break;
        }
    }
    private void showQrCodeDialog(){
        ConfirmDialog confirmDialog=new ConfirmDialog(this);
        // The dialog shows only the dialog_image layout, with no message or listeners set.
        confirmDialog.setContentLayout(R.layout.dialog_image).show();
    }
}
