/*
 * Adds the remaining balance, kept as a String, to the common code and msg.
 */
package com.bw.bradaza.lite.model;

/**
 * Answer to a BuyReq: the balance left, in whole coins.
 */
public class BuyResp extends CommnResp {
	private String balance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
