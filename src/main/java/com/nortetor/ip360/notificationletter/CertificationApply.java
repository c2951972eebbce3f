/*
 * Plain data holder for one item in a certification request: its cost, evidence id, name, type and
 * category. Type and category are bare ints with no range checks here.
 */
package com.nortetor.ip360.notificationletter;

public class CertificationApply {

    /**
     * A long, matching CertificationApplyBean's allCost; neither class sums item costs into that
     * total.
     */
    private long cost;

    private int evidenceCategory;

    private int evidenceId;

    private String evidenceName;

    private int evidenceType;

    public long getCost() {
        return cost;
    }

    public int getEvidenceCategory() {
        return evidenceCategory;
    }

    public int getEvidenceId() {
        return evidenceId;
    }

    public String getEvidenceName() {
        return evidenceName;
    }

    public int getEvidenceType() {
        return evidenceType;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setEvidenceCategory(int evidenceCategory) {
        this.evidenceCategory = evidenceCategory;
    }

    public void setEvidenceId(int evidenceId) {
        this.evidenceId = evidenceId;
    }

    public void setEvidenceName(String evidenceName) {
        this.evidenceName = evidenceName;
    }

    public void setEvidenceType(int evidenceType) {
        this.evidenceType = evidenceType;
    }
}
