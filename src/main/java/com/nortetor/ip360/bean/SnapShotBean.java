package com.nortetor.ip360.bean;

import app.net.ApiResponse;

/**
 * 两层返回：data 是一段 JSON 字符串（含内层 code、msg、datas），失败时看 message。
 */
public class SnapShotBean extends ApiResponse {

    private String data;
    private String message;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
