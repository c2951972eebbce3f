/*
 * Adds string data and message fields to ApiResponse, plus a list of CloudEviItemBean records in
 * datas. The list is stored and returned as the same reference and stays null until setDatas is
 * called.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

import java.util.List;

public class CloudEvidenceBean extends ApiResponse {
    private String data;
    private List<CloudEviItemBean> datas;
    private String message;

    public String getData() {
        return data;
    }

    public List<CloudEviItemBean> getDatas() {
        return datas;
    }

    public String getMessage() {
        return message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDatas(List<CloudEviItemBean> datas) {
        this.datas = datas;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
