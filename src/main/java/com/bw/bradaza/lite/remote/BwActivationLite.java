/*
 * Posts one activation request built from the game, the channel and SDKHelper's device values, and
 * turns the answer into an int code. Nothing is stored between calls.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.ActivationReq;
import com.bw.bradaza.lite.model.CommnResp;
import com.bw.bradaza.lite.util.SDKHelper;

public class BwActivationLite extends BaseLite {
	private static final String uri = "/json_activate.do";

	/**
	 * Reports this device to the server. Returns its code (GC_ACTIVE_OK), GC_ERROR_EXCEPTION
	 * without an answer.
	 */
	public int activate(String gameId, String channelId) {
		ActivationReq req = new ActivationReq();
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setImei(SDKHelper.getUDID());
		req.setImsi(SDKHelper.getUUID());
		req.setAndroidId(SDKHelper.getAndroidId());
		req.setModel(SDKHelper.getModel());
		req.setOsVersion(SDKHelper.getOsAndVersion());
		CommnResp resp = doHttpPost(uri, req, CommnResp.class);
		// A null answer becomes GC_ERROR_EXCEPTION; any answer, even a failure, returns its own
		// code.
		return resp == null ? GcSdkLite.GC_ERROR_EXCEPTION : resp.getCode();
	}
}
