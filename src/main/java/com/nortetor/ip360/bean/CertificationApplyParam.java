/*
 * Pairs an int type with a string of ids; the constructor sets both, and each can be replaced
 * later through its setter.
 */
package com.nortetor.ip360.bean;

public class CertificationApplyParam {
    private int type;
    private String ids;

    public CertificationApplyParam(int type, String ids) {
        this.type = type;
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public int getType() {
        return type;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setType(int type) {
        this.type = type;
    }
}
