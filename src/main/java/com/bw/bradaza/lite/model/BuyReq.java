/*
 * Request bean shared by the consume, consume-record and pay requests; ConsumeRecordReq and PayReq
 * extend it, so every field here is sent with them too. Callers set the values as plain strings,
 * and nothing here checks them.
 */
package com.bw.bradaza.lite.model;

import java.util.Map;

/**
 * Spends game coins (BwConsumeLite); consumeValue in whole coins.
 */
public class BuyReq extends CommnReq {
	private String gameId;
	private String channelId;
	private String userId;
	/**
	 * A String, unlike ConsumeItem's int; BwPayLite writes String.valueOf of an int, so 60 becomes
	 * "60".
	 */
	private String consumeValue;
	private String gameServerZone;
	private String extraData;
	/**
	 * Passed through from PaymentInfo.payInfo by BwPayLite, and may be null.
	 */
	private Map<String, String> payInfo;
	private String consumeId;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getConsumeValue() {
		return consumeValue;
	}

	public void setConsumeValue(String consumeValue) {
		this.consumeValue = consumeValue;
	}

	public String getGameServerZone() {
		return gameServerZone;
	}

	public void setGameServerZone(String gameServerZone) {
		this.gameServerZone = gameServerZone;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public Map<String, String> getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(Map<String, String> payInfo) {
		this.payInfo = payInfo;
	}

	public String getConsumeId() {
		return consumeId;
	}

	public void setConsumeId(String consumeId) {
		this.consumeId = consumeId;
	}
}
