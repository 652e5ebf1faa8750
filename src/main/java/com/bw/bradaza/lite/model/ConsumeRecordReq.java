/*
 * Adds the page number to BuyReq; BwConsumeRecordLite sets only game, channel, user and page.
 */
package com.bw.bradaza.lite.model;

/**
 * Asks for one page (from 1) of a user's consume records.
 */
public class ConsumeRecordReq extends BuyReq {
	private int pageIndex;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
