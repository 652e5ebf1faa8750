/*
 * A login request for a game server that carries user, game, channel, zone and IMEI strings. Its
 * public void single-argument setters let the reflective JSON reader fill it from the keys
 * "userId", "gameId", "channelId", "gameServerZone" and "imei".
 */
package com.bw.bradaza.lite.model;

/**
 * @ClassName: GameServerLoginReq
 * @Description: 游戏服务器登录
 */
public class GameServerLoginReq extends CommnReq {

	/**
	 * Fields are all strings and stay null until set, and toString prints null for any that are
	 * unset.
	 */
	private String userId;
	private String gameId;
	private String channelId;
	private String gameServerZone;
	private String imei;

	
	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameServerZone() {
		return gameServerZone;
	}

	public String getImei() {
		return imei;
	}

	public String getUserId() {
		return userId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameServerZone(String gameServerZone) {
		this.gameServerZone = gameServerZone;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "GameServerLoginReq [userId=" + userId + ", gameId=" + gameId
				+ ", channelId=" + channelId + ", gameServerZone="
				+ gameServerZone + ", imei=" + imei + "]";
	}

}
