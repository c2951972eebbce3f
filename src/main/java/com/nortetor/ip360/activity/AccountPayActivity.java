package com.nortetor.ip360.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.bean.WXOrderInfoBean;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户充值. Shows the balance the caller passes ("accountBalance", in yuan; read from the server
 * when none is passed) and recharges the amount typed (prefilled with the "money" extra) through a
 * recharge order paid by Alipay (1) or WeChat (6). A recharge that went through ends with
 * RESULT_OK and the new balance.
 */
public class AccountPayActivity extends BaseActivity implements View.OnClickListener {

    /** createPayOrder's order type for a recharge of the balance (a package is "2"). */
    private static final String ORDER_TYPE_RECHARGE = "1";
    private static final int SDK_PAY_FLAG = 1;

    private TextView balanceView, statusView;
    private EditText moneyEdit;
    private CheckBox weixinCheckBox, alipayCheckBox;
    private String accountBalance, money;
    /** 支付宝：1、微信：6 */
    private int payType = 1;
    private IWXAPI wxApi;

    /** Takes the Alipay result from the paying thread to the main thread. */
    private final Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    paySuccess();
                } else {
                    payFailure();
                }
            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_accountpay;
    }

    @Override
    public String setTitle() {
        return "账户充值";
    }

    @Override
    public void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        accountBalance = getIntent().getStringExtra("accountBalance");
        money = getIntent().getStringExtra("money");
    }

    @Override
    public void initView() {
        balanceView = findViewById(R.id.accountpay_balance);
        statusView = findViewById(R.id.accountpay_status);
        moneyEdit = findViewById(R.id.accountpay_money);
        weixinCheckBox = findViewById(R.id.accountpay_cb_weixin);
        alipayCheckBox = findViewById(R.id.accountpay_cb_alipay);
        findViewById(R.id.accountpay_weixin).setOnClickListener(this);
        findViewById(R.id.accountpay_alipay).setOnClickListener(this);
        findViewById(R.id.btn_accountpay_confirm).setOnClickListener(this);
        if (!TextUtils.isEmpty(money)) {
            moneyEdit.setText(money);
        }
        if (TextUtils.isEmpty(accountBalance)) {
            loadBalance();
        } else {
            showBalance();
        }
    }

    private void showBalance() {
        // some callers hand the balance with its ¥ already
        balanceView.setText("账户余额：" + (accountBalance.startsWith("¥") ? "" : "¥") + accountBalance);
    }

    private void loadBalance() {
        ApiClient.getInstance().getPersonalMsg(new ApiCallback() {
            @Override
            public void onApiResult(int code, String msg, ApiResponse response) {
                PersonalMsgBean bean = (PersonalMsgBean) response;
                if (!ObjectUtils.isEmpty(bean) && bean.getCode() == 200) {
                    // the balance is delivered in cents
                    accountBalance = new DecimalFormat("0.00").format(bean.getDatas().getAccountBalance() * 0.01);
                    showBalance();
                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] bytes, Throwable error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.accountpay_weixin) {
            payType = 6;
            weixinCheckBox.setChecked(true);
            alipayCheckBox.setChecked(false);
        } else if (id == R.id.accountpay_alipay) {
            payType = 1;
            weixinCheckBox.setChecked(false);
            alipayCheckBox.setChecked(true);
        } else if (id == R.id.btn_accountpay_confirm) {
            String amount = moneyEdit.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showShortToast(this, "请输入充值金额！");
            } else if (!amount.matches("^\\d+(\\.\\d{1,2})?$")) {
                ToastUtil.showShortToast(this, "请输入正确的充值金额！");
            } else if (Float.parseFloat(amount) < 0.01f) {
                ToastUtil.showShortToast(this, "充值金额最小为0.01");
            } else if (Float.parseFloat(amount) > 10000000) {
                ToastUtil.showShortToast(this, "充值金额需小于1000万");
            } else if (payType == 6 && !wxApi.isWXAppInstalled()) {
                ToastUtil.showShortToast(this, "请先安装微信");
            } else {
                createRechargeOrder(amount);
            }
        }
    }

    /** The recharge order, made by the same call as a package order; its reply is handed to the SDK. */
    private void createRechargeOrder(String amount) {
        showProgress("加载中");
        statusView.setVisibility(View.GONE);
        ApiClient.getInstance().createPayOrder(amount, payType + "", ORDER_TYPE_RECHARGE, "", "",
                AppConstants.sessionKey, new ApiCallback() {
                    @Override
                    public void onApiResult(int code, String msg, ApiResponse response) {
                        hideProgress();
                        WXOrderInfoBean bean = (WXOrderInfoBean) response;
                        if (bean.getCode() != 200) {
                            ToastUtil.showShortToast(AccountPayActivity.this, bean.getMsg());
                            return;
                        }
                        try {
                            JSONObject res = new JSONObject(bean.getDatas());
                            if (payType == 6) {
                                PayReq request = new PayReq();
                                request.appId = res.getString("appid");
                                request.partnerId = res.getString("partnerid");
                                request.prepayId = res.getString("prepayid");
                                request.packageValue = res.getString("package");
                                request.nonceStr = res.getString("noncestr");
                                request.timeStamp = res.getString("timestamp");
                                request.sign = res.getString("paySign");
                                wxApi.sendReq(request);
                            } else {
                                payV2(res.getString("aliPayText"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApiResultFailure(int code, Header[] headers, byte[] bytes, Throwable error) {
                        hideProgress();
                    }
                });
    }

    /** PayTask.payV2 blocks until Alipay is left, so it runs on its own thread. */
    private void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(AccountPayActivity.this).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        }).start();
    }

    private void paySuccess() {
        ToastUtil.showShortToast(this, "充值成功");
        statusView.setVisibility(View.VISIBLE);
        statusView.setText("充值成功");
        setResult(Activity.RESULT_OK);
        loadBalance();
    }

    private void payFailure() {
        ToastUtil.showShortToast(this, "支付失败");
        statusView.setVisibility(View.VISIBLE);
        statusView.setText("支付失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payHandler.removeCallbacksAndMessages(null);
    }
}
