package com.nortetor.ip360.validityperiod;

/**
 * The renewal fee for the chosen items and years, in cents (分) as a string.
 */
public class EvidenceExpirationCalculateFee {
    private String fee;

    public String getFee() {
        return fee;
    }
}
