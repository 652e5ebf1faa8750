/*
 * One element of ConsumeRecordResp's list, filled only through its setters.
 */
package com.bw.bradaza.lite.model;

/**
 * One consume record: value in whole coins, time in milliseconds.
 */
public class ConsumeItem {
	private String consumeId;
	/**
	 * An int here, while BuyReq sends the same quantity as a String.
	 */
	private int consumeValue;
	private String gameServerZone;
	private String extraData;
	/**
	 * A long, so millisecond values beyond the int range fit.
	 */
	private long time;

	public String getConsumeId() {
		return consumeId;
	}

	public void setConsumeId(String consumeId) {
		this.consumeId = consumeId;
	}

	public int getConsumeValue() {
		return consumeValue;
	}

	public void setConsumeValue(int consumeValue) {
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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
