/*
 * Public fields with no checks; BwPayLite copies each one into a PayReq, converting consumeValue
 * to a String and passing payInfo as it is, null allowed.
 */
package com.bw.bradaza.lite.remote;

import java.util.Map;

/**
 * What a pay order is made of (BradaZaSDK.startPayTask fills it, BwPayLite sends it).
 * consumeValue is in game coins, payValue the real value in cents.
 */
public class PaymentInfo {
	public String gameId;
	public String channelId;
	public String userId;
	public int consumeValue;
	public String productName;
	public String extraData;
	public String gameServerZone;
	/** The game's own id for the order; the server answers with its own. */
	public String orderId;
	public Map<String, String> payInfo;
	public int payValue;
}
