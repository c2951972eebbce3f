/*
 * Groups a rights name, a remark and a generic list of data items, which the constructor sets all
 * at once. The setters can replace any of them afterwards.
 */
package com.nortetor.ip360.bean;

import java.util.List;

public class TuominFileParams<T> {
    private String remark;
    private String rightsName;
    private List<T> data;

    /**
     * The arguments come as rightsName then remark, the reverse of the field order, so callers
     * have to pass them in this order. The list is stored by reference.
     */
    public TuominFileParams(String rightsName, String remark, List<T> data) {
        super();
        this.remark = remark;
        this.rightsName = rightsName;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public String getRemark() {
        return remark;
    }

    public String getRightsName() {
        return rightsName;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }

}
