package com.nortetor.ip360.validityperiod;

/**
 * The renewal order just created: its number is what the payment charges against.
 */
public class EvidenceExpirationRenewalAdd {
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }
}
