package com.nortetor.ip360.validityperiod;

/**
 * One evidence item with its storage validity: an entry of the expiry list (to choose items to
 * renew) and of the renewal history. fileSize is the size as shown, expirationDays the days left
 * (negative once expired), renewalYears the years a renewal added.
 */
public class EvidenceExpiration {
    private long id;
    private int evidenceCategory;
    private int evidenceType;
    private String evidenceTypeName;
    private String evidenceName;
    private String saveTime;
    private String expirationTime;
    private String fileSize;
    private int expirationDays;
    private int renewalYears;

    public long getId() {
        return id;
    }

    public int getEvidenceCategory() {
        return evidenceCategory;
    }

    public int getEvidenceType() {
        return evidenceType;
    }

    public String getEvidenceTypeName() {
        return evidenceTypeName;
    }

    public String getEvidenceName() {
        return evidenceName;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getExpirationDays() {
        return expirationDays;
    }

    public int getRenewalYears() {
        return renewalYears;
    }
}
