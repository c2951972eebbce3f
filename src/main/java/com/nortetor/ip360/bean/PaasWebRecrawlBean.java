package com.nortetor.ip360.bean;

/**
 * 网页重新抓取的返回：data 为内层 JSON 字符串。
 */
public class PaasWebRecrawlBean extends BaseStringBean {
}
