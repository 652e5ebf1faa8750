/*
 * Fetches one page of consume records and keeps the total and the page in fields that the getters
 * read after queryConsumeRecord returns. Each query replaces the previous result.
 */
package com.bw.bradaza.lite.remote;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.ConsumeItem;
import com.bw.bradaza.lite.model.ConsumeRecordReq;
import com.bw.bradaza.lite.model.ConsumeRecordResp;

import java.util.ArrayList;

public class BwConsumeRecordLite extends BaseLite {
	private static final String uri = "/json_consume_record.do";
	private int totalNum;
	private ArrayList<ConsumeItem> consumeItemList = new ArrayList<ConsumeItem>();

	/**
	 * Asks for page pageIndex (from 1, 10 records a page) of the user's consume records. Returns
	 * the server's code (GC_QUERY_RECORD_SUCCESS/FAIL), or GC_ERROR_EXCEPTION without an answer.
	 */
	public int queryConsumeRecord(String userId, int pageIndex) {
		// Cleared first, so a failed or unanswered query leaves 0 and an empty list, not the
		// previous page.
		totalNum = 0;
		consumeItemList = new ArrayList<ConsumeItem>();
		ConsumeRecordReq req = new ConsumeRecordReq();
		// Game and channel come from GcSdkLite, not from the arguments.
		req.setGameId(GcSdkLite.getInstance().getGameId());
		req.setChannelId(GcSdkLite.getInstance().getChannelId());
		req.setUserId(userId);
		req.setPageIndex(pageIndex);
		ConsumeRecordResp resp = (ConsumeRecordResp) doHttpPost(uri, req, ConsumeRecordResp.class);
		if (resp == null)
			return GcSdkLite.GC_ERROR_EXCEPTION;
		totalNum = resp.getTotalNum();
		// A null list keeps the fresh empty one, so getConsumeItemList never returns null.
		if (resp.getConsumeItemList() != null)
			consumeItemList = resp.getConsumeItemList();
		return resp.getCode();
	}

	public int getTotalNum() {
		return totalNum;
	}

	public ArrayList<ConsumeItem> getConsumeItemList() {
		return consumeItemList;
	}
}
