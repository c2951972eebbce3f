package com.nortetor.ip360.bean;

/**
 * An evidence item kept on the device: its pkValue, the URL of its resource and the file format.
 */
public class DbBean {

    private String pkValue;
    private String resourceUrl;
    private String fileFormat;

    public String getPkValue() {
        return pkValue;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
}
