/*
 * Resends a payment result to the server off the UI thread, adding the game and channel ids from
 * GcSdkLite and the ext info map given at construction. When done, the result code and the server
 * message kept by the retransmit object go to the listener.
 */
package com.bw.bradaza.lite.task;

import android.content.Context;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.remote.BwPayResultRetransmitLite;

import java.util.Map;

/**
 * 补单asyn任务
 *
 */
public class BwPayResultRetransmitTask extends BwGcBaseTask {
	final PayResultRetransmitTaskListener mTaskListener;
	final BwPayResultRetransmitLite retransmitLite;
	 private final Map<String, String> extInfo;
	 
	public BwPayResultRetransmitTask(Context context,Map<String,String> ext_info, PayResultRetransmitTaskListener aTaskListener){
		super(context, true);
		this.extInfo = ext_info;
		mTaskListener=aTaskListener;
		retransmitLite = new BwPayResultRetransmitLite();
	}
	@Override
	protected String performTask(String... params) {
		// Expected order: order id, cps trans no, trans no, numeric status, purchase timestamp,
		// purchase signature; fewer than six throws, which the base class turns into "-1".
		if (params == null || params.length < 6) {
			throw new IllegalArgumentException();
		}
		
		int res=-1;
		
		try{
			String orderId = params[0];
			String cpsTransNo = params[1];
			String transNo = params[2];
			// A non-numeric status is caught below, leaving res at -1.
			int status = Integer.valueOf(params[3]);
			String tStampFromPurchase = params[4];
			String signatureFromPurchase = params[5];
			
			res = retransmitLite.retransmit(orderId, GcSdkLite.getInstance().getGameId(),
					GcSdkLite.getInstance().getChannelId(),
					cpsTransNo, transNo, status, tStampFromPurchase, signatureFromPurchase,extInfo);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return String.valueOf(res);
	}
	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			mTaskListener.onFinished(Integer.valueOf(result),retransmitLite.getMsgBase());
		}
	}
	public interface PayResultRetransmitTaskListener {
		public void onFinished(int result,String msg);
	}
	
}
