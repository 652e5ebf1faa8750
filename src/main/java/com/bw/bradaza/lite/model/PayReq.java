/*
 * Adds product, pay value, order id and channel name to BuyReq, so a pay order carries both
 * consumeValue (coins, as a String) and payValue (cents, as an int).
 */
package com.bw.bradaza.lite.model;

/**
 * Creates a pay order; payValue in cents, orderId the game's own.
 */
public class PayReq extends BuyReq {
	private String productName;
	private int payValue;
	private String orderId;
	/**
	 * Set from BwPayLite.pay's channelName argument, not from PaymentInfo.
	 */
	private String channelName;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPayValue() {
		return payValue;
	}

	public void setPayValue(int payValue) {
		this.payValue = payValue;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
}
