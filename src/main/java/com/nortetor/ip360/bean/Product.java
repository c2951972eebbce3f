package com.nortetor.ip360.bean;

/**
 * A service the account holds: how many uses were bought and used (counted in unit) and the term
 * from contractStart to contractEnd ("yyyy-MM-dd HH:mm:ss").
 */
public class Product {
    private String productName;
    private String unit;
    private int buyCount;
    private int usedCount;
    private String contractStart;
    private String contractEnd;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public String getContractStart() {
        return contractStart;
    }

    public void setContractStart(String contractStart) {
        this.contractStart = contractStart;
    }

    public String getContractEnd() {
        return contractEnd;
    }

    public void setContractEnd(String contractEnd) {
        this.contractEnd = contractEnd;
    }
}
