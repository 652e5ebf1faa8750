/*
 * Extends VisitorResp, so it also carries userNumId; BwLoginLite copies userId, userNumId, sign
 * and, when it is not null, extMap into its own fields.
 */
package com.bw.bradaza.lite.model;

import java.util.Map;

/**
 * Answer to a login: the account, its session sign and extra values.
 */
public class LoginResp extends VisitorResp {
	private String userId;
	private String sign;
	private Map<String, String> extMap;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Map<String, String> getExtMap() {
		return extMap;
	}

	public void setExtMap(Map<String, String> extMap) {
		this.extMap = extMap;
	}
}
