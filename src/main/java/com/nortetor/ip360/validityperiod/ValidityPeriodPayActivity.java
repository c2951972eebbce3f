/*
 * Runs the payment screen that renews the validity period of a set of evidence records, whose ids
 * arrive as the "idList" extra. On start it loads the count and size of those records and fetches
 * the account type, which can limit payment to balance only. Each year pick asks the server for a
 * fee, kept in totalFee, with the same amount in yuan kept in money. Confirming creates a renewal
 * order and sends its number to one of three paths chosen by the shared payType: balance, Alipay
 * through a background PayTask and PayHandler, or WeChat, whose result comes back as an EventBus
 * event. A success or failure overlay ends each path, and the activity result code tracks the last
 * outcome.
 */
package com.nortetor.ip360.validityperiod;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortetor.ip360.activity.AccountPayActivity;
import com.nortetor.ip360.activity.BaseActivity;
import com.nortetor.ip360.bean.NorPayOrderBean;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.bean.WXOrderInfoBean;
import com.nortetor.ip360.invoices.BottomListDialog;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.MmkvStore;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PayResult;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;

import app.config.AppConstants;
import app.model.ProfileBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Implements View.OnClickListener so that onClick handles the confirm, next, year and payment row
 * clicks that initView wires to this activity.
 */
public class ValidityPeriodPayActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout result_rl;
    private ImageView result_iv;
    private ImageView result_back;
    private TextView result_tv;
    private TextView result_finish;
    private TextView tv_money;
    private TextView tv_num;
    private TextView tv_size;
    private TextView tv_year;
    private Button btn_next;
    private Button btn_sure;
    private RelativeLayout zfb;
    private CheckBox zfb_cb;
    private RelativeLayout wx;
    private CheckBox wx_cb;
    private RelativeLayout yue;
    private CheckBox yue_cb;
    /**
     * Selected payment method: 1 is Alipay, 5 is balance and 6 is WeChat. It is sent to the server
     * when the renewal order is created and read again when the reply arrives to pick the payment
     * path.
     */
    private int payType;
    private ConfirmDialog alertDialog;
    private IWXAPI api;
    /**
     * Value of Message.what that payV2 sets and PayHandler.handleMessage switches on to find an
     * Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set in initData and set to null in onDestroy. The payV2 worker thread checks it for null so
     * that a result arriving after the screen closes is dropped.
     */
    private PayHandler mHandler;
    private String productCode;
    private String notaryId;
    /**
     * Fee in yuan as a plain decimal string, for example "19.90", derived from totalFee. It is
     * sent with the WeChat and mini program orders and passed to the recharge screen.
     */
    private String money;
    private String fileSize;
    /**
     * Null until the user picks a year. Confirm refuses to pay while it is null, and
     * evidenceExpirationCalculateFee compares it by identity to drop stale replies.
     */
    private ChooseYearBean chooseYearBean;
    private List<ChooseYearBean> chooseYearBeanList = new ArrayList<>();
    /**
     * Record ids from the launching intent, sent unchanged to the info, fee and renewal requests.
     */
    private String idList;
    /**
     * Fee as an integer count of hundredths, from the last fee reply. It is "" while a fee request
     * is in flight or after one fails, and confirm checks for that before creating an order.
     */
    private String totalFee;
    /**
     * Index of the picked year in chooseYearBeanList, or -1 before any pick. It is passed to the
     * dialog so that the last pick is shown when the dialog reopens.
     */
    private int selectPosition = -1;

    @Override
    public String setTitle() {
        return "订单确认";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_validity_period_pay;
    }

    @Override
    public void initData() {
        // Balance is the default method until the user taps another row.
        payType = 5;
        mHandler = new PayHandler(this);
        getAccountBalance();
        // idList must be read before evidenceExpirationInfo, which sends it in its request.
        idList = getIntent().getStringExtra("idList");
        evidenceExpirationInfo();
        // This IWXAPI instance is the one wxPay later uses to send the payment request.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // Sets 204 up front so the caller receives it even when the user leaves without paying.
        // payFailure changes it to 205 and paySuccess sets 204 again.
        setResult(204);
        // Registration lets getWxPayResult receive WeChat results. onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The int is the year count sent to the server and the text is shown in the picker and in
        // tv_year. The offered counts are 1, 2, 3 and 5.
        chooseYearBeanList.add(new ChooseYearBean(1, "1年"));
        chooseYearBeanList.add(new ChooseYearBean(2, "2年"));
        chooseYearBeanList.add(new ChooseYearBean(3, "3年"));
        chooseYearBeanList.add(new ChooseYearBean(5, "5年"));
    }

    /**
     * 获取订单号
     */
    private void getCreateOrder() {
        // The progress shown here is hidden in both callbacks, so it does not stay up after a
        // failure.
        showProgress("正在支付...");
        // Creates an order for money in yuan with productCode and notaryId. On an outer code of
        // 200, it opens the mini program payment page for that order. A null bean or another code
        // shows nothing, and a parsing error is only logged.
        ApiClient.getInstance().createOrder
                (money, "4", "4", productCode, notaryId, new ApiCallback() {
                    @Override
                    public void onApiResult(int statusCode, String msg, ApiResponse response) {
                        hideProgress();
                        try {
                            NorPayOrderBean bean = (NorPayOrderBean) response;
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    DebugLog.logError("s收到==" + bean.getDatas().getOrderNo() + "===="
                                            + new Gson().toJson(bean.getDatas()));
                                    //跳转微信小程序支付
                                    skipWx(bean.getDatas().getOrderNo(), bean.getDatas().getUserName(),
                                            bean.getDatas().getServiceName());
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.logError("解析异常：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        hideProgress();
                    }
                });
    }

    /**
     * 余额支付
     */
    private void pay(String orderNo) {
        showProgress("正在支付...");
        // Amount goes in yuan as a double, so a totalFee of "1990" is sent as 19.9. The "5"
        // matches payType 5, balance. The reply's datas is a JSON string carrying its own code,
        // which decides the outcome.
        ApiClient.getInstance().payOrder(orderNo, new BigDecimal(totalFee).movePointLeft(2).doubleValue(), "5", "4", "", "1", AppConstants.sessionKey, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse response) {
                hideProgress();
                WXOrderInfoBean bean = (WXOrderInfoBean) response;
                // A null response gets a toast and the failure overlay instead of a
                // NullPointerException.
                if (!ObjectUtils.isEmpty(bean)) {
                    if (bean.getCode() == 200) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(bean.getDatas());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                paySuccess();
                            } else {
                                // Code 5014 (balance short) offers a recharge with the server's
                                // message and leaves the failure overlay hidden. Any other code
                                // besides 200 opens the failure overlay.
                                if (code == 5014) {
                                    showDialog1(jsonObject.getString("message"), null);
                                } else {
                                    payFailure();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Outer code not 200: shows the server message and then the failure
                        // overlay.
                        ToastUtils.showShort(bean.getMsg());
                        payFailure();
                    }

                } else {
                    ToastUtils.showShort("支付失败，请稍后重试！");
                    payFailure();
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure only shows a toast. It leaves the overlay hidden and the
                // result code unchanged.
                hideProgress();
                ToastUtils.showShort("支付失败，请稍后重试！");
            }
        });
    }

    /**
     * 支付失败
     */
    private void payFailure() {
        // 205 tells the caller the last attempt failed. Hiding btn_next marks the overlay as the
        // failure state, which onBackPressed uses to close the overlay instead of the screen.
        setResult(205);
        result_rl.setVisibility(View.VISIBLE);
        result_tv.setText("支付失败");
        result_finish.setText("返回");
        result_finish.setTextColor(ContextCompat.getColor(this, R.color.text_color_red));
        result_iv.setImageResource(R.drawable.failure_icon);
        btn_next.setVisibility(View.GONE);
        // Both controls only hide the overlay, so the user can choose another method and press
        // confirm again.
        result_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result_rl.setVisibility(View.GONE);
            }
        });
        result_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result_rl.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        // Showing btn_next marks the overlay as the success state. Both overlay controls and
        // btn_next then end the activity, which returns 204.
        setResult(204);
        result_rl.setVisibility(View.VISIBLE);
        result_tv.setText("支付成功");
        result_finish.setText("完成");
        result_finish.setTextColor(ContextCompat.getColor(this, R.color.success_color));
        result_iv.setImageResource(R.drawable.success_icon);
        btn_next.setVisibility(View.VISIBLE);
        result_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        result_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Lets any subscribers of ValidityPeriodEvent react to the renewal being paid.
        EventBus.getDefault().post(new ValidityPeriodEvent());
    }

    /**
     * 支付宝支付
     */

    private void payment(String orderNo) {
        // The "1" matches payType 1, Alipay, and the amount is converted from hundredths as in
        // pay. No progress is shown, and on success the "aliPayText" order string from datas goes
        // to payV2.
        ApiClient.getInstance().payOrder(orderNo, new BigDecimal(totalFee).movePointLeft(2).doubleValue(), "1", "4", "", "1", AppConstants.sessionKey, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse response) {
                WXOrderInfoBean bean = (WXOrderInfoBean) response;
                // The bean is read without a null check here, unlike in pay.
                if (bean.getCode() == 200) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(bean.getDatas());
                        String orderInfo2 = jsonObject.getString("aliPayText");
                        payV2(orderInfo2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("支付失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.showShortToast(ValidityPeriodPayActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showShort("支付失败，请稍后重试！");
            }
        });
    }

    /**
     * The dialog lists the show texts in the order of chooseYearBeanList, so the index the
     * callback receives also indexes that list.
     */
    private void showChooseYearDialog() {
        ArrayList<String> strings = new ArrayList<>();
        for (ChooseYearBean bean : chooseYearBeanList) {
            strings.add(bean.getShowText());
        }
        // Each pick, even of the same year again, stores the choice and starts a new fee request.
        // This clears totalFee until the reply comes.
        BottomListDialog dialog3 = new BottomListDialog(this, strings, -1, (i) -> {
            selectPosition = i;
            chooseYearBean = chooseYearBeanList.get(i);
            tv_year.setText(chooseYearBean.getShowText());
            evidenceExpirationCalculateFee();//总金额
            return null;
        });
        // Passing selectPosition highlights the previous pick, or none on first use with -1.
        dialog3.dialogShow(selectPosition);
    }

    /**
     * 余额不足
     */
    private void showDialog1(String reason, String balance) {
        // Used for the balance-short reply. pay passes null for balance, so AccountPayActivity
        // gets a null "accountBalance" extra along with the current money.
        alertDialog = new ConfirmDialog(this);
        alertDialog.setMessage(reason)
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(ValidityPeriodPayActivity.this, AccountPayActivity.class);
                        intent.putExtra("accountBalance", balance);
                        intent.putExtra("money", money);
                        startActivity(intent);
                    }
                })
                .show();
        // With these two settings, the dialog cannot be dismissed by touching outside it or by
        // pressing back.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
    }

    /**
     * Opens a WeChat mini program, whose original id is userName from the order reply, at its
     * payment page. The order fields are appended to the path as they are.
     */
    private void skipWx(String orderNo, String userName, String serviceName) {
        IWXAPI api3 = WXAPIFactory.createWXAPI(ValidityPeriodPayActivity.this, "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req2 = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req2.userName = userName;
        //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req2.path = "pages/other/payment/payment?orderNo=" + orderNo
                + "&&subject=" + serviceName
                + "&&amount=" + money;
        // 可选打开 开发版体验版和正式版
        req2.miniprogramType = 0;
        // miniprogramType 0 selects the release build of the mini program in the WeChat SDK.
        DebugLog.logError("=========" + req2.path);
        api3.sendReq(req2);
    }

    private void wxPay(String orderNo) {
        showProgress("加载中");
        // The "6" matches payType 6, WeChat. The server replies with the signed prepay fields that
        // WeChat needs, and they are copied unchanged into a PayReq.
        ApiClient.getInstance().getWxOrderInfo(money, "6", "4", orderNo, "1", AppConstants.sessionKey, productCode, notaryId, new ApiCallback() {

            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse response) {
                hideProgress();
                WXOrderInfoBean bean = (WXOrderInfoBean) response;
                if (bean.getCode() == 200) {
                    Log.i("", "微信支付");
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(bean.getDatas());
                        String packageValue = jsonObject.getString("package");
                        // The value is not kept, but getString still throws when the key is
                        // absent, which sends the flow to the catch and its toast.
                        jsonObject.getString("payType");
                        String sign = jsonObject.getString("paySign");
                        String appId = jsonObject.getString("appid");
                        String partnerId = jsonObject.getString("partnerid");
                        String prepayId = jsonObject.getString("prepayid");
                        String nonceStr = jsonObject.getString("noncestr");
                        String timeStamp = jsonObject.getString("timestamp");
                        PayReq payReq = new PayReq();
                        payReq.appId = appId;
                        payReq.partnerId = partnerId;
                        payReq.prepayId = prepayId;
                        payReq.packageValue = packageValue;
                        payReq.nonceStr = nonceStr;
                        payReq.timeStamp = timeStamp;
                        payReq.sign = sign;
                        // The WeChat SDK returns extData in the pay response, which lets the
                        // receiver tell this request apart.
                        payReq.extData = "notaryType";
                        // Only starts the payment. The outcome arrives later through
                        // getWxPayResult, not through this callback.
                        api.sendReq(payReq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("支付失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.showShortToast(ValidityPeriodPayActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                ToastUtils.showShort("支付失败，请稍后重试！");
            }
        });
    }


    /**
     * Requires chooseYearBean to be non-null, because its year is read to build the request.
     * Callers are the year picker and confirm, which check for that first.
     */
    public void evidenceExpirationCalculateFee() {
        showProgress("");
        // Clearing the fee first means confirm cannot create an order with the fee for a year that
        // is no longer picked.
        totalFee = "";
        // Captures the year this request is for, so the reply can be matched to the current pick.
        final ChooseYearBean requestedYear = chooseYearBean;
        ApiClient.getInstance().evidenceExpirationCalculateFee(idList, chooseYearBean.getYear(), new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse response) {
                hideProgress();
                // Example: the user picks "1年" and then "3年" before the first reply arrives. That
                // reply carries the "1年" object, which is not the current one, so it is dropped
                // and only the "3年" reply sets the fee. Each year has one object in the list, so
                // picking the same year twice passes this check.
                if (requestedYear != chooseYearBean) {
                    return;
                }
                SnapShotBean resultjson = (SnapShotBean) response;
                // The reply is wrapped twice. The outer bean has a code and a data string, and the
                // data string is JSON with its own code, msg and datas, where datas holds the fee
                // object.
                if (resultjson.getCode() == 200 && !StringUtils.isEmpty(resultjson.getData())) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultjson.getData());
                    if (jsonObject.getIntValue("code") == 200) {
                        EvidenceExpirationCalculateFee bean = GsonUtils.fromJson
                                (jsonObject.getString("datas"), EvidenceExpirationCalculateFee.class);
                        totalFee = bean.getFee();
                        // The fee string is an integer count of hundredths. "1990" shows as
                        // "¥19.90"; money is the same amount in yuan, for the WeChat order.
                        money = new BigDecimal(totalFee).movePointLeft(2).toPlainString();
                        tv_money.setText("¥" + money);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } else {
                    ToastUtils.showShort(resultjson.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });
    }

    /**
     * Fills the record count and the formatted size for idList. It runs once from initData and is
     * independent of the year and fee.
     */
    public void evidenceExpirationInfo() {
        showProgress("");
        ApiClient.getInstance().evidenceExpirationInfo(idList, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse response) {
                hideProgress();
                SnapShotBean resultjson = (SnapShotBean) response;
                if (resultjson.getCode() == 200 && !StringUtils.isEmpty(resultjson.getData())) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultjson.getData());
                    if (jsonObject.getIntValue("code") == 200) {
                        EvidenceExpirationInfo bean = GsonUtils.fromJson
                                (jsonObject.getString("datas"), EvidenceExpirationInfo.class);
                        tv_num.setText(bean.getCount() + "条");
                        fileSize = bean.getFileSize();
                        // fileSize must be a decimal integer string, because Long.parseLong throws
                        // NumberFormatException on anything else, including null.
                        String size = FileSizes.formatSize(Long.parseLong(fileSize));
                        tv_size.setText(size);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } else {
                    ToastUtils.showShort(resultjson.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });
    }

    /**
     * Creates the renewal order on the server from the ids, the year, the method and the fee in
     * hundredths, then starts payment with the returned order number. Confirm calls this only
     * after checking chooseYearBean and totalFee.
     */
    public void evidenceExpirationRenewalAdd() {
        showProgress("");
        ApiClient.getInstance().evidenceExpirationRenewalAdd(idList, chooseYearBean.getYear(), payType, totalFee, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse response) {
                hideProgress();
                SnapShotBean resultjson = (SnapShotBean) response;
                if (resultjson.getCode() == 200 && !StringUtils.isEmpty(resultjson.getData())) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultjson.getData());
                    if (jsonObject.getIntValue("code") == 200) {
                        EvidenceExpirationRenewalAdd bean = GsonUtils.fromJson
                                (jsonObject.getString("datas"), EvidenceExpirationRenewalAdd.class);
                        String orderNumber = bean.getOrderNumber();
                        // Type 1 goes to Alipay, type 5 to balance payment and type 6 to WeChat.
                        if (payType == 1) {
                            payment(orderNumber);
                        } else if (payType == 5) {
                            pay(orderNumber);
                        } else if (payType == 6 && isWxAppInstalled()) {
                            wxPay(orderNumber);
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } else {
                    ToastUtils.showShort(resultjson.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });
    }


    /**
     * Fetches the personal info and caches the account type under "userInfo". Type 3, which the
     * click handler treats as a sub-account, leaves balance as the only visible method. A failed
     * request leaves the earlier cached type in effect.
     */
    public void getAccountBalance() {
        ApiClient.getInstance().getPersonalMsg(new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse data) {
                PersonalMsgBean bean = (PersonalMsgBean) data;
                if (!ObjectUtils.isEmpty(bean)) {
                    if (bean.getCode() == 200) {
                        // Stored as a string, so initView and onClick compare it with "3".
                        MmkvStore.INSTANCE.putString("accountType", bean.getDatas().getAccountType() + "", "userInfo");
                        if (bean.getDatas().getAccountType() == 3) {
                            payType = 5;
                            yue.setVisibility(View.VISIBLE);
                            zfb.setVisibility(View.GONE);
                            wx.setVisibility(View.GONE);
                            yue_cb.setChecked(true);
                            zfb_cb.setChecked(false);
                            wx_cb.setChecked(false);
                        }
                    }
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    public void initView() {
        result_finish = this.findViewById(R.id.payresult_tv_stutas_finish);
        btn_next = findViewById(R.id.btn_next);
        // btn_next is visible only in the success overlay, where onClick finishes the activity.
        btn_next.setOnClickListener(this);
        //金额
        tv_money = findViewById(R.id.tv_money);
        //文件大小
        tv_size = findViewById(R.id.tv_size);
        //固证数量
        tv_num = findViewById(R.id.tv_num);
        //年限选择
        tv_year = findViewById(R.id.tv_year);
        tv_year.setOnClickListener(this);
        //确认支付
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        //支付方式
        zfb = findViewById(R.id.relative_zfb);
        zfb.setOnClickListener(this);
        wx = findViewById(R.id.relative_wx);
        wx.setOnClickListener(this);
        yue = findViewById(R.id.relative_yu_e);
        yue.setOnClickListener(this);

        zfb_cb = findViewById(R.id.cb_checkbox_zfb);
        wx_cb = findViewById(R.id.cb_checkbox_weixin);
        yue_cb = findViewById(R.id.cb_checkbox_yu_e);
        /*
         是否可以点击
        */
        btn_sure.setEnabled(true);
        btn_sure.setTextColor(Color.WHITE);
        btn_sure.setBackgroundResource(R.drawable.round_corner_bg);

        /**
         * 支付结果页面
         */
        result_back = (ImageView) this.findViewById(R.id.btn_payresult_back);
        result_iv = (ImageView) this.findViewById(R.id.payresult_iv_stutas);
        result_tv = (TextView) this.findViewById(R.id.payresult_tv_stutas);
        result_rl = (LinearLayout) this.findViewById(R.id.payresult_rl);

        // Applies the cached account type at once, before getAccountBalance returns, so a
        // sub-account never briefly shows the other rows.
        if (MmkvStore.INSTANCE.getString("accountType", "userInfo").equals("3")) {
            payType = 5;
            yue.setVisibility(View.VISIBLE);
            zfb.setVisibility(View.GONE);
            wx.setVisibility(View.GONE);
            yue_cb.setChecked(true);
            zfb_cb.setChecked(false);
            wx_cb.setChecked(false);
        }
    }

    /**
     * 是否安装微信APP
     */
    public boolean isWxAppInstalled() {
        // Uses its own IWXAPI instance and shows a toast when WeChat is missing. The boolean
        // decides whether wxPay runs.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        //判断是否安装微信
        boolean installed = wxapi.isWXAppInstalled();
        if (!installed) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
        return installed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Visible overlay with btn_next hidden is the failure state, so back only closes it. After
        // success, or with no overlay, back leaves the screen with the current result code.
        if (result_rl.getVisibility() == View.VISIBLE && btn_next.getVisibility() != View.VISIBLE) {
            result_rl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                finish();
                break;
            case R.id.btn_sure://立即支付
                // Without a year there is no fee and no order, so the tap only shows a prompt.
                if (chooseYearBean == null) {
                    ToastUtils.showShort("请选择年限");
                    return;
                }
                // An empty fee means the request is still pending or has failed. The tap starts a
                // fresh request and asks the user to retry instead of creating an order without a
                // fee.
                if (TextUtils.isEmpty(totalFee)) {
                    evidenceExpirationCalculateFee();
                    ToastUtils.showShort("获取金额失败，请重试");
                    return;
                }
                evidenceExpirationRenewalAdd();
                break;
            case R.id.relative_zfb://支付方式支付宝
                // For a sub-account the method falls back to balance and the check boxes keep
                // their state. This row is normally hidden for that account type anyway.
                if (MmkvStore.INSTANCE.getString("accountType", "userInfo").equals("3")) {
                    payType = 5;
                    ToastUtils.showShort("子账户不支持支付宝支付");
                } else {
                    payType = 1;
                    zfb_cb.setChecked(true);
                    wx_cb.setChecked(false);
                    yue_cb.setChecked(false);
                }
                break;
            case R.id.relative_wx://支付方式微信
                if (MmkvStore.INSTANCE.getString("accountType", "userInfo").equals("3")) {
                    payType = 5;
                    ToastUtils.showShort("子账户不支持微信支付");
                } else {
                    payType = 6;
                    zfb_cb.setChecked(false);
                    wx_cb.setChecked(true);
                    yue_cb.setChecked(false);
                }
                break;
            case R.id.relative_yu_e://支付方式余额支付
                // Balance is open to every account type, so this row needs no account check.
                payType = 5;
                zfb_cb.setChecked(false);
                wx_cb.setChecked(false);
                yue_cb.setChecked(true);
                break;
            case R.id.tv_year:
                showChooseYearDialog();
                break;
        }
    }

    /**
     * EventBus subscriber with no threadMode, so it runs on the posting thread. Only events named
     * "wxPayResultOk" are handled, and their flag picks the success or failure overlay.
     */
    @Subscribe
    public void getWxPayResult(ProfileBean profileBean){
        if ("wxPayResultOk".equals(profileBean.getName())) {
            boolean payResult = profileBean.getFlag();
            if (payResult) {
                DebugLog.logError("微信pay===SUCCESS" + payResult);
                paySuccess();
            } else {
                DebugLog.logError("微信====FAILED" + payResult);
                payFailure();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops WeChat results from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Drops queued Alipay results, and nulling the field makes a still-running payV2
            // thread skip sending its message.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String result = intent.getStringExtra("payResult");
        // Only the exact string "true" ends the screen with code 10002. Any other value, or a
        // missing extra, changes nothing.
        if ("true".equals(result)) {
            setResult(10002);
            finish();
        }
    }

    /**
     * 支付宝支付业务
     *
     * @param orderInfo 正常是通过服务端orderapi返回
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map goes back to the handler's thread as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ValidityPeriodPayActivity.this);
                Log.i("msp", "orderInfo2:" + orderInfo);
                // The true argument asks the SDK to show its loading indicator while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Reads the field once, so the null check and the send use the same reference even
                // if onDestroy clears it meanwhile.
                PayHandler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A static handler with a weak reference, so a queued message does not keep a closed activity
     * in memory. It is created without a Looper argument in initData and so handles messages on
     * the looper of that thread.
     */
    private static class PayHandler extends Handler {
        private final WeakReference<ValidityPeriodPayActivity> mWeakReference;

        public PayHandler(ValidityPeriodPayActivity activity) {
            mWeakReference = new WeakReference<ValidityPeriodPayActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ValidityPeriodPayActivity activity = mWeakReference.get();
            // The activity may already be collected when a late result arrives, and then the
            // result is ignored.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // A status of "9000" shows the success overlay. Any other status, including
                    // null, shows the failure overlay.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        activity.paySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        activity.payFailure();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
