// Stand-in for the tinet SDK's logistics card, read from the JSON content of a card message.
package com.tinet.oslib.model.bean;

import org.json.JSONObject;

public class LogisticsCardInfo {

    private String createTime;
    private String goodsName;
    private String senderName;
    private String recipientName;
    private String goodsAmount;
    private String goodsQuantity;
    private String orderNumber;

    /**
     * Missing keys give empty strings.
     */
    public static LogisticsCardInfo fromJson(JSONObject json) {
        LogisticsCardInfo info = new LogisticsCardInfo();
        info.createTime = json.optString("createTime");
        info.goodsName = json.optString("goodsName");
        info.senderName = json.optString("senderName");
        info.recipientName = json.optString("recipientName");
        info.goodsAmount = json.optString("goodsAmount");
        info.goodsQuantity = json.optString("goodsQuantity");
        info.orderNumber = json.optString("orderNumber");
        return info;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsQuantity() {
        return goodsQuantity;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
