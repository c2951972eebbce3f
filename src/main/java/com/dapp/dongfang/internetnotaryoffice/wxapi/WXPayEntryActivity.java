package com.dapp.dongfang.internetnotaryoffice.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nortetor.ip360.bean.PayReqStatus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import app.model.ProfileBean;

/**
 * 微信支付的回调入口：WeChat 把支付结果交到这里，转成 EventBus 的 ProfileBean（"wxPayResultOk"，
 * flag 与 pickUpType 表示是否支付成功）交给等待的支付页面，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
                || resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            EventBus.getDefault().post(new ProfileBean("wxPayResultOk", paid, paid ? PayReqStatus.SUCCESS : null));
        }
        finish();
    }
}
