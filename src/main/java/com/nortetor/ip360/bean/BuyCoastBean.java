package com.nortetor.ip360.bean;

/**
 * 购买套餐的返回：data 为内层 JSON 字符串。
 */
public class BuyCoastBean extends BaseStringBean {
}
