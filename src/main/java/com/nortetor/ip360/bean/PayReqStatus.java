package com.nortetor.ip360.bean;

/**
 * 支付请求的结果，随 EventBus 的 ProfileBean（pickUpType）送到支付页面。
 */
public enum PayReqStatus {
    /** 支付完成 */
    SUCCESS
}
