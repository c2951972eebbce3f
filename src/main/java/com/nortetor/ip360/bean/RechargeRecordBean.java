package com.nortetor.ip360.bean;

/**
 * 充值记录的返回：data 为内层 JSON 字符串。
 */
public class RechargeRecordBean extends BaseStringBean {
}
