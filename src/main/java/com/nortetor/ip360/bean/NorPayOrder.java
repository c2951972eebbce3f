package com.nortetor.ip360.bean;

import java.io.Serializable;

/**
 * 公证支付订单：订单号、用户名与服务名。
 */
public class NorPayOrder implements Serializable {

    private String orderNo;
    private String userName;
    private String serviceName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
