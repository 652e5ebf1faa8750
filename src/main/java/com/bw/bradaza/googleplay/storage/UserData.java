/*
 * Holds one user_data row; the extra map is stored as JSON text so it fits a text column, and it
 * is parsed back on request.
 */
package com.bw.bradaza.googleplay.storage;

import java.util.Map;

public class UserData {

	/**
	 * Integer, so it stays null until readRow sets it from _id; the constructor never sets it.
	 */
	private Integer userId;
	private String userName;
	private String orderId;
	private String token;
	private String extraData;
	private long regTime;

	public UserData() {
	}

	public UserData(String userName, String orderId, String token,
			Map<String, String> extraMap, long regTime) {
		super();
		this.userName = userName;
		this.orderId = orderId;
		this.token = token;
		// 转化成json字符串后,才可以直接保存到字段中
		this.extraData = (extraMap != null) ? JsonUtils.toJson(extraMap) : null;
		this.regTime = regTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setRegTime(long regTime) {
		this.regTime = regTime;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Parses extraData anew on each call, so changes to the returned map are not stored back.
	 */
	public Map<String, String> getExtraMap() {
		// extraData是一个json字符串,需要从这个json字符串转化成map
		return JsonUtils.fromJson(this.extraData);
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getExtraData() {
		return extraData;
	}

	public long getRegTime() {
		return regTime;
	}

	@Override
	public String toString() {
		// userId prints as null for an object not read from the table.
		return "[UserData]userid = " + userId + " ,userName = " + userName
				+ ", orderId = " + orderId + ", token = " + token
				+ ", extraData = " + extraData + ",regTime = " + regTime;
	}
}
