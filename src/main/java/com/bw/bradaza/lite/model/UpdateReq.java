/*
 * Adds the current game version to the visitor fields; BwUpdateLite sets only game, channel and
 * version.
 */
package com.bw.bradaza.lite.model;

/**
 * Asks whether a newer version than gameVersion exists.
 */
public class UpdateReq extends VisitorReq {
	private String gameVersion;

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
}
