package com.nortetor.ip360.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.utils.ObjectUtils;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * Real-name step one: the user's name and ID-card number go to the server, then the declaration
 * (RealNameStatementActivity) is signed with them. Extras realName and cardId fill the fields in
 * (a retry after a refusal), publicKey is handed on. The declaration screen closes this one once
 * it is submitted.
 */
public class RealNameCertification extends BaseActivity implements View.OnClickListener {

    private EditText realNameEdit;
    private EditText cardIdEdit;
    private String publicKey;

    @Override
    public int setLayout() {
        return R.layout.activity_realname_certification;
    }

    @Override
    public String setTitle() {
        return "实名认证";
    }

    @Override
    public void initData() {
        publicKey = getIntent().getStringExtra("publicKey");
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    public void initView() {
        realNameEdit = findViewById(R.id.et_realname);
        cardIdEdit = findViewById(R.id.et_cardid);
        realNameEdit.setText(getIntent().getStringExtra("realName"));
        cardIdEdit.setText(getIntent().getStringExtra("cardId"));
        findViewById(R.id.button_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.button_next) {
            return;
        }
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        final String realName = realNameEdit.getText().toString().trim();
        final String cardId = cardIdEdit.getText().toString().trim().toUpperCase();
        if (ObjectUtils.isEmpty(realName) || ObjectUtils.isEmpty(cardId)) {
            ToastUtil.showShortToast(this, "身份证号或姓名不能为空");
            return;
        }
        if (!ObjectUtils.isValidIdNumber(cardId)) {
            ToastUtil.showShortToast(this, "请输入正确的身份证号");
            return;
        }
        showProgress("");
        ApiClient.getInstance().submitRealNameInfo(realName, cardId, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse response) {
                hideProgress();
                if (ObjectUtils.isInvalidResponse(response)) {
                    ToastUtil.showShortToast(RealNameCertification.this, "提交失败");
                    return;
                }
                if (response.getCode() != 200) {
                    ToastUtil.showShortToast(RealNameCertification.this, response.getMsg());
                    return;
                }
                // The account's public key comes back too, for a screen started without it.
                JSONObject datas = JSON.parseObject(((BaseStringBean) response).getDatas());
                Intent intent = new Intent(RealNameCertification.this, RealNameStatementActivity.class);
                intent.putExtra("name", realName);
                intent.putExtra("cardId", cardId);
                intent.putExtra("publicKey", ObjectUtils.isEmpty(publicKey) && datas != null
                        ? datas.getString("publicKey") : publicKey);
                startActivity(intent);
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] body, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(RealNameCertification.this, "提交失败");
            }
        });
    }
}
