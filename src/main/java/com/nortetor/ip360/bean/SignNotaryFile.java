/*
 * Describes one file entry by an id, a file name, two paths, an int type, a user id and a download
 * flag, and its only behaviour is its getters and setters. No constructor is declared, so the ints
 * start at 0, the strings start as null and download starts as false until a setter changes them.
 */
package com.nortetor.ip360.bean;

public class SignNotaryFile {
    private int dataRightId;
    private String fileName;
    private String pdfPath;
    private String infoPath;
    /**
     * The type code is a bare int, and nothing here limits which values are allowed.
     */
    private int type;
    private boolean download; //是否已下载到本地
    private int userId; 

    public int getDataRightId() {
        return dataRightId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getInfoPath() {
        return infoPath;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setDataRightId(int dataRightId) {
        this.dataRightId = dataRightId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setInfoPath(String infoPath) {
        this.infoPath = infoPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The boolean getter uses the is prefix, so it reads as isDownload instead of getDownload, and
     * it returns false until setDownload(true) is called.
     */
    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
