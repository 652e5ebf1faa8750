/*
 * Turns a PaymentInfo and a channel name into a PayReq, posts it, and keeps the server's order id,
 * notify URL and pay values for the getters.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.PayReq;
import com.bw.bradaza.lite.model.PayResp;

import java.util.HashMap;
import java.util.Map;

public class BwPayLite extends BaseLite {
	private static final String uri = "/json_pay.do";
	private String orderId;
	private String notifyUrl;
	private Map<String, String> payInfo = new HashMap<String, String>();

	/**
	 * Creates the order on the server. Returns its code (GC_CHARGE_SUCCESS when created),
	 * GC_ERROR_EXCEPTION without an answer; on success the getters hold the server's order.
	 */
	public int pay(String channelName, PaymentInfo info) {
		PayReq req = new PayReq();
		req.setChannelName(channelName);
		req.setGameId(info.gameId);
		req.setChannelId(info.channelId);
		req.setUserId(info.userId);
		// The int coin count is sent as a String, so 60 becomes "60"; info must not be null.
		req.setConsumeValue(String.valueOf(info.consumeValue));
		req.setProductName(info.productName);
		req.setExtraData(info.extraData);
		req.setGameServerZone(info.gameServerZone);
		req.setOrderId(info.orderId);
		req.setPayInfo(info.payInfo);
		req.setPayValue(info.payValue);
		PayResp resp = (PayResp) doHttpPost(uri, req, PayResp.class);
		// Nothing is reset, so when there is no answer the getters still return the previous
		// order.
		if (resp == null)
			return GcSdkLite.GC_ERROR_EXCEPTION;
		orderId = resp.getOrderId();
		notifyUrl = resp.getNotifyUrl();
		// A null map keeps the earlier one, which starts as an empty HashMap, so getPayInfo never
		// returns null.
		if (resp.getPayInfo() != null)
			payInfo = resp.getPayInfo();
		return resp.getCode();
	}

	public String getOrderId() {
		return orderId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public Map<String, String> getPayInfo() {
		return payInfo;
	}
}
