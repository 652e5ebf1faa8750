/*
 * Posts a login with user id and password and keeps the account from the answer in fields that the
 * getters read once login returns.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.LoginResp;
import com.bw.bradaza.lite.model.VisitorReq;
import com.bw.bradaza.lite.util.SDKHelper;

import java.util.HashMap;
import java.util.Map;

public class BwLoginLite extends BaseLite {
	private static final String uri = "/json_login.do";
	private String userId;
	private int userNumId;
	private String sign;
	private Map<String, String> extMap = new HashMap<String, String>();

	/**
	 * Logs in with a user id and password. Returns the server's code (GC_LOGIN_SUCCESS or why
	 * not), GC_ERROR_EXCEPTION without an answer; on success the getters hold the account.
	 */
	public int login(String userId, String password, String gameId, String channelId) {
		VisitorReq req = new VisitorReq();
		req.setUserId(userId);
		req.setPassword(password);
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setImei(SDKHelper.getUDID());
		LoginResp resp = (LoginResp) doHttpPost(uri, req, LoginResp.class);
		// Fields are not cleared first, so when there is no answer the getters still hold the
		// previous login's values.
		if (resp == null)
			return GcSdkLite.GC_ERROR_EXCEPTION;
		// Copied for any answer, so a failed login can set these to whatever the server sent, null
		// included.
		this.userId = resp.getUserId();
		userNumId = resp.getUserNumId();
		sign = resp.getSign();
		// A null map keeps the previous one, which starts as an empty HashMap.
		if (resp.getExtMap() != null)
			extMap = resp.getExtMap();
		return resp.getCode();
	}

	public String getUserId() {
		return userId;
	}

	public int getUserNumId() {
		return userNumId;
	}

	public String getSign() {
		return sign;
	}

	public Map<String, String> getExtMap() {
		return extMap;
	}
}
