/*
 * Plain data holder for one consumption entry, with a getter and setter for each of its nine
 * fields. Every field is a String, including amount and date, so the class does no parsing, number
 * formatting or validation. Any field that was never set stays null, and callers must handle that
 * before formatting or comparing values.
 */
package com.nortetor.ip360.modle;

public class ConsumptionRecord {
    /**
     * Kept as text; any arithmetic or currency formatting is left to the caller.
     */
    private String amount;
    private String consumeType;
    /**
     * Stored exactly as supplied, with no date parsing or format check.
     */
    private String date;
    private String evidenceName;
    private String evidenceType;
    private String expirationRenewalOrderNumber;
    private String orderNo;
    private String productName;
    private String remarks;

    public String getAmount() {
        return amount;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public String getDate() {
        return date;
    }

    public String getEvidenceName() {
        return evidenceName;
    }

    public String getEvidenceType() {
        return evidenceType;
    }

    public String getExpirationRenewalOrderNumber() {
        return expirationRenewalOrderNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEvidenceName(String evidenceName) {
        this.evidenceName = evidenceName;
    }

    public void setEvidenceType(String evidenceType) {
        this.evidenceType = evidenceType;
    }

    public void setExpirationRenewalOrderNumber(String expirationRenewalOrderNumber) {
        this.expirationRenewalOrderNumber = expirationRenewalOrderNumber;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
