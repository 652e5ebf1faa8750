/*
 * totalNum counts every record, while the list holds one page; BwConsumeRecordLite copies both and
 * keeps an empty list when the list is null.
 */
package com.bw.bradaza.lite.model;

import java.util.ArrayList;

/**
 * A page of consume records and how many there are in all.
 */
public class ConsumeRecordResp extends CommnResp {
	private int totalNum;
	private ArrayList<ConsumeItem> consumeItemList;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public ArrayList<ConsumeItem> getConsumeItemList() {
		return consumeItemList;
	}

	public void setConsumeItemList(ArrayList<ConsumeItem> consumeItemList) {
		this.consumeItemList = consumeItemList;
	}
}
