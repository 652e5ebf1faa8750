/*
 * Posts a zone login for a user with the game, the channel and the device UDID, and returns the
 * answer's code; nothing is stored.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.CommnResp;
import com.bw.bradaza.lite.model.GameServerLoginReq;
import com.bw.bradaza.lite.util.SDKHelper;

public class BwGameServerLoginLite extends BaseLite {
	private static final String uri = "/json_gameserver_login.do";

	/**
	 * Logs the user in to a game server zone. Returns the server's code (GC_ZONE_LOGIN_OK/FAIL),
	 * GC_ERROR_EXCEPTION without an answer.
	 */
	public int login(String userId, String gameServerZone, String gameId, String channelId) {
		GameServerLoginReq req = new GameServerLoginReq();
		req.setUserId(userId);
		req.setGameServerZone(gameServerZone);
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setImei(SDKHelper.getUDID());
		CommnResp resp = doHttpPost(uri, req, CommnResp.class);
		// A null answer becomes GC_ERROR_EXCEPTION; otherwise the server's code is returned as it
		// is.
		return resp == null ? GcSdkLite.GC_ERROR_EXCEPTION : resp.getCode();
	}
}
