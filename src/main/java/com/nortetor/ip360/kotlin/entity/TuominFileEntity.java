/*
 * Serializable record for one file: its client-side path, name, SHA-512 and SHA-256 hashes,
 * numeric id, format, status and size. The first constructor takes only path, name and status and
 * derives the format from the path. The second takes hashes, id and format from the caller,
 * leaving status at 0. Neither sets fileSize, which stays 0 until setFileSize.
 */
package com.nortetor.ip360.kotlin.entity;

import java.io.Serializable;

public class TuominFileEntity implements Serializable{
    private String clientFilePath;                              //文件路径
    private String fileName;                                    //文件名
    private String fileHash512;                                 //文件SHA-512哈希
    private String fileHash256;                                 //文件SHA-256哈希
    private int id;                                             //文件ID
    private String fileFormat;                                  //文件格式
    private int status;                                         //文件状态
    private long fileSize;                                      //文件大小

    public TuominFileEntity(String clientFilePath,String fileName,int status){
        this.clientFilePath=clientFilePath;
        this.fileName=fileName;
        this.status=status;
        // Format is the text from the path's last dot onward, dot included: "/sdcard/a/report.pdf"
        // gives ".pdf". A path with no dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException. A null path throws NullPointerException.
        this.fileFormat=clientFilePath.substring(clientFilePath.lastIndexOf("."));
    }

    public TuominFileEntity(String clientFilePath,String fileName,String fileHash512,String fileHash256,int id,String fileFormat){
        this.clientFilePath=clientFilePath;
        this.fileName=fileName;
        this.fileHash512=fileHash512;
        this.fileHash256=fileHash256;
        this.id=id;
        this.fileFormat=fileFormat;
    }

    public String getClientFilePath() {
        return clientFilePath;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getFileHash256() {
        return fileHash256;
    }

    public String getFileHash512() {
        return fileHash512;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setClientFilePath(String clientFilePath) {
        this.clientFilePath = clientFilePath;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setFileHash256(String fileHash256) {
        this.fileHash256 = fileHash256;
    }

    public void setFileHash512(String fileHash512) {
        this.fileHash512 = fileHash512;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
