package com.nortetor.ip360.bean;

import app.net.ApiResponse;

/**
 * 消费记录的返回：data 为内层 JSON 字符串。
 */
public class ConsumptionRecordBean extends ApiResponse {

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
