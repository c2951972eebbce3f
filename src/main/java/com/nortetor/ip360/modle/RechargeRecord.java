package com.nortetor.ip360.modle;

/**
 * One recharge of the account balance: the amount in yuan ("50.00"), how it was paid and when
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class RechargeRecord {
    private String orderNo;
    private String amount;
    private String payTypeName;
    private String rechargeTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }
}
