/*
 * Logs in a device as a visitor with no registration. Its IMEI and IMSI fields come from SDKHelper
 * ids, and the numeric user id from the reply is stored for getUserNumId.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.model.VisitorReq;
import com.bw.bradaza.lite.model.VisitorResp;
import com.bw.bradaza.lite.util.SDKHelper;

public  class BwVisitorLoginLite extends BaseLite {
	
	private static final String uri = "/json_unregister_login.do";
	private int userNumId = 0;
	
	public int getUserNumId() {
		return userNumId;
	}

	public int login(String gameId, String channelId) {
		VisitorReq req = new VisitorReq();

		String imei = SDKHelper.getCombinedId();
		String imsi = SDKHelper.getUUID();
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setImei(imei);
		req.setImsi(imsi);
		// The format "gc_<gameId>_<combinedId>" matches the one BwVisitorChangeLite builds, so
		// both calls name the same visitor.
		req.setVisitorId("gc_" + gameId + "_" + imei);
		
		VisitorResp resp =	(VisitorResp)doHttpPost(uri, req, VisitorResp.class);
		int code = resp.getCode();
		userNumId = resp.getUserNumId();
		return code;
	}
}
