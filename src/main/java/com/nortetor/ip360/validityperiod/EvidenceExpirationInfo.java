package com.nortetor.ip360.validityperiod;

/**
 * What the chosen items add up to: how many there are and their size in bytes (as a string).
 */
public class EvidenceExpirationInfo {
    private int count;
    private String fileSize;

    public int getCount() {
        return count;
    }

    public String getFileSize() {
        return fileSize;
    }
}
