package com.nortetor.ip360.bean;

import app.net.ApiResponse;
import java.io.Serializable;

/**
 * 证据下载地址的返回。
 */
public class DownLoadFileBean extends ApiResponse {

    private DownLoadFile datas;

    public DownLoadFile getDatas() {
        return datas;
    }

    public void setDatas(DownLoadFile datas) {
        this.datas = datas;
    }

    /**
     * fileUrl 为文件地址，fileName 为保存时用的文件名。
     */
    public static class DownLoadFile implements Serializable {

        private String fileUrl;
        private String fileName;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
