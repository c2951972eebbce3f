/*
 * Sells a package through one of four payment routes and shows the outcome in an overlay result
 * layout. initData reads the order from the launching Intent and the IPX ratio from preferences,
 * and initView fills in the summary and wires up the option rows. Tapping a row stores a numeric
 * code in payType, and the confirm button passes that code to pay. For balance or IPX, pay calls
 * buyPackage and reads the status from the reply. For WeChat or Alipay, it calls createPayOrder
 * and hands the returned order to the WeChat SDK, or to Alipay's PayTask on a separate thread
 * whose result comes back through messageHandler. paySuccess and payFailure share resultLayout,
 * whose visibility and status text onBackPressed checks.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortetor.ip360.bean.BuyCoastBean;
import com.nortetor.ip360.bean.WXOrderInfoBean;
import com.nortetor.ip360.utils.PayResult;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.IpxConverter;

import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付界面
 */

public class PayOnlineActivity extends BaseActivity implements View.OnClickListener {

    private TextView packageTitleView, packageContentView, expiryDateView, priceView, sumView;
    private ImageView iconView;
    private CheckBox yueCheckBox, weixinCheckBox, alipayCheckBox, ipxCheckBox;
    private RelativeLayout weixinLayout, alipayLayout, yueLayout, ipxLayout;
    private Button confirmButton;//确认支付按钮
    /**
     * Order details copied from the launching Intent in initData; totalMoney stays text and is
     * passed unchanged to the server and to IpxConverter.
     */
    private String packageNumber, totalMoney, packageContent, price, expiryDate, packageName, evidenceCode, businessType;
    /**
     * Quantity from the Intent extra "sum", defaulting to 0 when absent; it is sent to the server
     * as text by appending an empty string.
     */
    private int sum;
    /**
     * Stays 0 until an option row is tapped, and pay treats 0 as no method chosen.
     */
    private int payType;//支付方式：支付宝：1、余额：5、微信：6、IPX:2

    private ImageView backButton;
    private ImageView statusImage;//支付结果显示图片
    private TextView statusText;//支付结果显示字
    private RelativeLayout resultLayout;//支付结果显示布局

    /**
     * Created and registered in initData; only the WeChat branch of pay uses it.
     */
    private IWXAPI wxApi;
    /**
     * Replaced on each showDialog call, so it refers only to the most recent dialog.
     */
    private ConfirmDialog dialog;

    /**
     * Kept as a string because it is read from preferences as one; the default applies when
     * nothing non-empty is stored.
     */
    private String ipxRatio = "1";//IPX兑换人民币比例



    @Override
    public int setLayout() {
        return R.layout.activity_payonline;
    }

    @Override
    public String setTitle() {
        return "在线支付";
    }

    @Override
    public void initData() {

        // The same app id goes to the factory and to registerApp; the WeChat SDK needs this
        // registration before sendReq in pay can reach the WeChat app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The caller must put every order field in the Intent; the total is read under the key
        // "totleMoney", and a missing key leaves the field null.
        packageNumber = getIntent().getStringExtra("packageNumber");
        totalMoney = getIntent().getStringExtra("totleMoney");
        packageContent = getIntent().getStringExtra("packageContent");
        price = getIntent().getStringExtra("price");
        packageName = getIntent().getStringExtra("packageName");
        expiryDate = getIntent().getStringExtra("expiryDate");
        sum = getIntent().getIntExtra("sum", 0);
        evidenceCode = getIntent().getStringExtra("evidenceCode");
        businessType = getIntent().getStringExtra("businessType");
        // Reads the stored IPX ratio; the default 0 passed here is what comes back when nothing is
        // stored under that key.
        Object valueO = SharedPrefsHelper.getValue(PayOnlineActivity.this, "IP360_user_key", "IPXRatio", 0);

        // Only a non-empty stored ratio replaces the default of "1".
        if(!StringUtils.isEmpty((String)valueO)){
            ipxRatio = (String) valueO;
        }


    }

    @Override
    public void initView() {

        packageTitleView = (TextView) findViewById(R.id.payonline_packagetitle);
        packageContentView = (TextView) findViewById(R.id.payonline_packagecontent);
        priceView = (TextView) findViewById(R.id.payonline_price);
        expiryDateView = (TextView) findViewById(R.id.payonline_expirydate);
        sumView = (TextView) findViewById(R.id.payonline_sum);
        iconView = (ImageView) findViewById(R.id.payonline_icon);
        yueCheckBox = (CheckBox) findViewById(R.id.payonline_cb_yue);
        weixinCheckBox = (CheckBox) findViewById(R.id.payonline_cb_weixin);
        alipayCheckBox = (CheckBox) findViewById(R.id.payonline_cb_alipay);
        ipxCheckBox = (CheckBox) findViewById(R.id.payonline_cb_ipx);
        weixinLayout = (RelativeLayout) findViewById(R.id.payonline_weixin);
        alipayLayout = (RelativeLayout) findViewById(R.id.payonline_alipay);
        yueLayout = (RelativeLayout) findViewById(R.id.payonline_yue);
        ipxLayout = (RelativeLayout) findViewById(R.id.payonline_ipx);
        confirmButton = (Button) findViewById(R.id.btn_payonline_confirm);
        weixinLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        yueLayout.setOnClickListener(this);
        ipxLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Before a method is chosen, the button shows the yuan total and its IPX equivalent from
        // IpxConverter with ipxRatio; onClick later replaces this with just the amount for the
        // chosen method.
        confirmButton.setText("确认支付 ¥" + totalMoney + "(或" + IpxConverter.toIpx(totalMoney, ipxRatio) + "个IPX)");
        packageTitleView.setText(packageName);
        packageContentView.setText(packageContent);
        expiryDateView.setText("有效期：" + expiryDate);
        priceView.setText("¥" + price + "(或" + IpxConverter.toIpx(price, ipxRatio) + "个IPX)");
        sumView.setText("×" + sum);

        // equals is called on evidenceCode itself, so the Intent must supply it; a code matching
        // none of the six branches leaves the icon from the layout unchanged.
        if (evidenceCode.equals("50001")) {
            iconView.setImageResource(R.drawable.zjk_lb_paizhao);
        } else if (evidenceCode.equals("50002")) {
            iconView.setImageResource(R.drawable.zjk_lb_luyin);
        } else if (evidenceCode.equals("50003")) {
            iconView.setImageResource(R.drawable.zjk_lb_luxiang);
        } else if (evidenceCode.equals("20001")) {
            iconView.setImageResource(R.drawable.zjk_lb_quejuan);
        } else if (evidenceCode.equals("30001")) {
            iconView.setImageResource(R.drawable.zjk_lb_wangye);
        } else if (evidenceCode.equals("30002")) {
            iconView.setImageResource(R.drawable.zjk_lb_shipin);
        }
        //支付结果显示布局初始化
        backButton = (ImageView) findViewById(R.id.btn_payresult_back);
        // These views belong to the result overlay that paySuccess and payFailure show on top of
        // the order screen.
        statusImage = (ImageView) findViewById(R.id.payresult_iv_stutas);
        statusText = (TextView) findViewById(R.id.payresult_tv_stutas);
        resultLayout = (RelativeLayout) findViewById(R.id.payresult_rl);

    }


    /**
     * Builds a fresh dialog on every call with the given text, used when the server reports status
     * 2; tapping outside it dismisses it.
     */
    protected void showDialog(String reason) {
        dialog = new ConfirmDialog(this);
        dialog.setLayoutRes(R.layout.dialog_iknow).setButtonText("返回").setContentText(reason);
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 支付失败结果显示时，返回键先关闭结果布局
     **/
    @Override
    public void onBackPressed() {
        // The text check must use the same literal that payFailure sets; after a success the
        // overlay stays visible and back leaves the screen as usual.
        if (resultLayout.getVisibility() == View.VISIBLE && statusText.getText().equals("支付失败")) {
            resultLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        // Each option row sets payType and checks only its own box, clearing the other three, so
        // at most one box is checked; choosing any method restyles the button white on the rounded
        // background.
        switch (v.getId()) {
            case R.id.payonline_weixin:
                payType = 6;
                weixinCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                yueCheckBox.setChecked(false);
                ipxCheckBox.setChecked(false);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setText("确认支付 ¥" + totalMoney);
                confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
                break;
            case R.id.payonline_alipay:
                payType = 1;
                weixinCheckBox.setChecked(false);
                alipayCheckBox.setChecked(true);
                yueCheckBox.setChecked(false);
                ipxCheckBox.setChecked(false);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setText("确认支付 ¥" + totalMoney);
                confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
                break;
            case R.id.payonline_yue:
                payType = 5;
                weixinCheckBox.setChecked(false);
                alipayCheckBox.setChecked(false);
                yueCheckBox.setChecked(true);
                ipxCheckBox.setChecked(false);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setText("确认支付 ¥" + totalMoney);
                confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
                break;
            case R.id.payonline_ipx:
                payType = 2;
                weixinCheckBox.setChecked(false);
                alipayCheckBox.setChecked(false);
                yueCheckBox.setChecked(false);
                ipxCheckBox.setChecked(true);
                confirmButton.setTextColor(Color.WHITE);
                // For IPX the button shows only the converted amount, matching the amount pay
                // sends for payType 2.
                confirmButton.setText("确认支付 " + IpxConverter.toIpx(totalMoney, ipxRatio) + "个IPX");
                confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
                break;
            case R.id.btn_payonline_confirm:
                // pay only starts the request, and the caller's result is set straight after, so
                // it records that a method was chosen, not that the payment went through.
                pay(payType);
                // With payType 0, pay only shows a toast and no result is set.
                if (payType != 0) {
                    Intent intentb = new Intent();
                    intentb.putExtra("payResult", 1);
                    setResult(1001, intentb);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there and
     * may update views; it receives the Alipay result map that payV2 posts with what = 1.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // PayResult wraps the Map returned by PayTask.payV2 so its status can be
                    // compared below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayOnlineActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccess();
                    } else {
                        Toast.makeText(PayOnlineActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        payFailure();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 支付宝支付
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs off the main thread and
        // its result goes back through messageHandler instead of touching views here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOnlineActivity.this);
                Log.i("msp", "orderInfo2:" + orderInfo);
                // The second argument, true, asks the Alipay SDK to show its own loading
                // indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付宝支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    // 按所选支付方式发起支付
    private void pay(int payType) {
        //余额支付
        if (payType == 5) {
            // Balance and IPX both buy through buyPackage and differ only in the amount and last
            // argument: balance sends the yuan total with "1", IPX sends the converted amount with
            // "2".
            showProgress("正在支付");
            ApiClient.getInstance().buyPackage(packageNumber, sum + "", totalMoney, "2", businessType, "1", new ApiCallback() {
                @Override
                public void onApiResult(int apiCode, String respStr, ApiResponse resp) {
                    // The reply is checked twice: the outer bean code must be 200, then its data
                    // string is parsed as JSON whose own code must also be 200 before datas.status
                    // is read.
                    final BuyCoastBean buyCoastBean = (BuyCoastBean) resp;
                    if (buyCoastBean.getCode() == 200) {
                        String data = buyCoastBean.getData();
                        try {
                            JSONObject res = new JSONObject(data);
                            int code = res.getInt("code");
                            if (code == 200) {
                                JSONObject datas = res.getJSONObject("datas");
                                String showText = datas.getString("showText");
                                int status = datas.getInt("status");
                                // Status 0 opens the success overlay, 1 the failure overlay, and 2
                                // a dialog with the server's showText; any other status shows
                                // nothing beyond hiding the progress.
                                if (status == 0) {
                                    paySuccess();
                                } else if (status == 1) {
                                    payFailure();
                                } else if (status == 2) {
                                    showDialog(showText);
                                }
                            } else {
                                ToastUtil.showToast(PayOnlineActivity.this, res.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed data string is only logged; hideProgress below still
                            // runs because it sits after the try.
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showToast(PayOnlineActivity.this, buyCoastBean.getMessage());
                    }
                    // Progress is hidden last, after any overlay or dialog is shown, on every
                    // normal return from onApiResult.
                    hideProgress();
                }
                @Override
                public void onApiResultFailure(int apiCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A network failure only shows a toast; payType keeps its value, so the user
                    // can tap confirm again.
                    hideProgress();
                    ToastUtil.showToast(PayOnlineActivity.this, "网络异常，请稍后重试");
                }
            });
        } else if(payType == 2){//IPX支付

            showProgress("正在支付");
            // The amount here is the IPX figure from IpxConverter, the same one the IPX button
            // text shows, and the final "2" marks the IPX route.
            ApiClient.getInstance().buyPackage(packageNumber, sum + "", IpxConverter.toIpx(totalMoney, ipxRatio), "2", businessType, "2", new ApiCallback() {
                @Override
                public void onApiResult(int apiCode, String respStr, ApiResponse resp) {
                    final BuyCoastBean buyCoastBean = (BuyCoastBean) resp;
                    if (buyCoastBean.getCode() == 200) {
                        String data = buyCoastBean.getData();
                        try {
                            JSONObject res = new JSONObject(data);
                            int code = res.getInt("code");
                            if (code == 200) {
                                JSONObject datas = res.getJSONObject("datas");
                                String showText = datas.getString("showText");
                                int status = datas.getInt("status");
                                if (status == 0) {
                                    paySuccess();
                                } else if (status == 1) {
                                    payFailure();
                                } else if (status == 2) {
                                    showDialog(showText);
                                }
                            } else {
                                ToastUtil.showToast(PayOnlineActivity.this, res.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showToast(PayOnlineActivity.this, buyCoastBean.getMessage());
                    }
                    hideProgress();
                }
                @Override
                public void onApiResultFailure(int apiCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    hideProgress();
                    ToastUtil.showToast(PayOnlineActivity.this, "网络异常，请稍后重试");
                }
            });

        } else if (payType == 6) {
            //微信支付
            showProgress("加载中");
            // WeChat and Alipay both first create an order on the server through createPayOrder,
            // sending payType itself (6 or 1) as text along with the session key.
            ApiClient.getInstance().createPayOrder(totalMoney, payType + "", "2", packageNumber,
                    sum + "", AppConstants.sessionKey, new ApiCallback() {

                        @Override
                        public void onApiResult(int apiCode, String respStr, ApiResponse resp) {
                            // Progress is hidden before parsing, since the next step hands control
                            // to the WeChat app instead of waiting here.
                            hideProgress();
                            final WXOrderInfoBean wxOrderInfoBean = (WXOrderInfoBean) resp;
                            if (wxOrderInfoBean.getCode() == 200) {
                                try {
                                    // datas is a JSON string whose fields are copied one to one
                                    // into the PayReq; any missing key throws JSONException, and
                                    // the request is then not sent.
                                    JSONObject res = new JSONObject(wxOrderInfoBean.getDatas());
                                    String packagename = res.getString("package");
                                    // The value is discarded, but reading it still makes the
                                    // "payType" key required.
                                    res.getString("payType");
                                    String paySign = res.getString("paySign");
                                    String appID = res.getString("appid");
                                    String partnerid = res.getString("partnerid");
                                    String prepayid = res.getString("prepayid");
                                    String noncestr = res.getString("noncestr");
                                    String timestamp = res.getString("timestamp");
                                    PayReq request = new PayReq();
                                    request.appId = appID;
                                    request.partnerId = partnerid;
                                    request.prepayId = prepayid;
                                    request.packageValue = packagename;
                                    request.nonceStr = noncestr;
                                    request.timeStamp = timestamp;
                                    request.sign = paySign;
                                    // sendReq only hands the request to the WeChat app; this class
                                    // does not call paySuccess or payFailure on this path.
                                    wxApi.sendReq(request);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(PayOnlineActivity.this, wxOrderInfoBean.getMsg());
                            }
                        }

                        @Override
                        public void onApiResultFailure(int apiCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            Log.i("成功", apiCode + "失败" + throwable);
                            hideProgress();
                            ToastUtil.showToast(PayOnlineActivity.this, "网络异常，请稍后重试");
                        }
                    });

        } else if (payType == 1) {//支付宝支付

            showProgress("加载中");
            ApiClient.getInstance().createPayOrder(totalMoney, payType + "", "2", packageNumber,
                    sum + "", AppConstants.sessionKey, new ApiCallback() {
                        @Override
                        public void onApiResult(int apiCode, String respStr, ApiResponse resp) {
                            hideProgress();
                            final WXOrderInfoBean wxOrderInfoBean = (WXOrderInfoBean) resp;
                            if (wxOrderInfoBean.getCode() == 200) {
                                try {
                                    JSONObject res = new JSONObject(wxOrderInfoBean.getDatas());
                                    // aliPayText is passed unchanged to payV2 as the order string;
                                    // its outcome arrives later in messageHandler.
                                    String orderInfo = res.getString("aliPayText");

                                    Log.i("成功", "成功" + respStr + "=======" + orderInfo);
                                    payV2(orderInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(PayOnlineActivity.this, wxOrderInfoBean.getMsg());
                            }
                        }

                        @Override
                        public void onApiResultFailure(int apiCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            Log.i("成功", apiCode + "失败" + throwable);
                            hideProgress();
                            ToastUtil.showToast(PayOnlineActivity.this, "网络异常，请稍后重试");
                        }

                    });

        } else if (payType == 0) {
            // Reached only before any option row is tapped, since the rows set only 1, 2, 5 or 6.
            ToastUtil.showToast(PayOnlineActivity.this, "请选择支付方式");
        }

    }

    //支付成功显示
    private void paySuccess() {
        // After a success, tapping the overlay's back button closes the whole activity.
        resultLayout.setVisibility(View.VISIBLE);
        statusText.setText("支付成功");
        statusImage.setImageResource(R.drawable.ipx_pay_success);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //支付失败显示
    private void payFailure() {
        resultLayout.setVisibility(View.VISIBLE);
        statusText.setText("支付失败");
        statusImage.setImageResource(R.drawable.ipx_pay_fail);
        // After a failure, the back button only hides the overlay, returning to the order so
        // another method can be chosen; onBackPressed does the same for the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultLayout.setVisibility(View.GONE);
            }
        });
    }
}
