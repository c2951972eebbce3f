package com.nortetor.ip360.bean;

import app.net.ApiResponse;

/**
 * 录屏取证配置的返回：data 为内层 JSON 字符串。
 */
public class ScreenRecordBean extends ApiResponse {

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
