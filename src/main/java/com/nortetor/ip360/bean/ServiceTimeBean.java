/*
 * Carries a server reply: it extends ApiResponse with a datas field that holds a SystemTime, which
 * wraps a single long value.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

public class ServiceTimeBean extends ApiResponse{
    private SystemTime datas;

    public SystemTime getDatas() {
        return datas;
    }

    public void setDatas(SystemTime datas) {
        this.datas = datas;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing ServiceTimeBean
     * instance.
     */
    public class SystemTime{
        /**
         * Defaults to 0 until set, so a zero value cannot be told apart from a missing one.
         */
        private long servesTime;

        public long getServesTime() {
            return servesTime;
        }

        public void setServesTime(long servesTime) {
            this.servesTime = servesTime;
        }
    }
}
