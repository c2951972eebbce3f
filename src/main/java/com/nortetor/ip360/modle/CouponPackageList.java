package com.nortetor.ip360.modle;

/**
 * A coupon the account holds: its name, how it is used, how many are left and when it ends
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class CouponPackageList {
    private String couponName;
    private String useDesc;
    private int surplusNumber;
    private String endTime;

    public String getCouponName() {
        return couponName;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public int getSurplusNumber() {
        return surplusNumber;
    }

    public String getEndTime() {
        return endTime;
    }
}
