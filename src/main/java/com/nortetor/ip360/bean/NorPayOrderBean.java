/*
 * Adds to ApiResponse a single NorPayOrder in datas, which is null until setDatas is called.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

public class NorPayOrderBean extends ApiResponse {
    private NorPayOrder datas;

    public NorPayOrder getDatas() {
        return datas;
    }

    public void setDatas(NorPayOrder datas) {
        this.datas = datas;
    }
}
