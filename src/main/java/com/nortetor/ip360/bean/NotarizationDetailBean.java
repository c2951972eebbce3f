/*
 * API response wrapping one NotarizationDetail as datas plus a message string, each exposed
 * through a plain getter and setter.
 */
package com.nortetor.ip360.bean;

import app.net.ApiResponse;

public class NotarizationDetailBean extends ApiResponse {

	private NotarizationDetail datas;
	private String message;
	
	public NotarizationDetail getDatas() {
		return datas;
	}
	public String getMessage() {
		return message;
	}

	public void setDatas(NotarizationDetail datas) {
		this.datas = datas;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
