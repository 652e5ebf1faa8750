/*
 * Wraps BwActivationLite in a BwGcBaseTask. performTask shows the task text, activates with the
 * game and channel from GcSdkLite, and returns the code as a String; onTaskFinished parses it back
 * and hands it to the listener.
 */
package com.bw.bradaza.lite.task;

import android.content.Context;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.remote.BwActivationLite;

/**
 * 激活asyn任务: reports the device ids; the listener gets the server's code (GC_ACTIVE_OK) and msg.
 */
public class BwActivationTask extends BwGcBaseTask {
	final BwActivationLite bwLite = new BwActivationLite();
	final ActivationTaskListener mTaskListener;

	public BwActivationTask(Context context, ActivationTaskListener aTaskListener) {
		super(context, true);
		mTaskListener = aTaskListener;
	}

	@Override
	protected String performTask(String... params) {
		publishProgress(GcSdkLite.getInstance().getTaskText());
		return String.valueOf(bwLite.activate(GcSdkLite.getInstance().getGameId(),
				GcSdkLite.getInstance().getChannelId()));
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			// The result always comes from String.valueOf of an int, so this parse cannot fail;
			// with a null listener the result is dropped.
			mTaskListener.onFinished(Integer.valueOf(result), bwLite.getMsgBase());
		}
	}

	public interface ActivationTaskListener {
		public void onFinished(int status, String msg);
	}
}
