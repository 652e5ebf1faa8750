/*
 * Base request carrying game, channel, device ids and credentials. ActivationReq and UpdateReq
 * extend it, and BwLoginLite sends it as it is, with userId and password set. Fields that are not
 * set stay null.
 */
package com.bw.bradaza.lite.model;

/**
 * Visitor login and visitor-to-account change; the partner login sends userId and password in it too.
 */
public class VisitorReq extends CommnReq {
	private String gameId;
	private String channelId;
	/**
	 * BwActivationLite and BwLoginLite fill it from SDKHelper.getUDID().
	 */
	private String imei;
	/**
	 * BwActivationLite fills it from SDKHelper.getUUID().
	 */
	private String imsi;
	private String visitorId;
	private String userId;
	/**
	 * Held as a plain String, just as BwLoginLite passes it.
	 */
	private String password;
	private String mail;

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

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getVisitorId() {
		return visitorId;
	}

	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
