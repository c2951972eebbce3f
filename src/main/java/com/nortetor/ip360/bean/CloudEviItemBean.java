/*
 * Holds one evidence record as private fields with matching getters and setters, plus a public
 * isOpen flag. Three derived boolean getters map string status codes to flags. Every other getter
 * returns the stored value unchanged. CloudEvidenceBean keeps a list of these records. No setter
 * checks its argument, so nulls and any int value pass straight in.
 */
package com.nortetor.ip360.bean;

public class CloudEviItemBean {
    /**
     * Like the other int fields here, it defaults to 0 until set, so a 0 read back cannot be told
     * apart from a value never assigned.
     */
    private int arreaStatus;
    private int authCode;
    private String authIdNumber;
    private String authName;
    private int bcStatus;
    private String bucketName;
    private String cardTitle;
    /**
     * Compared as exact strings by getCertificateStatusCanApply and getCertificateStatusSuccess; a
     * null here makes both return false.
     */
    private String certificateStatus;
    private String certificateUrl;
    private String clientFilePath;
    private int count;
    private int dataType;
    private String createTime;
    private int effectiveStatus;
    private int evidenceBaseId;
    private String evidenceType;
    private String evidenceUrl;
    private String fileDate;
    private String fileFormat;
    private String fileFormatType;
    /**
     * Both hashes are stored as given, with no check of length or letter case, so comparing them
     * with other hashes needs the same text form on both sides.
     */
    private String fileHash256;
    private String fileHash512;
    private String fileLocation;
    private String fileMode;
    /**
     * The only long field, so sizes above Integer.MAX_VALUE (2147483647) fit; setFileSize takes a
     * long to match.
     */
    private long fileSize;
    private String fileTime;
    private String fileTitle;
    private int fileType;
    private String fileUrl;
    private String imei;
    /**
     * String code read by getIsExpirationBoolean, where only an exact "1" counts as true.
     */
    private String isExpiration;
    private int isShare;
    private int isSub;
    private int linkCount;
    private int mobileAuthenticationId;
    /**
     * Held apart from pkValue; nothing in this class ties the two values together.
     */
    private int newPkValue;
    private String ossCertificateUrl;
    private String ossFileUrl;
    private String ossUrl;
    private int pkValue;
    private int reTryStatus;
    private String remarkText;
    private String remarks;
    /**
     * status, effectiveStatus, reTryStatus, bcStatus and arreaStatus are separate ints, and no
     * method here combines or checks them.
     */
    private int status;
    private int type;
    
    /**
     * Unlike the private fields, this flag is public with a false default, so callers may write it
     * directly or through setOpen. isOpen() and setOpen() both read and write this same field.
     */
    public boolean isOpen = false;

    public int getArreaStatus() {
        return arreaStatus;
    }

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

    public String getBucketName() {
        return bucketName;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    /**
     * True only for exactly "0" or "2", the same rule as in AuthListItemBean, so a change to the
     * codes has to be made in both classes to keep them alike.
     */
    public boolean getCertificateStatusCanApply() {
        return "0".equals(certificateStatus) || "2".equals(certificateStatus);
    }

    /**
     * Exact match on "1", so it is never true at the same time as getCertificateStatusCanApply; an
     * unknown code such as "3" makes both false.
     */
    public boolean getCertificateStatusSuccess() {
        return "1".equals(certificateStatus);
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public String getClientFilePath() {
        return clientFilePath;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public int getEffectiveStatus() {
        return effectiveStatus;
    }

    public int getEvidenceBaseId() {
        return evidenceBaseId;
    }

    public String getEvidenceType() {
        return evidenceType;
    }

    public String getEvidenceUrl() {
        return evidenceUrl;
    }

    public String getFileDate() {
        return fileDate;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getFileFormatType() {
        return fileFormatType;
    }

    public String getFileHash256() {
        return fileHash256;
    }

    public String getFileHash512() {
        return fileHash512;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    public String getFileMode() {
        return fileMode;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImei() {
        return imei;
    }

    public String getIsExpiration() {
        return isExpiration;
    }

    /**
     * Returns true only for "1"; null, "0", "true" or " 1" all give false, while getIsExpiration
     * still returns the raw string.
     */
    public boolean getIsExpirationBoolean() {
        return "1".equals(isExpiration);
    }

    public int getIsShare() {
        return isShare;
    }

    public int getIsSub() {
        return isSub;
    }

    public int getLinkCount() {
        return linkCount;
    }

    public int getMobileAuthenticationId() {
        return mobileAuthenticationId;
    }

    public int getNewPkValue() {
        return newPkValue;
    }

    public String getOssCertificateUrl() {
        return ossCertificateUrl;
    }

    public String getOssFileUrl() {
        return ossFileUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public int getPkValue() {
        return pkValue;
    }

    public int getReTryStatus() {
        return reTryStatus;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * By JavaBeans naming this pairs with setOpen as a boolean property named open; the public
     * field can also be read directly.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setArreaStatus(int arreaStatus) {
        this.arreaStatus = arreaStatus;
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

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public void setClientFilePath(String clientFilePath) {
        this.clientFilePath = clientFilePath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEffectiveStatus(int effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    public void setEvidenceBaseId(int evidenceBaseId) {
        this.evidenceBaseId = evidenceBaseId;
    }

    public void setEvidenceType(String evidenceType) {
        this.evidenceType = evidenceType;
    }

    public void setEvidenceUrl(String evidenceUrl) {
        this.evidenceUrl = evidenceUrl;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setFileFormatType(String fileFormatType) {
        this.fileFormatType = fileFormatType;
    }

    public void setFileHash256(String fileHash256) {
        this.fileHash256 = fileHash256;
    }

    public void setFileHash512(String fileHash512) {
        this.fileHash512 = fileHash512;
    }

    public void setFileLocation(String fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void setFileMode(String fileMode) {
        this.fileMode = fileMode;
    }

    /**
     * Takes a long, so large sizes are kept without truncation.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsExpiration(String isExpiration) {
        this.isExpiration = isExpiration;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public void setLinkCount(int linkCount) {
        this.linkCount = linkCount;
    }

    public void setMobileAuthenticationId(int mobileAuthenticationId) {
        this.mobileAuthenticationId = mobileAuthenticationId;
    }

    public void setNewPkValue(int newPkValue) {
        this.newPkValue = newPkValue;
    }

    /**
     * Writes the public isOpen field; the parameter is named open rather than isOpen, so the
     * assignment needs no this. prefix.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOssCertificateUrl(String ossCertificateUrl) {
        this.ossCertificateUrl = ossCertificateUrl;
    }

    public void setOssFileUrl(String ossFileUrl) {
        this.ossFileUrl = ossFileUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setPkValue(int pkValue) {
        this.pkValue = pkValue;
    }

    public void setReTryStatus(int reTryStatus) {
        this.reTryStatus = reTryStatus;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Like every setter here, it stores the argument without checks; the class declares no
     * constructor, so the default one leaves fields at null, 0 or false until set.
     */
    public void setType(int type) {
        this.type = type;
    }
}
