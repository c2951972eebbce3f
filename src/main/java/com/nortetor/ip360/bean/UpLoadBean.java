/*
 * Wraps a server reply by extending ApiResponse with datas, an Upload holding a bucket name, file
 * date, file URL and an int pkValue. Upload is a non-static inner class, so each instance belongs
 * to an enclosing UpLoadBean.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

public class UpLoadBean extends ApiResponse{
    private Upload datas;

    public Upload getDatas() {
        return datas;
    }

    public void setDatas(Upload datas) {
        this.datas = datas;
    }

    public class Upload{
        private String bucketName;
        /**
         * Kept as text with no date parsing, so its format is whatever the reply supplied.
         */
        private String fileDate;
        private String fileUrl;
        /**
         * An int here, whereas ParamsData keeps pkValue as a String, so a value taken from this
         * object needs converting before it is passed into a ParamsData setter. It defaults to 0.
         */
        private int pkValue;

        public String getBucketName() {
            return bucketName;
        }

        public String getFileDate() {
            return fileDate;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public int getPkValue() {
            return pkValue;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setFileDate(String fileDate) {
            this.fileDate = fileDate;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setPkValue(int pkValue) {
            this.pkValue = pkValue;
        }
    }
}
