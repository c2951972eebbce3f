/*
 * Walks the user through replacing the account's bound email in two phases, with the next button's
 * label doubling as the phase flag. While it reads the first-phase label, the send link requests a
 * code for the old address and the button verifies it. A successful verification unlocks the email
 * field, clears both inputs and relabels the button. In the second phase the send link requests a
 * code for the typed address and the button submits address and code, returning the new address to
 * the caller. One shared 60-second timer drives the send link's countdown label in both phases,
 * and two text watchers keep the button enabled only while both inputs qualify.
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

import org.greenrobot.eventbus.EventBus;

import app.model.UserBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

public class ReBindEmailActivity extends BaseActivity implements View.OnClickListener {

    private Button nextButton;
    /**
     * Set by the code field's watcher; it starts false, so the button is disabled when the screen
     * opens.
     */
    private boolean codeValid;
    /**
     * Starts true because the email field is filled with the old address before its watcher is
     * attached, so that first text never reaches the watcher.
     */
    private boolean emailFilled = true;
    private TextView sendCodeText;
    private EditText emailEdit;
    private EditText codeEdit;
    /**
     * Address passed in by the caller under the bindedEmail extra; it is shown read-only during
     * the first phase and sent with the verification request.
     */
    private String oldEmail;
    /**
     * Code captured when the first-phase button is pressed and read by verifyCode; the second
     * phase reads its own local copy instead.
     */
    private String code;
    /**
     * One instance is reused: start() restarts it from 60 seconds, and cancel() is called on
     * success, on rollback and on destroy so no later tick rewrites the label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer( 60000, 1000 )
    {
        // Integer division drops the fraction, so 59400 ms remaining shows as 59 S.
        @Override
        public void onTick( long millisUntilFinished )
        {
            // 每隔countDownInterval毫秒会回调一次onTick()方法
            sendCodeText.setText( millisUntilFinished / 1000 + " S" );

        }

        @Override
        public void onFinish()
        {
            //如果计时器正常结束，则执行此代码
            sendCodeText.setText( "获取验证码" );
            sendCodeText.setEnabled( true );
            // The button label tells which phase the countdown belonged to; in the first phase the
            // link only needs its theme color back.
            if( nextButton.getText().toString().trim().equals( "下一步" ) )
            {
                sendCodeText.setTextColor( getResources().getColor( R.color.text_theme_color ) );
            } else
            {
                String email = emailEdit.getText().toString().trim();
                // Writing the same text back fires the email watcher, which now sees the idle
                // label and sets the link's clickability and color from whether the typed address
                // is valid; setSelection then puts the cursor back at the end.
                emailEdit.setText( email );
                emailEdit.setSelection( email.length() );
            }
        }
    };

    /**
     * Checks the code entered for the old address; only a valid response with code 200 moves the
     * screen into the second phase, while anything else leaves the first phase as it was with a
     * toast.
     */
    private void verifyCode()
    {
        showProgress( "" );

        ApiClient.getInstance().verifyEmailCode( "7",oldEmail,code,
                new ApiCallback() {
                    @Override
                    public void onApiResult( int statusCode, String headers, ApiResponse rsp ) {
                        hideProgress();
                        if( ObjectUtils.isInvalidResponse( rsp )) {
                            ToastUtil.showShortToast( ReBindEmailActivity.this, "验证错误" );
                            return;
                        }
                        if( rsp.getCode() != 200 ) {
                            ToastUtil.showShortToast( ReBindEmailActivity.this, rsp.getMsg() );
                            return;
                        }
                        // 验证成功

                        emailEdit.setEnabled(true);
                        emailEdit.setFocusable(true);
                        emailEdit.setCursorVisible(true);
                        emailEdit.requestFocus();
                        // The timer is cancelled and the idle label restored before the fields are
                        // cleared, so no pending tick overwrites the label and the email watcher,
                        // fired by the clearing below, passes its idle-label check.
                        countDownTimer.cancel();
                        sendCodeText.setText("获取验证码");
                        sendCodeText.setEnabled(true);
                        // From here on onClick and onFinish take their second-phase branches,
                        // because they compare this label against the first-phase text.
                        nextButton.setText("确认绑定");
                        // Clearing both fields fires their watchers, which set codeValid and
                        // emailFilled to false, so the button stays disabled until a new code and
                        // address are typed.
                        codeEdit.setText("");
                        emailEdit.setText("");
                        emailEdit.setHint("请输入新绑定邮箱");
                    }

                    @Override
                    public void onApiResultFailure( int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable ) {
                        hideProgress();
                        ToastUtil.showShortToast( ReBindEmailActivity.this, "验证错误" );
                    }
                } );
    }

    /**
     * Submits the new address with its code. On success it posts a fresh UserBean on the default
     * EventBus, hands the address back under the bindedEmail extra with result code 200 and closes
     * the screen; failures only show a toast and leave the inputs as they are.
     */
    private void bindEmail(final String email, String code)
    {
        showProgress("正在绑定...");

        ApiClient.getInstance().bindEmail(email,code,
                new ApiCallback() {
                    @Override
                    public void onApiResult( int statusCode, String headers, ApiResponse rsp ) {
                        hideProgress();
                        if( ObjectUtils.isInvalidResponse( rsp )) {
                            ToastUtil.showShortToast( ReBindEmailActivity.this, "绑定失败" );
                            return;
                        }
                        if( rsp.getCode() != 200 ) {
                            ToastUtil.showShortToast( ReBindEmailActivity.this, rsp.getMsg() );
                            return;
                        }
                        ToastUtil.showShortToast( ReBindEmailActivity.this, rsp.getMsg() );
                        EventBus.getDefault().post(new UserBean());
                        Intent data = new Intent();
                        data.putExtra("bindedEmail",email);
                        setResult(200,data);
                        finish();
                    }

                    @Override
                    public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable ) {
                        hideProgress();
                        ToastUtil.showShortToast( ReBindEmailActivity.this, "绑定失败" );
                    }
                } );
    }

    // 根据验证码和邮箱的输入状态刷新下一步按钮
    private void refreshNextButton() {
        if(codeValid && emailFilled) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.round_corner_bg);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.round_corner_login_huise);
        }
    }

    private void sendNewEmailCode(String email){

        sendCodeText.setEnabled(false);
        // The countdown starts before the request. It is rolled back on a non-200 code or a
        // network failure; an invalid response just shows a toast and leaves the timer running.
        countDownTimer.start();
        sendCodeText.setTextColor(0xff838383);

        // Purpose argument 8 here differs from the 7 used for the old address, and the third
        // argument is left null in both requests.
        ApiClient.getInstance().sendEmailCode("8",email,null,
                new ApiCallback() {
                    @Override
                    public void onApiResult(int statusCode, String headers, ApiResponse rsp) {
                        if ( ObjectUtils.isInvalidResponse(rsp)) {
                            ToastUtil.showShortToast( ReBindEmailActivity.this, "获取失败" );
                            return;
                        }
                        // A 200 needs no action here, because the countdown already running is the
                        // success state.
                        if (rsp.getCode() != 200) {
                            stopCountdown(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                        stopCountdown("获取失败");
                    }
                } );
    }

    /**
     * Requests a code for the currently bound address without passing any address, using the same
     * purpose argument 7 that verifyCode sends; timer start and rollback follow the pattern of
     * sendNewEmailCode.
     */
    private void sendOldEmailCode(){
        sendCodeText.setEnabled(false);
        countDownTimer.start();
        sendCodeText.setTextColor(0xff838383);
        ApiClient.getInstance().sendEmailCode("7",null,null,
                new ApiCallback() {
                    @Override
                    public void onApiResult(int statusCode, String headers, ApiResponse rsp) {
                        if ( ObjectUtils.isInvalidResponse(rsp) ) {
                            ToastUtil.showShortToast( ReBindEmailActivity.this, "获取失败" );
                            return;
                        }
                        if (rsp.getCode() != 200) {
                            stopCountdown(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                        stopCountdown("获取失败");
                    }
                } );
    }
    
    @Override
    public void initView() {
        Intent intent = getIntent();
        oldEmail = intent.getStringExtra("bindedEmail");

        nextButton = (Button)findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        codeEdit = (EditText)findViewById(R.id.et_cercode);

        sendCodeText = (TextView)findViewById(R.id.btn_send_code);
        sendCodeText.setOnClickListener(this);
        sendCodeText.setTextColor(getResources().getColor(R.color.text_theme_color));

        emailEdit = (EditText)findViewById(R.id.tv_binded_mobile);
        emailEdit.setText(oldEmail);
        // Locked during the first phase; verifyCode re-enables it once the old address is
        // confirmed.
        emailEdit.setEnabled(false);

        // Runs once with codeValid false, so the button starts disabled and grey.
        refreshNextButton();

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid means more than three characters after a non-blank check; the length
                // counts the raw text including spaces, so 123 is rejected while 1234 passes.
                if(ObjectUtils.isEmpty(s.toString().trim()) || s.length() <= 3) {
                    codeValid = false;
                } else {
                    codeValid = true;
                }
                refreshNextButton();
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The link is only touched while it shows its idle label; during a countdown the
                // label is the seconds text, so typing leaves the disabled link alone and onFinish
                // triggers this check again later.
                if (sendCodeText.getText().toString().trim().equals("获取验证码")){
                    if( ObjectUtils.isValidEmail( s.toString().trim() ) )
                    {
                        sendCodeText.setClickable(true);
                        sendCodeText.setTextColor(getResources().getColor(R.color.text_theme_color));
                    } else
                    {
                        sendCodeText.setClickable(false);
                        sendCodeText.setTextColor(0xff838383);
                    }
                }
                // This flag checks only for emptiness; the address format is checked when a button
                // is clicked.
                if(!ObjectUtils.isEmpty(s.toString().trim())) {
                    emailFilled = true;
                } else {
                    emailFilled = false;
                }
                refreshNextButton();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from touching views of a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /** Stops the countdown, makes the send link usable again and tells why. */
    private void stopCountdown(String message) {
        sendCodeText.setEnabled(true);
        countDownTimer.cancel();
        sendCodeText.setText("获取验证码");
        sendCodeText.setTextColor(getResources().getColor(R.color.text_theme_color));
        ToastUtil.showShortToast(this, message);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_revbind_email;
    }

    @Override
    public String setTitle() {
        return "绑定邮箱";
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.btn_send_code:
                // In the first phase the code goes to the old address, so no input is needed
                // before sending.
                if (nextButton.getText().toString().trim().equals("下一步"))
                {
                    sendOldEmailCode();
                }else
                {
                    String email = emailEdit.getText().toString().trim();
                    if( ObjectUtils.isEmpty( email ) ) {
                        ToastUtil.showShortToast( ReBindEmailActivity.this, "邮箱不能为空" );
                        return;
                    }
                    // Accepts a local part of word characters and listed symbols in dot-separated
                    // runs, then one or more dotted domain labels before a final label; a domain
                    // without any dot, or a local part with two consecutive dots, fails.
                    if (!email.matches("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$")) {
                        ToastUtil.showShortToast( ReBindEmailActivity.this, "请输入正确的邮箱" );
                        return;
                    }
                    sendNewEmailCode(email);
                }
                break;

            case R.id.btn_next:
                if( nextButton.getText().toString().trim().equals( "下一步" ) ) {
                    // Stored in the field because verifyCode takes no parameters and reads it from
                    // there.
                    code = codeEdit.getText().toString().trim();
                    if( ObjectUtils.isEmpty( code ) ) {
                        ToastUtil.showShortToast( ReBindEmailActivity.this, "验证码不能为空" );
                        return;
                    }
                    verifyCode();
                }else {
                    String email = emailEdit.getText().toString().trim();
                    // This local variable shadows the field, so the second phase never reads the
                    // first-phase code.
                    String code = codeEdit.getText().toString().trim();
                    if (ObjectUtils.isEmpty(email) || ObjectUtils.isEmpty(code)) {
                        ToastUtil.showShortToast(ReBindEmailActivity.this, "邮箱或验证码不能为空");
                        return;
                    }
                    // Same pattern as the send-link check, so an address that already received a
                    // code passes here too unless it was edited afterwards.
                    if (!email.matches("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$")) {
                        ToastUtil.showShortToast(ReBindEmailActivity.this, "请输入正确的邮箱");
                        return;
                    }
                    bindEmail(email, code);
                }
                break;
        }
    }
}
