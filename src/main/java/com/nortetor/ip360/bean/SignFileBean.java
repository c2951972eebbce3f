package com.nortetor.ip360.bean;

import app.net.ApiResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 待签署文件模板列表的返回。
 */
public class SignFileBean extends ApiResponse {

    private List<SignFile> data;

    public List<SignFile> getData() {
        return data;
    }

    public void setData(List<SignFile> data) {
        this.data = data;
    }

    /**
     * 一个待签署的文件模板：path 为 PDF 地址。
     */
    public static class SignFile implements Serializable {

        private int id;
        private String templateName;
        private String path;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
