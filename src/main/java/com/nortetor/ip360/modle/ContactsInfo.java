package com.nortetor.ip360.modle;

/**
 * 联系人或一条通话记录：被叫名称、被叫号码、首字母排序键和创建时间（通话记录由服务端返回）。
 */
public class ContactsInfo {

    private String calleeName;
    private String calleeNumber;
    private String sortKey;
    private String createTime;

    public String getCalleeName() {
        return calleeName;
    }

    public void setCalleeName(String calleeName) {
        this.calleeName = calleeName;
    }

    public String getCalleeNumber() {
        return calleeNumber;
    }

    public void setCalleeNumber(String calleeNumber) {
        this.calleeNumber = calleeNumber;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
