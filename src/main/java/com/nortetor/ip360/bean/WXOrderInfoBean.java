package com.nortetor.ip360.bean;

import app.net.ApiResponse;

/**
 * 支付下单的返回：datas 为 JSON 字符串（微信支付参数或 aliPayText）。
 */
public class WXOrderInfoBean extends ApiResponse {

    private String datas;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
