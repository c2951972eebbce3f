package com.nortetor.ip360.bean;

/**
 * 消费记录的返回：data 为内层 JSON 字符串。
 */
public class ConsumptionRecordBean extends BaseStringBean {
}
