package com.nortetor.ip360.bean;

import app.net.ApiResponse;
import java.io.Serializable;

/**
 * 账户状态（能否使用某项服务、余额是否足够）的返回。
 */
public class AccountStatusBean extends ApiResponse {

    private AccountStatus datas;

    public AccountStatus getDatas() {
        return datas;
    }

    public void setDatas(AccountStatus datas) {
        this.datas = datas;
    }

    /**
     * status：1 可用，0 不可用；不可用时 code 说明原因（301/409 等看 showText，309 余额不足）；余额单位为分。
     */
    public static class AccountStatus implements Serializable {

        private int status;
        private long servesTime;
        private int rsaId;
        private String privateKey;
        private int code;
        private String showText;
        private int accountBalance;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getServesTime() {
            return servesTime;
        }

        public void setServesTime(long servesTime) {
            this.servesTime = servesTime;
        }

        public int getRsaId() {
            return rsaId;
        }

        public void setRsaId(int rsaId) {
            this.rsaId = rsaId;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public int getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(int accountBalance) {
            this.accountBalance = accountBalance;
        }
    }
}
