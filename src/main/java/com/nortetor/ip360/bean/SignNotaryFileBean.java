/*
 * Extends ApiResponse with datas, a list of SignNotaryFile entries that is null until set and
 * stored without copying.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

import java.util.List;

public class SignNotaryFileBean extends ApiResponse {
    private List<SignNotaryFile> datas;

    public List<SignNotaryFile> getDatas() {
        return datas;
    }

    public void setDatas(List<SignNotaryFile> datas) {
        this.datas = datas;
    }
}
