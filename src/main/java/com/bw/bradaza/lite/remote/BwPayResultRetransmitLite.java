/*
 * Copies a pay result's arguments one to one into a RetransmitReq, posts it and returns the
 * answer's code; nothing is kept between calls.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.CommnResp;
import com.bw.bradaza.lite.model.RetransmitReq;

import java.util.Map;

public class BwPayResultRetransmitLite extends BaseLite {
	private static final String uri = "/json_pay_retransmit.do";

	/**
	 * Hands a pay result to the server. Returns 0 when the server confirms it, its code when it
	 * does not, GC_ERROR_EXCEPTION without an answer.
	 */
	public int retransmit(String orderId, String gameId, String channelId, String cpsTransNo,
			String transNo, int status, String tStamp, String signature, Map<String, String> extInfo) {
		RetransmitReq req = new RetransmitReq();
		req.setOrderId(orderId);
		req.setGameId(gameId);
		req.setChannelId(channelId);
		req.setCpsTransNo(cpsTransNo);
		req.setTransNo(transNo);
		req.setStatus(status);
		req.setTStamp(tStamp);
		req.setSignature(signature);
		req.setExtInfo(extInfo);
		CommnResp resp = doHttpPost(uri, req, CommnResp.class);
		// GC_ERROR_EXCEPTION means there was no answer; any answer's own code, success or not, is
		// returned unchanged.
		return resp == null ? GcSdkLite.GC_ERROR_EXCEPTION : resp.getCode();
	}
}
