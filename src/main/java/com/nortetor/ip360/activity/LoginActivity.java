package com.nortetor.ip360.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.dialog.PrivacyAgreementDialog;
import com.nortetor.ip360.utils.Md5Utils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.RsaUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import org.greenrobot.eventbus.EventBus;

import app.encrypt.EncryptLiveDataBean;
import app.encrypt.EncryptViewModel;
import app.model.OrderBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * 登录：输入账号（手机号）和密码，用服务端下发的公钥加密后提交。成功后把 token、userId、userAccount
 * 存入 IP360_user_key，之后的每个请求都带上 token。提交前须在弹窗里同意用户协议和隐私政策。可去注册和找回密码。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_REGISTER = 1;

    private EditText etAccount;
    private EditText etPassword;
    private String account, password;
    private EncryptViewModel viewModel;

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public String setTitle() {
        return "登录";
    }

    @Override
    public void initView() {
        etAccount = (EditText) findViewById(R.id.et_useraccount);
        etPassword = (EditText) findViewById(R.id.et_userpwd);
        Button btnLogin = (Button) findViewById(R.id.btn_loginin);
        TextView tvForget = (TextView) findViewById(R.id.tv_forget_pwd);
        TextView tvRegister = (TextView) findViewById(R.id.btn_regist);
        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        String lastAccount = (String) SharedPrefsHelper.getValue(this, "IP360_user_key", "userAccount", 0);
        if (!TextUtils.isEmpty(lastAccount)) {
            etAccount.setText(lastAccount);
        }
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(EncryptViewModel.class);
        viewModel.getType1Live().observe(this, new Observer<EncryptLiveDataBean>() {
            @Override
            public void onChanged(EncryptLiveDataBean bean) {
                login(bean.getEncryptPubKey());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_loginin:
                account = etAccount.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                if (ObjectUtils.isEmpty(account) || ObjectUtils.isEmpty(password)) {
                    ToastUtil.showShortToast(this, "账号或密码不能为空");
                    return;
                }
                showConsent();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, findPwdActivity.class));
                break;
            case R.id.btn_regist:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            default:
                break;
        }
    }

    /** The user agrees to the agreement and the privacy policy before the account is checked. */
    private void showConsent() {
        final PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this);
        dialog.setConfirmListener(new PrivacyAgreementDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                showProgress("正在登录...");
                viewModel.fetchEncryptKey(viewModel.getType1());
            }
        });
        dialog.setCancelListener(new PrivacyAgreementDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void login(String rsaKey) {
        if (TextUtils.isEmpty(rsaKey)) {
            hideProgress();
            ToastUtil.showShortToast(this, "登录失败，请重试");
            return;
        }
        String encryptedAccount = RsaUtils.rsaEncrypt(account, rsaKey);
        String encryptedPwd = RsaUtils.rsaEncrypt(Md5Utils.md5(password), rsaKey);
        ApiClient.getInstance().login(encryptedAccount, encryptedPwd, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse data) {
                hideProgress();
                if (ObjectUtils.isInvalid(data)) {
                    ToastUtil.showShortToast(LoginActivity.this, "登录失败");
                    return;
                }
                if (data.getCode() != 200) {
                    ToastUtil.showShortToast(LoginActivity.this, data.getMsg());
                    return;
                }
                JSONObject datas = JSON.parseObject(((BaseStringBean) data).getDatas());
                SharedPrefsHelper.saveValue(LoginActivity.this, "IP360_user_key", "token", datas.getString("token"));
                SharedPrefsHelper.saveValue(LoginActivity.this, "IP360_user_key", "userId", datas.getIntValue("userId"));
                SharedPrefsHelper.saveValue(LoginActivity.this, "IP360_user_key", "userAccount",
                        datas.getString("userAccount"));
                ToastUtil.showShortToast(LoginActivity.this, "登录成功");
                if (getIntent().hasExtra("actionCode")) {
                    // the screen that asked for the sign-in reloads for the signed-in user
                    EventBus.getDefault().post(new OrderBean());
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                hideProgress();
                ToastUtil.showShortToast(LoginActivity.this, "网络链接超时，请重试！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            etAccount.setText(data.getStringExtra("account"));
            etPassword.setText("");
        }
    }
}
