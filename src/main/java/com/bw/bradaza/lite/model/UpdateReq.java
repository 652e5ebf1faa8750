package com.bw.bradaza.lite.model;

/**
 * Asks whether a newer version than gameVersion exists.
 */
public class UpdateReq extends CommnReq {
	private String gameId;
	private String channelId;
	private String gameVersion;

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

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
}
