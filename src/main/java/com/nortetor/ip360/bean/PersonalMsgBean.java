package com.nortetor.ip360.bean;

import app.net.ApiResponse;
import java.io.Serializable;

/**
 * 个人信息的返回；整条可放进 Bundle 传给下一个页面。
 */
public class PersonalMsgBean extends ApiResponse {

    private PersonalMsg datas;

    public PersonalMsg getDatas() {
        return datas;
    }

    public void setDatas(PersonalMsg datas) {
        this.datas = datas;
    }

    /**
     * 余额单位为分；realNameState 1-4 为实名认证状态；accountType 3 为子账户。
     */
    public static class PersonalMsg implements Serializable {

        private int accountBalance;
        private String headPortraitPath;
        private int realNameState;
        private String realName;
        private String cardId;
        private int enterpriseRealNameState;
        private String bindedMobile;
        private String bindedEmail;
        private String publicKey;
        private int accountType;

        public int getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(int accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getHeadPortraitPath() {
            return headPortraitPath;
        }

        public void setHeadPortraitPath(String headPortraitPath) {
            this.headPortraitPath = headPortraitPath;
        }

        public int getRealNameState() {
            return realNameState;
        }

        public void setRealNameState(int realNameState) {
            this.realNameState = realNameState;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public int getEnterpriseRealNameState() {
            return enterpriseRealNameState;
        }

        public void setEnterpriseRealNameState(int enterpriseRealNameState) {
            this.enterpriseRealNameState = enterpriseRealNameState;
        }

        public String getBindedMobile() {
            return bindedMobile;
        }

        public void setBindedMobile(String bindedMobile) {
            this.bindedMobile = bindedMobile;
        }

        public String getBindedEmail() {
            return bindedEmail;
        }

        public void setBindedEmail(String bindedEmail) {
            this.bindedEmail = bindedEmail;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }
    }
}
