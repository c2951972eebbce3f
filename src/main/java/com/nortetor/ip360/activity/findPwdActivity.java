/*
 * Runs the find-password screen: the user enters a mobile number, asks for an SMS code, then
 * submits that code with a new password. Tapping the send link validates the number, starts a
 * 60-second countdown that locks the link, and requests the code; an error reply or a network
 * failure stops the countdown early. The Next button is enabled only while both the number field
 * and the code field hold non-blank text. Submitting validates every field and asks
 * EncryptViewModel for a public key. The observer set up in initData passes that key to
 * resetPassword, which encrypts the number and hashed password, calls the reset API and returns to
 * the login screen on success.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.Md5Utils;
import com.nortetor.ip360.utils.RsaUtils;

import app.encrypt.EncryptLiveDataBean;
import app.encrypt.EncryptViewModel;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

/**
 * Handles both of its own button clicks in onClick, dispatching on the view id.
 */
public class findPwdActivity extends BaseActivity implements View.OnClickListener {

    private Button btnNext;
    private TextView btnSendCode;
    private CheckBox cbNewPwd;
    private LinearLayout cbNewPwdParent;
    private EditText etNewPassword;
    private EditText etAccount;
    private EditText etCode;

    /**
     * Filled from the fields in onClick and read later by resetPassword, so the values sent are
     * those at the moment Next was tapped, not the current field contents.
     */
    private String phone,code,newPassword;
    /**
     * Set by the two text watchers; each is true when its field is non-blank after trimming, and
     * updateButtonState combines them.
     */
    private boolean phoneValid,codeValid;
    private EncryptViewModel viewModel;

    /**
     * Counts 60 seconds in 1-second ticks; shared by sendCode, stopCountdown and onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 45300 ms left the link shows "45 S".
            btnSendCode.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            // Restoring this exact label matters, because the account watcher only updates the
            // send link while its text equals this string.
            btnSendCode.setText("获取验证码");
            btnSendCode.setEnabled(true);
            String text = etAccount.getText().toString().trim();
            // Setting the same text again fires the account watcher, so the send link's
            // clickability and colour are recomputed for the current number now that the label is
            // back; the next line keeps the cursor at the end.
            etAccount.setText(text);
            etAccount.setSelection(text.length());
        }
    };

    private void updateButtonState() {
        // Enabled state and background drawable change together, so the button looks disabled
        // whenever it is disabled.
        if (phoneValid && codeValid) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.round_corner_bg);
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.round_corner_login_huise);
        }
    }

    private void resetPassword(String rsakey) {
        // A blank key ends the attempt with the spinner hidden and no message shown to the user.
        if(TextUtils.isEmpty(rsakey)) {
            hideProgress();
            return;
        }
        // The number and the MD5 of the new password are each RSA-encrypted with the fetched key;
        // the SMS code is sent as entered.
        String encryptedMobile = RsaUtils.rsaEncrypt(phone, rsakey);
        String encryptedPwd = RsaUtils.rsaEncrypt(Md5Utils.md5(newPassword),rsakey);
        ApiClient.getInstance().resetPassword(encryptedMobile, encryptedPwd, code, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String json, ApiResponse data) {
                hideProgress();
                // Only a readable response with code 200 counts as success; success opens the
                // login screen and finishes this one, so going back does not return here.
                if(!ObjectUtils.isInvalid(data)) {
                    if(data.getCode() == 200) {
                        ToastUtil.showShortToast(findPwdActivity.this, "重置成功");
                        Intent intent = new Intent(findPwdActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server's message and leaves the form as it is,
                        // so the user can retry.
                        ToastUtil.showShortToast(findPwdActivity.this, data.getMsg());
                    }

                } else {
                    ToastUtil.showShortToast(findPwdActivity.this, "重置失败");
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // The spinner is hidden on every outcome, this failure included, because
                // submitReset showed it before the request.
                hideProgress();
                ToastUtil.showShortToast(findPwdActivity.this, "网络链接超时，请重试！");
            }
        });
    }

    // Requests the public key; the observer registered in initData continues with resetPassword.
    private void submitReset() {
        // viewModel must already be set by initData; the spinner stays up until resetPassword or
        // its callbacks hide it.
        showProgress("正在重置...");
        viewModel.fetchEncryptKey(viewModel.getType3());
    }

    private void sendCode() {
        // The link is locked and the countdown started before the request goes out, so a second
        // tap cannot send again while this one is pending.
        btnSendCode.setEnabled(false);
        countDownTimer.start();
        btnSendCode.setTextColor(0xff838383);
        ApiClient.getInstance().sendSmsCode("2", phone, null, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String json, ApiResponse data) {
                if(!ObjectUtils.isInvalid(data)) {
                    // A readable reply with code 200 leaves the countdown running; any other code
                    // stops it and shows the server's message.
                    if(data.getCode() != 200) {
                        stopCountdown(data.getMsg());
                    }

                } else {
                    // An unreadable reply only shows a toast; the countdown keeps running and the
                    // link stays locked until it ends.
                    ToastUtil.showShortToast(findPwdActivity.this, "获取失败");
                }

            }

            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                stopCountdown("网络链接超时，请重试！");
            }
        });
    }


    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(EncryptViewModel.class);
        // The observer is tied to this activity's lifecycle; each key the view model publishes for
        // this type starts a reset using the current phone, code and newPassword.
        viewModel.getType3Live().observe(this, new Observer<EncryptLiveDataBean>() {
            @Override
            public void onChanged(EncryptLiveDataBean encryptLiveDataBean) {
                resetPassword(encryptLiveDataBean.getEncryptPubKey());
            }
        });

    }

    @Override
    public void initView() {
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        btnSendCode = (TextView) findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(this);
        cbNewPwd = (CheckBox) findViewById(R.id.cb_newpwd);
        cbNewPwdParent = (LinearLayout) findViewById(R.id.cb_newpwd_parent);
        etNewPassword = (EditText) findViewById(R.id.et_newpwd);
        etAccount = (EditText) findViewById(R.id.et_account);
        etCode = (EditText) findViewById(R.id.et_cercode);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped during a countdown, while the label shows seconds; 11 or more characters
                // make the link clickable in the theme colour, and fewer turn it grey.
                if (btnSendCode.getText().toString().trim().equals("获取验证码")){
                    if(s.length()>10){
                        btnSendCode.setClickable(true);
                        btnSendCode.setTextColor(getResources().getColor(R.color.text_theme_color));
                    }else {
                        btnSendCode.setClickable(false);
                        btnSendCode.setTextColor(0xff838383);
                    }
                }
                // Only non-blankness counts here; the number's format is checked in onClick.
                if(!ObjectUtils.isEmpty(s.toString().trim())) {
                    phoneValid = true;
                } else {
                    phoneValid = false;
                }
                updateButtonState();

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!ObjectUtils.isEmpty(s.toString().trim())) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateButtonState();
            }
        });

        cbNewPwdParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap anywhere on the row toggle the box; the change then fires the
                // listener below.
                if(cbNewPwd.isChecked()){
                    cbNewPwd.setChecked(false);
                }else{
                    cbNewPwd.setChecked(true);
                }
            }
        });

        cbNewPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it.
                if(isChecked){
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }

    @Override
    public String setTitle() {
        return "找回密码";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_findpwd;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from touching the views after the screen is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /** Stops the countdown, makes the send link usable again and tells why. */
    private void stopCountdown(String message) {
        btnSendCode.setEnabled(true);
        countDownTimer.cancel();
        btnSendCode.setText("获取验证码");
        // Undoes the grey colour that sendCode set when the countdown began.
        btnSendCode.setTextColor(getResources().getColor(R.color.text_theme_color));
        ToastUtil.showShortToast(this, message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Fields are read again and trimmed here rather than trusted from the watchers'
                // flags, since those only track non-blankness.
                phone = etAccount.getText().toString().trim();
                code = etCode.getText().toString().trim();
                newPassword = etNewPassword.getText().toString().trim();
                // Checks run in this order, and the first failure shows its message and returns
                // before any network call.
                if (ObjectUtils.isEmpty(phone) || ObjectUtils.isEmpty(code)){
                    ToastUtil.showShortToast(this, "手机号或验证码不能为空");
                    return;
                }
                // A mobile number is 11 digits: "1", a digit from 3 to 9, then nine digits.
                if(!ObjectUtils.isMobile(phone)){
                    ToastUtil.showShortToast(this,"请输入正确的手机号");
                    return;
                }
                if(ObjectUtils.isEmpty(newPassword)){
                    ToastUtil.showShortToast(this,"新密码不能为空");
                    return;
                }
                if(!ObjectUtils.isValidPassword(newPassword)) {
                    ToastUtil.showShortToast(this, "请输入6~18位字母与数字组成的密码");
                    return;
                }
                // Reached only when every check passes; the reset itself finishes asynchronously
                // through the view model observer.
                submitReset();

                break;
            case R.id.btn_send_code:
                // Stored in phone so that sendCode sends this validated value.
                phone = etAccount.getText().toString().trim();
                if(ObjectUtils.isEmpty(phone)){
                    ToastUtil.showShortToast(this,"手机号不能为空");
                    return;
                }
                if(!ObjectUtils.isMobile(phone)){
                    ToastUtil.showShortToast(this,"请输入正确的手机号");
                    return;
                }
                sendCode();

                break;
            default:
                break;
        }
    }
}
