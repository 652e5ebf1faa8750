/*
 * Posts the game, the channel and the current version, and keeps the answer's update flag, version
 * and download URL for the getters after update returns.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.UpdateReq;
import com.bw.bradaza.lite.model.UpdateResp;

public class BwUpdateLite extends BaseLite {
	private static final String uri = "/json_update.do";
	private int updateFlag;
	private String version;
	private String downloadUrl;

	/**
	 * Asks for a version newer than gameVersion. Returns the server's code (GC_UPDATE_UPDATE
	 * when there is one, with version and downloadUrl), GC_ERROR_EXCEPTION without an answer.
	 */
	public int update(String gameId, String channelId, String gameVersion) {
		UpdateReq req = new UpdateReq();
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setGameVersion(gameVersion);
		UpdateResp resp = (UpdateResp) doHttpPost(uri, req, UpdateResp.class);
		// When there is no answer, the fields keep the previous call's values; any answer
		// overwrites all three, null included.
		if (resp == null)
			return GcSdkLite.GC_ERROR_EXCEPTION;
		updateFlag = resp.getUpdateFlag();
		version = resp.getVersion();
		downloadUrl = resp.getDownloadUrl();
		return resp.getCode();
	}

	public int getUpdateFlag() {
		return updateFlag;
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
