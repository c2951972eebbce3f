/*
 * Runs the fee-payment screen for a notary order. It reads the amount, product code and notary id
 * from the launching intent and lets the user pick a payment row. It then validates the amount,
 * asks the server to create an order and opens a WeChat mini program with the order number through
 * the WeChat open SDK. The outcome arrives as an EventBus ProfileBean event or a PayResultHandler
 * message, each of which shows the success or failure overlay, or as a new intent with a payResult
 * extra, which finishes with 10002. An account type of 3 hides every row but yu_e and forces
 * payType 2.
 */
package com.nortetor.ip360.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortetor.ip360.bean.NorPayOrderBean;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.MmkvStore;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PayResult;

import app.model.ProfileBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotarPaySelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Current payment choice: 1 for the zfb row, 6 for the wx row and 2 for the yu_e row. It
     * starts at 1 and is forced to 2 whenever the account type is 3.
     */
    private int payType;
    private RelativeLayout relative_zfb, relative_wx, relative_yu_e;
    private CheckBox cb_checkbox_zfb, cb_checkbox_weixin, cb_checkbox_yu_e;
    private Button sureButton;
    private Button nextButton;
    private TextView tv_money, finishText;
    /**
     * money is the raw string extra; it is shown in tv_money, validated on submit, sent to the
     * server and copied into the mini-program path.
     */
    private String money, productCode;

    private ImageView backImage;
    private ImageView statusImage;
    private LinearLayout resultLayout;
    private TextView statusText;
    /**
     * Registered with the app id in initData; skipWx creates its own separate instance for each
     * launch request.
     */
    private IWXAPI wxApi;

    private String notaryId;

    @Override
    public int setLayout() {
        return R.layout.activity_notar_ex_pay;
    }

    @Override
    public String setTitle() {
        return "支付费用";
    }

    @Override
    public void initData() {
        payType = 1;
        // The handler keeps only a weak reference to this activity, and onDestroy clears its
        // pending messages.
        payHandler = new PayResultHandler(this);
        // Asynchronous: its callback may later switch the screen to the yu_e-only mode even after
        // initView has set the defaults.
        getAccountBalance();
        money = getIntent().getStringExtra("money");
        productCode = getIntent().getStringExtra("productCode");
        notaryId = getIntent().getStringExtra("notaryId");
        //注册到微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        // 微信支付结果注册监听
        setResult(204);
        // Registration lets getWxPayResult receive ProfileBean events until onDestroy unregisters.
        // The 204 result set just above remains the activity result if the user leaves before any
        // outcome arrives.
        EventBus.getDefault().register(this);
    }





    @Override
    public void initView() {
        finishText = findViewById(R.id.payresult_tv_stutas_finish);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        tv_money = findViewById(R.id.tv_money);
        sureButton = findViewById(R.id.btn_sure);

        sureButton.setOnClickListener(this);
        tv_money.setText("¥ " + money);
        relative_zfb = findViewById(R.id.relative_zfb);
        relative_zfb.setOnClickListener(this);
        relative_wx = findViewById(R.id.relative_wx);
        relative_wx.setOnClickListener(this);
        relative_yu_e = findViewById(R.id.relative_yu_e);
        relative_yu_e.setOnClickListener(this);

        cb_checkbox_zfb = findViewById(R.id.cb_checkbox_zfb);
        cb_checkbox_weixin = findViewById(R.id.cb_checkbox_weixin);
        cb_checkbox_yu_e = findViewById(R.id.cb_checkbox_yu_e);

        sureButton.setEnabled(true);
        sureButton.setTextColor(Color.WHITE);
        sureButton.setBackgroundResource(R.drawable.round_corner_bg);

        backImage = findViewById(R.id.btn_payresult_back);
        statusImage = findViewById(R.id.payresult_iv_stutas);
        statusText = findViewById(R.id.payresult_tv_stutas);
        resultLayout = findViewById(R.id.payresult_rl);

        // The zfb row is the default choice; the block below overrides it from the cached
        // accountType, so account type 3 sees only the yu_e row before the profile request
        // answers.
        cb_checkbox_zfb.setChecked(true);

        if (MmkvStore.INSTANCE.getString("accountType", "userInfo").equals("3")) {
            payType = 2;
            relative_yu_e.setVisibility(View.VISIBLE);
            relative_zfb.setVisibility(View.GONE);
            relative_wx.setVisibility(View.GONE);
            cb_checkbox_yu_e.setChecked(true);
            cb_checkbox_zfb.setChecked(false);
            cb_checkbox_weixin.setChecked(false);
        }
    }

    /**
     * The next button closes the screen, the sure button validates and submits, and the rows
     * switch the selection, though the zfb and wx rows are refused for account type 3.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                finish();
                break;
            case R.id.btn_sure:
                //充值接口
                if (ObjectUtils.isEmpty(money)) {
                    ToastUtil.showShortToast(NotarPaySelectActivity.this, "请输入充值金额！");
                } else if (!ObjectUtils.isNumber(money)) {
                    ToastUtil.showShortToast(NotarPaySelectActivity.this, "请输入正确的充值金额！");
                } else {
                    // Example: "0.005" is rejected as below 0.01, "20000000" is rejected as above
                    // 10000000, and "12.50" passes both bounds and creates the order.
                    Float amount = Float.parseFloat(money);
                    if (amount < 0.01f) {
                        ToastUtil.showShortToast(NotarPaySelectActivity.this, "充值金额最小为0.01");
                    } else if (amount > 10000000) {
                        ToastUtil.showShortToast(NotarPaySelectActivity.this, "充值金额需小于1000万");
                    } else {
                        getCreateOrder();
                    }
                }


                break;
            case R.id.relative_yu_e:
                payType = 2;
                cb_checkbox_zfb.setChecked(false);
                cb_checkbox_weixin.setChecked(false);
                cb_checkbox_yu_e.setChecked(true);
                break;
            case R.id.relative_zfb:
                // For account type 3 the tap only shows a toast; payType stays 2 and the
                // checkboxes are not touched.
                if (MmkvStore.INSTANCE.getString("accountType", "userInfo").equals("3")) {
                    payType = 2;
                    ToastUtils.showShort("子账户不支持支付宝支付");
                } else {
                    payType = 1;
                    cb_checkbox_zfb.setChecked(true);
                    cb_checkbox_weixin.setChecked(false);
                    cb_checkbox_yu_e.setChecked(false);
                }
                break;
            case R.id.relative_wx:
                if (MmkvStore.INSTANCE.getString("accountType", "userInfo").equals("3")) {
                    payType = 2;
                    ToastUtils.showShort("子账户不支持微信支付");
                } else {
                    payType = 6;
                    cb_checkbox_zfb.setChecked(false);
                    cb_checkbox_weixin.setChecked(true);
                    cb_checkbox_yu_e.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog is hidden in both callbacks. A null response, a non-200 code, a cast
     * or parse error or a failed request shows an error toast.
     */
    private void getCreateOrder() {

        showProgress("正在支付...");
        // Sends the amount, two fixed "4" values, the product code and the notary id; a code-200
        // reply carries the order number, user name and service name that skipWx needs.
        ApiClient.getInstance().createNotaryPayOrder(money, "4", "4",productCode,notaryId, new ApiCallback() {
            @Override
            public void onApiResult(int apiName, String errMsg, ApiResponse response) {
                hideProgress();
                try {
                    NorPayOrderBean datas = (NorPayOrderBean) response;
                    if (datas != null && datas.getCode() == 200) {
                        DebugLog.logError("s收到==" + datas.getDatas().getOrderNo() + "====" + new Gson().toJson(datas.getDatas()));
                        skipWx(datas.getDatas().getOrderNo(),datas.getDatas().getUserName(),datas.getDatas().getServiceName());
                    } else {
                        ToastUtil.showShortToast(NotarPaySelectActivity.this, "创建订单失败，请重试");
                    }
                } catch (Exception ex) {
                    DebugLog.logError("解析异常：" + ex.getMessage());
                    ToastUtil.showShortToast(NotarPaySelectActivity.this, "创建订单失败，请重试");
                }
            }

            @Override
            public void onApiResultFailure(int apiName, Header[] headers, byte[] errorResponse, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(NotarPaySelectActivity.this, "创建订单失败，请重试");
            }
        });
    }



    /**
     * Shows the failure overlay and sets result 205; the next button is hidden, so the back image
     * and onBackPressed only close the overlay and the user can pay again.
     */
    private void payFailure() {
        setResult(205);
        resultLayout.setVisibility(View.VISIBLE);
        statusText.setText("支付失败");
        finishText.setText("返回");
        finishText.setTextColor(ContextCompat.getColor(this, R.color.text_color_red));
        statusImage.setImageResource(R.drawable.failure_icon);
        nextButton.setVisibility(View.GONE);
        backImage.setOnClickListener(v -> resultLayout.setVisibility(View.GONE));
    }

    /**
     * Shows the success overlay and sets result 204; the next button is visible, so the back image
     * and the back key both finish the activity.
     */
    private void paySuccess() {
        setResult(204);
        resultLayout.setVisibility(View.VISIBLE);
        statusText.setText("支付成功");
        finishText.setText("完成");
        finishText.setTextColor(ContextCompat.getColor(this, R.color.success_color));
        statusImage.setImageResource(R.drawable.success_icon);
        nextButton.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(v -> finish());
    }

    /**
     * Launches the mini program named by userName and passes order number, service name as subject
     * and the current money in the page path, e.g. order A1, service S, money 12.50 gives
     * pages/other/payment/payment?orderNo=A1&&subject=S&&amount=12.50.
     */
    private void skipWx(String orderNo,String userName,String s) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;//小程序原始id
        req.path = "pages/other/payment/payment?orderNo=" + orderNo+"&&subject="+s+"&&amount="+money;
        req.miniprogramType = 0;
        DebugLog.logError("=========" + req.path);
        msgApi.sendReq(req);
    }

    /**
     * Caches the profile's account type as a string under accountType; when it is 3 the screen
     * switches to yu_e-only with payType 2. A failed request leaves the current selection as it
     * is.
     */
    public void getAccountBalance() {
        ApiClient.getInstance().getPersonalMsg(new ApiCallback() {
            @Override
            public void onApiResult(int apiName, String errMsg, ApiResponse response) {
                PersonalMsgBean datas = (PersonalMsgBean) response;
                if (!ObjectUtils.isNull(datas) && datas.getCode() == 200) {
                    MmkvStore.INSTANCE.putString("accountType", datas.getDatas().getAccountType() + "", "userInfo");
                    if (datas.getDatas().getAccountType() == 3) {
                        payType = 2;
                        relative_yu_e.setVisibility(View.VISIBLE);
                        relative_zfb.setVisibility(View.GONE);
                        relative_wx.setVisibility(View.GONE);
                        cb_checkbox_yu_e.setChecked(true);
                        cb_checkbox_zfb.setChecked(false);
                        cb_checkbox_weixin.setChecked(false);
                    }
                }
            }

            @Override
            public void onApiResultFailure(int apiName, Header[] headers, byte[] errorResponse, Throwable throwable) {


            }
        });
    }

    /**
     * A payResult extra of "true" finishes the screen at once with result 10002; any other value
     * leaves it as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("true".equals(intent.getStringExtra("payResult")))
        {
            setResult(10002);
            finish();
        }
    }

    /**
     * A ProfileBean whose pickUpType equals PayReqStatus.SUCCESS shows success; any other value
     * shows failure.
     */
    @Subscribe
    public void getWxPayResult(ProfileBean data) {
        if (data.getPickUpType()== com.nortetor.ip360.bean.PayReqStatus.SUCCESS)
        {
            paySuccess();
        }
        else
        {
            payFailure();
        }
    }




    /**
     * While the failure overlay is up (overlay visible, next button hidden), back only hides it;
     * in every other state, including success, normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (resultLayout.getVisibility() == View.VISIBLE && nextButton.getVisibility()
                != View.VISIBLE) {
            resultLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Unregisters to match initData and drops pending handler messages so none reach the destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
    }

    private PayResultHandler payHandler;


    /**
     * Turns a message with what 1, whose obj is a string map, into a PayResult; resultStatus
     * "9000" counts as success and any other value as failure. Messages that arrive after the
     * activity has been collected are dropped.
     */
    private static class PayResultHandler extends Handler {
        private final WeakReference<NotarPaySelectActivity> activityRef;

        public PayResultHandler(NotarPaySelectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NotarPaySelectActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 1) {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        activity.paySuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        activity.payFailure();
                    }
                }
            }
        }
    }
}
