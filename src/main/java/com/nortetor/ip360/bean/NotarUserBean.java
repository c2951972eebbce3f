/*
 * API response that carries a list of OfficeUserBean records in datas, read and replaced through
 * one getter and setter.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

import java.util.List;

public class NotarUserBean extends ApiResponse {

	private List<OfficeUserBean> datas;

	public List<OfficeUserBean> getDatas() {
		return datas;
	}

	public void setDatas(List<OfficeUserBean> datas) {
		this.datas = datas;
	}
	
	
}
