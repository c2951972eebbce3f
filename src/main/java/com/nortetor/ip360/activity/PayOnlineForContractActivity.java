/*
 * Lets the user pay for a contract by balance, WeChat or Alipay, and shows the outcome in an
 * overlay on the same screen. initData reads the order fields from the launching intent and builds
 * a handler that receives Alipay results on the main thread. initView wires the three method rows
 * and the confirm button to onClick. Tapping a row stores the chosen method in payType, and the
 * confirm button passes it to submitPayment, which posts the order through
 * ApiClient.payForContract and branches on the method. Balance replies go straight to paySuccess
 * or payFailure, WeChat replies become a PayReq sent to the WeChat app, and Alipay replies start
 * payV2, whose result returns through the handler.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.utils.PayResult;
import com.nortetor.ip360.view.ConfirmDialog;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * 在线支付
 *
 */
public class PayOnlineForContractActivity extends BaseActivity implements View.OnClickListener {
    /*
     * 1、余额支付
     * 2、第三方微信支付
     * 3、第三方支付宝支付
     */

    private RelativeLayout packageDetailLayout, ipxLayout;
    /**
     * Tapping one of these rows selects its method and ticks the matching checkbox; the checkboxes
     * themselves have no listeners.
     */
    private RelativeLayout yueLayout, weixinLayout, alipayLayout;
    private CheckBox yueCheckBox, weixinCheckBox, alipayCheckBox;
    private Button confirmButton;
    private Handler handler;
    private IWXAPI wxApi;
    /**
     * Amount text from the intent, shown on the confirm button and sent to the server exactly as
     * given; it is never parsed here.
     */
    private String price;
    private String email;
    private String cid;
    private String title;
    private int sum;
    /**
     * Selected method: 0 until a row is tapped, then 1 for balance, 2 for WeChat and 3 for Alipay.
     * Because it is an int field it starts at 0, and submitPayment answers 0 with a prompt to
     * choose a method.
     */
    private int payType;
    private String businessType;
    private ImageView backImage;
    private ImageView statusImage;
    private TextView statusText;
    /**
     * Overlay that paySuccess and payFailure reveal, together with statusText and statusImage.
     */
    private RelativeLayout resultLayout;
    private ConfirmDialog messageDialog;

    @Override
    public void initData() {
        // The WeChat API object is created and registered here, in initData, so it is ready before
        // submitPayment can send a PayReq through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Order fields come from the launching intent; a string extra that is absent reads as
        // null, and sum falls back to 0.
        price = getIntent().getStringExtra("price");
        sum = getIntent().getIntExtra("sum", 0);
        businessType = getIntent().getStringExtra("businessType");
        cid = getIntent().getStringExtra("cid");
        email = getIntent().getStringExtra("email");
        title = getIntent().getStringExtra("title");
        // Created in initData on the main thread, so handleMessage runs on the UI thread and can
        // update views. payV2's worker thread posts its result here as a message with what set to
        // 1.
        handler = new Handler() {
              @SuppressWarnings("unused")
              public void handleMessage(Message msg) {
                  switch (msg.what) {
                      case 1: {
                          // msg.obj is the map returned by PayTask.payV2, and PayResult wraps it
                          // so the status can be read.
                          PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                          String resultInfo = payResult.getResult();
                          String resultStatus = payResult.getResultStatus();
                          // 判断resultStatus 为9000则代表支付成功
                          if (TextUtils.equals(resultStatus, "9000")) {
                              // 支付成功
                              Toast.makeText(PayOnlineForContractActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                     .show();
                              paySuccess();
                          } else {
                              // 支付失败
                              Toast.makeText(PayOnlineForContractActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                     .show();
                              payFailure();
                          }
                          break;
                      }
                      default:
                          break;
                  }
              }
          };
    }

    @Override
    public void initView() {
        packageDetailLayout = (RelativeLayout) findViewById(R.id.payonline_packagedetail_rl);
        // The package-detail and IPX sections of the shared layout stay hidden, so this screen
        // shows only the payment choice.
        packageDetailLayout.setVisibility(View.GONE);
        ipxLayout =(RelativeLayout) findViewById(R.id.payonline_ipx);
        ipxLayout.setVisibility(View.GONE);
        yueCheckBox = (CheckBox) findViewById(R.id.payonline_cb_yue);
        weixinCheckBox = (CheckBox) findViewById(R.id.payonline_cb_weixin);
        alipayCheckBox = (CheckBox) findViewById(R.id.payonline_cb_alipay);
        weixinLayout = (RelativeLayout) findViewById(R.id.payonline_weixin);
        alipayLayout = (RelativeLayout) findViewById(R.id.payonline_alipay);
        yueLayout = (RelativeLayout) findViewById(R.id.payonline_yue);
        confirmButton = (Button) findViewById(R.id.btn_payonline_confirm);
        // The price is concatenated as given, so "12.00" produces 确认支付 ¥12.00; a missing extra
        // would show the text null.
        confirmButton.setText("确认支付 ¥" + price);
        weixinLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        yueLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Views of the result overlay, filled in by paySuccess or payFailure.
        backImage = (ImageView) findViewById(R.id.btn_payresult_back);
        statusImage = (ImageView) findViewById(R.id.payresult_iv_stutas);
        statusText = (TextView) findViewById(R.id.payresult_tv_stutas);
        resultLayout = (RelativeLayout) findViewById(R.id.payresult_rl);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_payonline;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each method row sets payType and checks only its own box, so the three boxes act as
            // one single choice. It also restyles the confirm button as active.
            case R.id.payonline_weixin:
                payType = 2;
                weixinCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                yueCheckBox.setChecked(false);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
                break;
            case R.id.payonline_alipay:
                payType = 3;
                weixinCheckBox.setChecked(false);
                alipayCheckBox.setChecked(true);
                yueCheckBox.setChecked(false);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
                break;
            case R.id.payonline_yue:
                payType = 1;
                weixinCheckBox.setChecked(false);
                alipayCheckBox.setChecked(false);
                yueCheckBox.setChecked(true);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
                break;
            // submitPayment only starts the request. For any chosen method, the result 1001 with
            // payResult 1 is set at once, before the server or the payment app has answered, and
            // the caller receives it when this activity finishes.
            case R.id.btn_payonline_confirm:
                submitPayment(payType);
                if (payType != 0) {
                    Intent data = new Intent();
                    data.putExtra("payResult", 1);
                    setResult(1001, data);
                }
                break;
            default:
                break;
        }
    }

    private void submitPayment(int payType) {
    	// Balance payment: the method travels to the server as the string "1", and the outcome
    	// depends entirely on the server's reply.
    	if (payType == 1) {
			showProgress("正在支付");
            ApiClient.getInstance().payForContract(cid, email, title, price, payType+"", new ApiCallback() {
				@Override
				public void onApiResultFailure(int code, Header[] headers,
						byte[] bytes, Throwable error) {
					hideProgress();
					ToastUtil.showShortToast(PayOnlineForContractActivity.this, "请求失败");
				}
				@Override
				public void onApiResult(int code, String msg,
						ApiResponse results) {
					hideProgress();
					// The cast relies on ApiClient delivering a SnapShotBean for this request. Its
					// data field is a JSON string that is parsed here and then read one level
					// deeper.
					SnapShotBean obj = (SnapShotBean) results;
					// Three checks in order: the bean code, the inner JSON code, and then
					// datas.status, where 0 means the balance was charged. Any other status shows
					// the failure overlay plus a dialog with the server's showText.
					if (obj.getCode() == 200) {
						JSONObject data = JSON.parseObject(obj.getData());
						if (data.getIntValue("code") == 200) {
							JSONObject datas = data.getJSONObject("datas");
                        	if (datas.getIntValue("status") == 0) {
                                ToastUtil.showShortToast(PayOnlineForContractActivity.this, datas.getString("showText"));
                        		paySuccess();
                        	}
                        	else {
                        		payFailure();
                        		showDialog(datas.getString("showText"));
                        	}
						} else {
							ToastUtil.showShortToast(PayOnlineForContractActivity.this, data.getString("msg"));
						}
					} else {
                        ToastUtil.showShortToast(PayOnlineForContractActivity.this, obj.getMessage());
					}
				}
			});
		}
        else if (payType == 2) {
			showProgress("正在加载");
            ApiClient.getInstance().payForContract(cid, email, title, price, payType+"", new ApiCallback() {
				@Override
				public void onApiResultFailure(int code, Header[] headers,
						byte[] bytes, Throwable error) {
					hideProgress();
					ToastUtil.showShortToast(PayOnlineForContractActivity.this, "请求失败");
				}
				@Override
				public void onApiResult(int code, String msg,
						ApiResponse results) {
					hideProgress();
					SnapShotBean obj = (SnapShotBean) results;
					if (obj.getCode() == 200) {
						JSONObject data = JSON.parseObject(obj.getData());
						if (data.getIntValue("code") == 200) {
							JSONObject datas = data.getJSONObject("datas");
                            // Inside this block the local String payType hides the int parameter.
                            // A JSONException is only printed, so the screen stays as it was.
                            try {
                                String pkg = datas.getString("package");
                                String payType = datas.getString("payType");
                                String sign = datas.getString("paySign");
                                String appId = datas.getString("appid");
                                String partnerId = datas.getString("partnerid");
                                String prepayId = datas.getString("prepayid");
                                String noncestr = datas.getString("noncestr");
                                String timestamp = datas.getString("timestamp");
                                // Each datas field maps one to one onto a PayReq field. The sign
                                // is the server's paySign, so no signing happens on the device.
                                PayReq req = new PayReq();
                                req.appId = appId;
                                req.partnerId = partnerId;
                                req.prepayId = prepayId;
                                req.packageValue = pkg;
                                req.nonceStr = noncestr;
                                req.timeStamp = timestamp;
                                req.sign = sign;
                                // sendReq only hands the request to the WeChat app; the progress
                                // indicator has already been hidden above.
                                wxApi.sendReq(req);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
						} else {
                            ToastUtil.showShortToast(PayOnlineForContractActivity.this, data.getString("msg"));
						}
					} else {
                        ToastUtil.showShortToast(PayOnlineForContractActivity.this, obj.getMessage());
					}
				}
			});
		}
        else if (payType == 3) {
			showProgress("正在加载");
            ApiClient.getInstance().payForContract(cid, email, title, price, payType+"", new ApiCallback() {
				@Override
				public void onApiResultFailure(int code, Header[] headers,
						byte[] bytes, Throwable error) {
					hideProgress();
					ToastUtil.showShortToast(PayOnlineForContractActivity.this, "请求失败");
				}
				@Override
				public void onApiResult(int code, String msg,
						ApiResponse results) {
					hideProgress();
					SnapShotBean obj = (SnapShotBean) results;
					if (obj.getCode() == 200) {
						JSONObject data = JSON.parseObject(obj.getData());
						if (data.getIntValue("code") == 200) {
							JSONObject datas = data.getJSONObject("datas");
							String aliPayText = datas.getString("aliPayText");
                            Log.i("成功", "成功"+msg+"======="+aliPayText);
							payV2(aliPayText);
						} else {
                            ToastUtil.showShortToast(PayOnlineForContractActivity.this, data.getString("msg"));
						}
					} else {
                        ToastUtil.showShortToast(PayOnlineForContractActivity.this, obj.getMessage());
					}
				}
			});
		}
    	else if (payType == 0) {
            ToastUtil.showShortToast(this, "请选择支付方式");
		}
    }

    /**
     * Shows the overlay with the failure status. Its back button only hides the overlay, which
     * leaves the user on the payment screen to choose again.
     */
    private void payFailure() {
        resultLayout.setVisibility(View.VISIBLE);
        statusText.setText("支付失败");
        statusImage.setImageResource(R.drawable.ipx_pay_fail);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultLayout.setVisibility(View.GONE);
            }
        };
        // The back listener is replaced on every call, so the most recent outcome decides what
        // back does.
        backImage.setOnClickListener(listener);
    }

    /**
     * Shows the success overlay; here back closes the activity, which returns the result already
     * set in onClick.
     */
    private void paySuccess(){
        resultLayout.setVisibility(View.VISIBLE);
        statusText.setText("支付成功");
        statusImage.setImageResource(R.drawable.ipx_pay_success);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        backImage.setOnClickListener(listener);
    }

    @Override
    public String setTitle() {
        return "在线支付";
    }
    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

              @Override
              public void run() {
                  PayTask alipay = new PayTask(PayOnlineForContractActivity.this);
                  Log.i("msp", "orderInfo2:" + orderInfo);
                  Map<String, String> result = alipay.payV2(orderInfo, true);
                  Log.i("msp", result.toString());

                  Message msg = new Message();
                  msg.what = 1;
                  msg.obj = result;
                  handler.sendMessage(msg);
              }
          };

          Thread payThread = new Thread(payRunnable);
          payThread.start();

    }
    
    //错误弹框
    private void showDialog(String msg) {
		messageDialog = new ConfirmDialog(this);
		messageDialog.setMessage(msg);
		if (!messageDialog.isShowing()) {
			messageDialog.show();
			messageDialog.setCanceledOnTouchOutside(true);
		}
	}
}
