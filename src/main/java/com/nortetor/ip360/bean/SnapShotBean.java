package com.nortetor.ip360.bean;

/**
 * 两层返回：data 是一段 JSON 字符串（含内层 code、msg、datas），失败时看 message。
 */
public class SnapShotBean extends BaseStringBean {
}
