/*
 * Holds one authentication list entry as plain fields with getters and setters, plus three derived
 * boolean getters that turn string status codes into flags; no method checks or changes the values
 * it stores.
 */
package com.nortetor.ip360.bean;

public class AuthListItemBean {
    private int authCode;
    private String authIdNumber;
    private String authName;
    private int bcStatus;
    private String certificateStatus;
    private String createTime;
    /**
     * Kept as a string code, and getIsExpirationBoolean reads it, so a padded value such as " 1"
     * never counts as set.
     */
    private String isExpiration;
    private int mobileAuthenticationId;
    private String remarks;

    public int getAuthCode() {
        return authCode;
    }

    public String getAuthIdNumber() {
        return authIdNumber;
    }

    public String getAuthName() {
        return authName;
    }

    public int getBcStatus() {
        return bcStatus;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    /**
     * True only when certificateStatus is exactly "0" or "2"; null, empty or any other code, such
     * as "1", gives false because equals is called on the literal.
     */
    public boolean getCertificateStatusCanApply() {
        return "0".equals(certificateStatus) || "2".equals(certificateStatus);
    }

    /**
     * Exact match on "1", so this and getCertificateStatusCanApply are never both true; a code
     * such as "3" makes both false.
     */
    public boolean getCertificateStatusSuccess() {
        return "1".equals(certificateStatus);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsExpiration() {
        return isExpiration;
    }

    public boolean getIsExpirationBoolean() {
        return "1".equals(isExpiration);
    }

    public int getMobileAuthenticationId() {
        return mobileAuthenticationId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setAuthCode(int authCode) {
        this.authCode = authCode;
    }

    public void setAuthIdNumber(String authIdNumber) {
        this.authIdNumber = authIdNumber;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setBcStatus(int bcStatus) {
        this.bcStatus = bcStatus;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsExpiration(String isExpiration) {
        this.isExpiration = isExpiration;
    }

    public void setMobileAuthenticationId(int mobileAuthenticationId) {
        this.mobileAuthenticationId = mobileAuthenticationId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
