/*
 * Groups a list of CertificationApply items with a separate total. allCost is set on its own and
 * is never computed from dataList here.
 */
package com.nortetor.ip360.notificationletter;

import java.util.List;

public class CertificationApplyBean {

    private long allCost;
    private List<CertificationApply> dataList;

    public long getAllCost() {
        return allCost;
    }

    public List<CertificationApply> getDataList() {
        return dataList;
    }

    public void setAllCost(long allCost) {
        this.allCost = allCost;
    }

    public void setDataList(List<CertificationApply> dataList) {
        this.dataList = dataList;
    }
}
