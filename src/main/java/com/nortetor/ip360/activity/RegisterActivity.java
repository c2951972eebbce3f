package com.nortetor.ip360.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.Md5Utils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.RsaUtils;

import app.encrypt.EncryptLiveDataBean;
import app.encrypt.EncryptViewModel;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * 注册：手机号收短信验证码，设置密码后提交（手机号与密码摘要用服务端公钥加密）。
 * 成功后把手机号带回登录页。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private static final String MOBILE_PATTERN = "^1[3-9]\\d{9}$";

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView btnSendCode;
    private String phone, code, password;
    private EncryptViewModel viewModel;

    /**
     * 发送验证码后 60 秒内按钮不可用。
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            resetSendButton();
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    public String setTitle() {
        return "注册";
    }

    @Override
    public void initView() {
        etPhone = (EditText) findViewById(R.id.et_phonenum);
        etCode = (EditText) findViewById(R.id.et_cercode);
        etPassword = (EditText) findViewById(R.id.et_setpwd);
        btnSendCode = (TextView) findViewById(R.id.btn_send_code);
        Button btnRegister = (Button) findViewById(R.id.btn_register);
        btnSendCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(EncryptViewModel.class);
        viewModel.getType2Live().observe(this, new Observer<EncryptLiveDataBean>() {
            @Override
            public void onChanged(EncryptLiveDataBean bean) {
                register(bean.getEncryptPubKey());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                phone = etPhone.getText().toString().trim();
                if (ObjectUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(this, "手机号不能为空");
                    return;
                }
                if (!phone.matches(MOBILE_PATTERN)) {
                    ToastUtil.showShortToast(this, "请输入正确的手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.btn_register:
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                if (ObjectUtils.isEmpty(phone) || ObjectUtils.isEmpty(code) || ObjectUtils.isEmpty(password)) {
                    ToastUtil.showShortToast(this, "手机号、验证码和密码不能为空");
                    return;
                }
                if (!phone.matches(MOBILE_PATTERN)) {
                    ToastUtil.showShortToast(this, "请输入正确的手机号");
                    return;
                }
                if (!ObjectUtils.isValidPassword(password)) {
                    ToastUtil.showShortToast(this, "请输入6~18位字母与数字组成的密码");
                    return;
                }
                showProgress("正在注册...");
                viewModel.fetchEncryptKey(viewModel.getType2());
                break;
            default:
                break;
        }
    }

    private void resetSendButton() {
        btnSendCode.setEnabled(true);
        btnSendCode.setText("获取验证码");
    }

    private void sendCode() {
        btnSendCode.setEnabled(false);
        countDownTimer.start();
        ApiClient.getInstance().sendSmsCode("1", phone, null, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse data) {
                if (ObjectUtils.isInvalid(data)) {
                    ToastUtil.showShortToast(RegisterActivity.this, "获取失败");
                } else if (data.getCode() != 200) {
                    // 发送失败时立即可以重试
                    countDownTimer.cancel();
                    resetSendButton();
                    ToastUtil.showShortToast(RegisterActivity.this, data.getMsg());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                countDownTimer.cancel();
                resetSendButton();
                ToastUtil.showShortToast(RegisterActivity.this, "网络链接超时，请重试！");
            }
        });
    }

    private void register(String rsaKey) {
        if (TextUtils.isEmpty(rsaKey)) {
            hideProgress();
            ToastUtil.showShortToast(this, "注册失败，请重试");
            return;
        }
        String encryptedMobile = RsaUtils.rsaEncrypt(phone, rsaKey);
        String encryptedPwd = RsaUtils.rsaEncrypt(Md5Utils.md5(password), rsaKey);
        ApiClient.getInstance().register(encryptedMobile, encryptedPwd, code, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse data) {
                hideProgress();
                if (ObjectUtils.isInvalid(data)) {
                    ToastUtil.showShortToast(RegisterActivity.this, "注册失败");
                } else if (data.getCode() == 200) {
                    ToastUtil.showShortToast(RegisterActivity.this, "注册成功");
                    countDownTimer.cancel();
                    setResult(RESULT_OK, new Intent().putExtra("account", phone));
                    finish();
                } else {
                    ToastUtil.showShortToast(RegisterActivity.this, data.getMsg());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                hideProgress();
                ToastUtil.showShortToast(RegisterActivity.this, "网络链接超时，请重试！");
            }
        });
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
