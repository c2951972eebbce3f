package com.nortetor.ip360.bean;

import app.net.ApiResponse;
import java.io.Serializable;

/**
 * 公证申请人账户信息的返回；officeUserList 为公证员列表的 JSON 字符串。
 */
public class NotarAccountBean extends ApiResponse {

    private NotarAccount datas;

    public NotarAccount getDatas() {
        return datas;
    }

    public void setDatas(NotarAccount datas) {
        this.datas = datas;
    }

    /**
     * 企业账户才有 requestAddress。
     */
    public static class NotarAccount implements Serializable {

        private String requestAddress;
        private String requestPhoneNum;
        private String requestName;
        private String requestRealName;
        private String requestEmail;
        private String officeUserList;

        public String getRequestAddress() {
            return requestAddress;
        }

        public void setRequestAddress(String requestAddress) {
            this.requestAddress = requestAddress;
        }

        public String getRequestPhoneNum() {
            return requestPhoneNum;
        }

        public void setRequestPhoneNum(String requestPhoneNum) {
            this.requestPhoneNum = requestPhoneNum;
        }

        public String getRequestName() {
            return requestName;
        }

        public void setRequestName(String requestName) {
            this.requestName = requestName;
        }

        public String getRequestRealName() {
            return requestRealName;
        }

        public void setRequestRealName(String requestRealName) {
            this.requestRealName = requestRealName;
        }

        public String getRequestEmail() {
            return requestEmail;
        }

        public void setRequestEmail(String requestEmail) {
            this.requestEmail = requestEmail;
        }

        public String getOfficeUserList() {
            return officeUserList;
        }

        public void setOfficeUserList(String officeUserList) {
            this.officeUserList = officeUserList;
        }
    }
}
