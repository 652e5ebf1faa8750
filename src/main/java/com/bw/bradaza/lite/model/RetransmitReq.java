/*
 * Request bean for BwPayResultRetransmitLite, which sets every field straight from its arguments,
 * in declaration order, with no checks or defaults.
 */
package com.bw.bradaza.lite.model;

import java.util.Map;

/**
 * Hands a pay result to the server (BwPayResultRetransmitLite).
 */
public class RetransmitReq extends CommnReq {
	private String orderId;
	private String gameId;
	private String channelId;
	private String cpsTransNo;
	private String transNo;
	/**
	 * An int that defaults to 0, unlike the String fields, which stay null when unset.
	 */
	private int status;
	private String tStamp;
	/**
	 * Sent as given; nothing here computes or checks it.
	 */
	private String signature;
	/**
	 * Passed through as given, and may be null.
	 */
	private Map<String, String> extInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getCpsTransNo() {
		return cpsTransNo;
	}

	public void setCpsTransNo(String cpsTransNo) {
		this.cpsTransNo = cpsTransNo;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTStamp() {
		return tStamp;
	}

	public void setTStamp(String tStamp) {
		this.tStamp = tStamp;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Map<String, String> getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(Map<String, String> extInfo) {
		this.extInfo = extInfo;
	}
}
