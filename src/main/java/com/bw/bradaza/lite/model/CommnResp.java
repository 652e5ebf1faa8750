/*
 * Carries the code that every lite returns as its result, and the msg the server sent with it.
 */
package com.bw.bradaza.lite.model;

/**
 * Answer every lite gets back; JsonReader fills it through the setters.
 */
public class CommnResp {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
