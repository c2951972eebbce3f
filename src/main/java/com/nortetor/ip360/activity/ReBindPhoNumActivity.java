/*
 * Rebinds the account's phone number in two phases, and the button text of nextButton is the only
 * record of which phase is active. In the first phase the current number is shown read-only, a
 * code is sent to it and checked with verifyCode. On success the same fields are reused: the
 * number field is cleared and unlocked for a new number, and the button reads "确认绑定". A second
 * code is sent to the new number, and bindNewMobile saves it and returns it to the caller. One
 * shared countdown timer drives the send link in both phases.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import org.greenrobot.eventbus.EventBus;

import app.model.UserBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

public class ReBindPhoNumActivity extends BaseActivity implements View.OnClickListener{
    private Button nextButton;
    private EditText mobileEdit,codeEdit;
    private TextView sendCodeView;
    /**
     * bindedMobile is the current number taken from the launching intent. It is both displayed and
     * sent to checkSmsCode in the first phase.
     */
    private String bindedMobile,inputCode;

    /**
     * mobileValid starts true because the first-phase number is fixed, so only codeFilled gates
     * the button until verifyCode clears the field.
     */
    private boolean codeFilled,mobileValid=true;//验证码是否填写,新手机号是否已输入完整

    @Override
    public int setLayout() {
        return R.layout.activity_rebind_phonum;
    }

    @Override
    public String setTitle() {
        return "绑定手机";
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // The extra key must match the one the launching screen uses, or the field shows nothing
        // and the check is sent without a number.
        bindedMobile = getIntent().getStringExtra("bindedMonile");

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        codeEdit = findViewById(R.id.et_cercode);
        sendCodeView = findViewById(R.id.btn_send_code);
        sendCodeView.setOnClickListener(this);
        sendCodeView.setTextColor(getResources().getColor(R.color.text_theme_color));

        mobileEdit = findViewById(R.id.tv_binded_mobile);
        mobileEdit.setText(bindedMobile);
        // Disabling the number field keeps the first phase locked to the bound number until
        // verifyCode re-enables it.
        mobileEdit.setEnabled(false);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // 验证码长度超过3位才可进行下一步
                if (ObjectUtils.isEmpty(editable.toString().trim()) || editable.length()<=3) {
                    // The trimmed text must not be empty and the raw length must exceed 3. "1234"
                    // sets the flag; "123" clears it, and so do four spaces, because their trimmed
                    // text is empty.
                    codeFilled = false;
                }else {
                    codeFilled = true;
                }
                updateNextButton();

            }
        });


        // This watcher is attached after the number was set, so the prefilled text does not
        // trigger it. It first runs when verifyCode clears the field or the timer's onFinish
        // rewrites it.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(final Editable editable) {
                // 手机号输入完整后才允许获取验证码
                if (sendCodeView.getText().toString().trim().equals("获取验证码")) {
                    // Eleven or more characters count as a complete number. Ten characters keep
                    // the link grey and unclickable.
                    if (editable.length()>10) {
                        sendCodeView.setClickable(true);
                        sendCodeView.setTextColor(getResources().getColor(R.color.text_theme_color));
                    }else {
                        sendCodeView.setClickable(false);
                        sendCodeView.setTextColor(0xff838383);
                    }

                }
                if (ObjectUtils.isEmpty(editable.toString().trim()) || editable.length()<=10) {
                    mobileValid = false;
                }else {
                    mobileValid = true;
                }
                updateNextButton();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons branch on nextButton's label, because that label is what marks the first
        // phase ("下一步") or the second phase.
        switch (v.getId()){
            case R.id.btn_next:
                if (nextButton.getText().toString().trim().equals("下一步")) {
                    inputCode = codeEdit.getText().toString().trim();
                    if(ObjectUtils.isEmpty(inputCode)) {
                        ToastUtil.showShortToast(this,"验证码不能为空");
                        break;
                    }
                    // The code is checked against the bound number; the field state only changes
                    // once the server answers.
                    verifyCode();

                } else {
                    String newMobile = mobileEdit.getText().toString().trim();
                    String code = codeEdit.getText().toString().trim();
                    if (ObjectUtils.isEmpty(newMobile) || ObjectUtils.isEmpty(code)) {
                        ToastUtil.showShortToast(this,"手机号或验证码不能为空" );
                        break;
                    }
                    // The number must be exactly 11 digits: "1", a digit from 3 to 9, then nine
                    // digits.
                    if (!ObjectUtils.isMobile(newMobile)) {
                        ToastUtil.showShortToast(this,"请输入正确的手机号" );
                        break;
                    }
                    // Binding sends the new number with the code that was sent to it in the second
                    // phase.
                    bindNewMobile(newMobile,code);
                }
                break;
            case R.id.btn_send_code:
                if (nextButton.getText().toString().trim().equals("下一步")) {
                   // In the first phase no number is read from the field; the request relies on
                   // the server knowing the account's current number.
                   sendOldMobileCode();
                }else {
                    String newMobile = mobileEdit.getText().toString().trim();
                    if (ObjectUtils.isEmpty(newMobile)) {
                        ToastUtil.showShortToast(this,"手机号不能为空" );
                        break;
                    }
                    if (!ObjectUtils.isMobile(newMobile)) {
                        ToastUtil.showShortToast(this,"请输入正确的手机号" );
                        break;
                    }

                    sendNewMobileCode(newMobile);
                }

                break;
        }
    }
    /**
     * The timer runs for 60 seconds and ticks every second, and one instance is shared by both
     * send methods. Calling start again restarts it from 60 seconds.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are shown, for example 42,500 ms remaining displays "42 S".
            sendCodeView.setText(millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            sendCodeView.setText("获取验证码");
            sendCodeView.setEnabled(true);

            // In the first phase no watcher recolours the link, so its colour is restored here.
            if (nextButton.getText().toString().trim().equals("下一步")) {
                sendCodeView.setTextColor(getResources().getColor(R.color.text_theme_color));
            }else {
                String mobile = mobileEdit.getText().toString().trim();
                // Setting the same text again fires the number watcher, which now sees the idle
                // label. It then sets the link's clickability and colour from the number's length,
                // and the cursor is put back at the end.
                mobileEdit.setText(mobile);
                mobileEdit.setSelection(mobile.length());

            }
        }
    };


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /** Stops the countdown, makes the send link usable again and tells why. */
    private void stopCountdown(String message) {
        // Re-enabling and cancelling together let the user ask for a new code at once after the
        // server refuses.
        sendCodeView.setEnabled(true);
        countDownTimer.cancel();
        sendCodeView.setText("获取验证码");
        sendCodeView.setTextColor(getResources().getColor(R.color.text_theme_color));
        ToastUtil.showShortToast(this, message);
    }

    /**
     * Both flags must hold before the button is enabled, and its background mirrors that state.
     */
    private void updateNextButton(){
        if ( codeFilled  && mobileValid ) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.round_corner_bg);

        }else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.round_corner_login_huise);

        }
    }


    /**
     * 给新手机号发送验证码
     * @param mobile
     */
    private void sendNewMobileCode(String mobile){
        // The link is locked and the countdown starts before the request, so repeated taps cannot
        // send more codes while it is in flight.
        sendCodeView.setEnabled(false);
        countDownTimer.start();
        sendCodeView.setTextColor(0xff838383);
        // Type "5" is used for the new number and type "4" for the current one. The server rejects
        // with a non-200 code and its message is shown.
        ApiClient.getInstance().sendSmsCode("5",mobile,null, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse response) {
                if (!ObjectUtils.isInvalidResponse(response)) {
                    if (response.getCode() != 200) {
                        stopCountdown(response.getMsg());
                    }
                }else {
                    ToastUtil.showShortToast(ReBindPhoNumActivity.this,"获取失败");
                }
            }

            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                stopCountdown("获取失败");
            }
        });
    }

    /**
     * 发送原手机验证码
     */
    private void sendOldMobileCode(){
        sendCodeView.setEnabled(false);
        countDownTimer.start();
        sendCodeView.setTextColor(0xff838383);

        // Type "4" with no number sent matches the type that verifyCode passes to checkSmsCode.
        ApiClient.getInstance().sendSmsCode("4",null,null, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse response) {
                if (!ObjectUtils.isInvalidResponse(response)) {
                    if (response.getCode() != 200) {
                        stopCountdown(response.getMsg());
                    }
                }else {
                    ToastUtil.showShortToast(ReBindPhoNumActivity.this,"获取失败");
                }
            }

            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                stopCountdown("获取失败");
            }
        });


    }

    /**
     * 检测输入的验证码是否是发送过去的
     */
    private void verifyCode(){
        showProgress("");

        // The check uses type "4" with the bound number, which matches sendOldMobileCode.
        ApiClient.getInstance().checkSmsCode("4",
                bindedMobile,inputCode,new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse response) {
                hideProgress();
                if (!ObjectUtils.isInvalidResponse(response)) {
                    if (response.getCode() == 200) {

                        //去绑定新的手机号，输入新的手机号及验证码
                        mobileEdit.setEnabled(true);
                        mobileEdit.setFocusable(true);
                        mobileEdit.setCursorVisible(true);
                        mobileEdit.requestFocus();

                        // The first phase's countdown is dropped so a code for the new number can
                        // be requested at once.
                        countDownTimer.cancel();
                        sendCodeView.setText("获取验证码");
                        sendCodeView.setEnabled(true);

                        // Changing the label switches both onClick branches to the second phase.
                        nextButton.setText("确认绑定");

                        // Clearing the fields runs both watchers, which set codeFilled and
                        // mobileValid to false and disable the button until new input arrives.
                        codeEdit.setText("");
                        mobileEdit.setText("");
                        mobileEdit.setHint("请输入新绑定手机号码");


                    }else {
                        ToastUtil.showShortToast(ReBindPhoNumActivity.this,response.getMsg());
                    }
                }else {
                    ToastUtil.showShortToast(ReBindPhoNumActivity.this,"验证错误");
                }
            }

            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(ReBindPhoNumActivity.this,"验证错误");
            }
        });
    }

    /**
     * 绑定新的手机号
     * @param mobile
     * @param code
     */
    private void bindNewMobile(String mobile,String code){
        showProgress("正在绑定...");

        ApiClient.getInstance().bindMobile(mobile,code, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse response) {
                hideProgress();
                if (!ObjectUtils.isInvalidResponse(response)) {
                    if (response.getCode() == 200 ) {
                        ToastUtil.showShortToast(ReBindPhoNumActivity.this,response.getMsg());
                        // An empty UserBean is posted as a signal for subscribers that the user's
                        // data changed.
                        EventBus.getDefault().post(new UserBean());

                        //以下是绑定成功后需要做的事
                        String account = (String) SharedPrefsHelper.getValue(ReBindPhoNumActivity.this,
                                "IP360_user_key","userAccount",0);
                        SharedPrefsHelper.saveValue(ReBindPhoNumActivity.this,
                                "IP360_user_key","bindedMobile"+account,mobile);
                        Intent intent = new Intent();
                        intent.putExtra("bindedMobile",mobile);
                        // The caller receives result code 200 with the new number under
                        // "bindedMobile".
                        setResult(200,intent);

                        finish();
                    }else {
                        ToastUtil.showShortToast(ReBindPhoNumActivity.this,response.getMsg());
                    }
                }else {
                    ToastUtil.showShortToast(ReBindPhoNumActivity.this,"绑定失败");
                }
            }

            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(ReBindPhoNumActivity.this,"绑定失败");
            }
        });
    }


}
