/*
 * Queries one page of a user's consume records off the UI thread, then hands the result code,
 * total count and item list to the listener. The query object keeps the fetched total and items,
 * which onTaskFinished reads after performTask has filled them.
 */
package com.bw.bradaza.lite.task;

import android.content.Context;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.model.ConsumeItem;
import com.bw.bradaza.lite.remote.BwConsumeRecordLite;

import java.util.ArrayList;

/**
 * 查询消费记录asyn任务
 *
 */
public class BwConsumeRecordTask extends BwGcBaseTask {
	BwConsumeRecordLite bwLite = new BwConsumeRecordLite();
	ConsumeRecordTaskListener mTaskListener;
	public BwConsumeRecordTask(Context context,ConsumeRecordTaskListener aTaskListener){
		super(context, true);
		mTaskListener=aTaskListener;
	}
	@Override
	protected String performTask(String... params) {
		publishProgress(GcSdkLite.getInstance().getTaskText());
		
		String userId=params[0];
		// params[1] must be a decimal page number; a parse failure escapes to the base class,
		// which returns "-1".
		int pageIndex=Integer.valueOf(params[1]);
		int res=-1;
		try{
			res=bwLite.queryConsumeRecord(userId, pageIndex);
		}
		catch(Exception e){
		}
		
		return String.valueOf(res);
	}
	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			mTaskListener.onFinished(Integer.valueOf(result),bwLite.getTotalNum(),bwLite.getConsumeItemList());
		}
	}
	public interface ConsumeRecordTaskListener {
		public void onFinished(int result,int totalNum,ArrayList<ConsumeItem> aList);
	}
	
}
