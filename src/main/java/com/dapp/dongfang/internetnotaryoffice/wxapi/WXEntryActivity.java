package com.dapp.dongfang.internetnotaryoffice.wxapi;

/**
 * 微信的回调入口：小程序（公证费、存证续费的支付）返回时 WeChat 把结果交到这里，与支付回调一样转给支付页面。
 */
public class WXEntryActivity extends WXPayEntryActivity {
}
