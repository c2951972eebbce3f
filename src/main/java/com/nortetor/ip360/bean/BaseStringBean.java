/*
 * Adds three string fields to ApiResponse, so data, datas and message are each plain text;
 * CloudEvidenceBean uses the same names but gives datas a list type.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

public class BaseStringBean extends ApiResponse {
    private String data;
    private String datas;
    private String message;

    public String getData() {
        return data;
    }

    public String getDatas() {
        return datas;
    }

    public String getMessage() {
        return message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
