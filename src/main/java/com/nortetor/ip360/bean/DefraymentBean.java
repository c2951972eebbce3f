/*
 * Adds to ApiResponse one nested Defrayment holding balance, showText and status, all as strings;
 * nothing here parses or checks balance as a number.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

public class DefraymentBean extends ApiResponse {
    private Defrayment datas;

    public Defrayment getDatas() {
        return datas;
    }

    public void setDatas(Defrayment datas) {
        this.datas = datas;
    }

    /**
     * An inner, non-static class, so creating a Defrayment needs an enclosing DefraymentBean, as
     * in bean.new Defrayment().
     */
    public class Defrayment {
        private String balance;
        private String showText;
        private String status;

        public String getBalance() {
            return balance;
        }

        public String getShowText() {
            return showText;
        }

        public String getStatus() {
            return status;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
