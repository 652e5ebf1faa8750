/*
 * BwPayLite copies orderId and notifyUrl from it, and payInfo only when it is not null, so a null
 * map leaves the lite's earlier map in place.
 */
package com.bw.bradaza.lite.model;

import java.util.Map;

/**
 * Answer to a PayReq: the server's order id, where it is notified and the pay values.
 */
public class PayResp extends CommnResp {
	private String orderId;
	private String notifyUrl;
	private Map<String, String> payInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public Map<String, String> getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(Map<String, String> payInfo) {
		this.payInfo = payInfo;
	}
}
