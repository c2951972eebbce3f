package com.nortetor.ip360.bean;

/**
 * 网页取证配置的返回：data 为内层 JSON 字符串。
 */
public class UserConfigBean extends BaseStringBean {
}
