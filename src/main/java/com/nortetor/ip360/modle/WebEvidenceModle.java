package com.nortetor.ip360.modle;

import com.nortetor.ip360.bean.CloudEviItemBean;

import java.util.List;

/**
 * One page of web evidence: the JSON text in the reply's data, whose datas is the list.
 */
public class WebEvidenceModle {

    private List<CloudEviItemBean> datas;

    public List<CloudEviItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CloudEviItemBean> datas) {
        this.datas = datas;
    }
}
