/*
 * Runs BwPayLite through BwGcBaseTask with the channel name and PaymentInfo given at construction.
 * performTask posts the order and returns the code as a String; onTaskFinished reduces it to
 * charge success or fail and forwards the lite's order data.
 */
package com.bw.bradaza.lite.task;

import android.app.Activity;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.remote.BwPayLite;
import com.bw.bradaza.lite.remote.PaymentInfo;

import java.util.Map;

/**
 * 下单asyn任务: creates the order on the server. The listener gets GC_CHARGE_SUCCESS with the
 * server's order id, notify URL and pay values, or GC_CHARGE_FAIL with the server's msg (also
 * when the server can't be reached).
 */
public class BwPayTask extends BwGcBaseTask {
	final BwPayLite bwLite = new BwPayLite();
	final String channelName;
	final PaymentInfo paymentInfo;
	final PayTaskListener mTaskListener;

	public BwPayTask(Activity activity, String channelName, PaymentInfo paymentInfo,
			PayTaskListener aTaskListener) {
		super(activity, true);
		this.channelName = channelName;
		// Held by reference, so changes made to it before performTask reads it are what gets sent.
		this.paymentInfo = paymentInfo;
		mTaskListener = aTaskListener;
	}

	@Override
	protected String performTask(String... params) {
		publishProgress(GcSdkLite.getInstance().getTaskText());
		return String.valueOf(bwLite.pay(channelName, paymentInfo));
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			// Every other code, GC_ERROR_EXCEPTION included, becomes GC_CHARGE_FAIL.
			int status = Integer.valueOf(result) == GcSdkLite.GC_CHARGE_SUCCESS
					? GcSdkLite.GC_CHARGE_SUCCESS : GcSdkLite.GC_CHARGE_FAIL;
			// On failure the order id and notify URL may be null, and when there was no answer
			// payInfo is the lite's empty map.
			mTaskListener.onFinished(status, bwLite.getMsgBase(), bwLite.getOrderId(),
					bwLite.getNotifyUrl(), bwLite.getPayInfo());
		}
	}

	public interface PayTaskListener {
		public void onFinished(int status, String msg, String orderId, String notifyUrl,
				Map<String, String> payInfo);
	}
}
