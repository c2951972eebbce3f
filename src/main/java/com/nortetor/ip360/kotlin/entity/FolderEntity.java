/*
 * Mutable value object for one folder: its item count, its path and the path of its first image.
 * All three are set in the constructor, and toString prints them in braces, e.g.
 * {size=3,dirPath=...,firstImagePath=...}.
 */
package com.nortetor.ip360.kotlin.entity;

/**
 * @用途 文件夹实体类
 */

public class FolderEntity {
    private int size;//该文件夹相册数量
    private String dirPath;//该文件夹路径
    private String firstImagePath;//该文件夹的第一张照片的路径

    public FolderEntity(int size,String dirPath,String firstImagePath){
        this.size=size;
        this.dirPath=dirPath;
        this.firstImagePath=firstImagePath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public int getSize() {
        return size;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Null paths print as the text null rather than failing.
        return "{"+"size="+size+",dirPath="+dirPath+
                ",firstImagePath="+firstImagePath+"}";
    }
}
