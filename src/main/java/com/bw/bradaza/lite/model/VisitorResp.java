/*
 * Adds the numeric account id to code and msg; LoginResp extends it for logins.
 */
package com.bw.bradaza.lite.model;

/**
 * Answer to a VisitorReq: the numeric id of the account.
 */
public class VisitorResp extends CommnResp {
	private int userNumId;

	public int getUserNumId() {
		return userNumId;
	}

	public void setUserNumId(int userNumId) {
		this.userNumId = userNumId;
	}
}
