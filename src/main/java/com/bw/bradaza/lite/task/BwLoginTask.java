/*
 * Runs BwLoginLite through BwGcBaseTask. performTask logs in with params[0], params[1] and the
 * GcSdkLite game and channel, and returns the code as a String; onTaskFinished reduces it to
 * success or fail and forwards the account that the lite holds.
 */
package com.bw.bradaza.lite.task;

import android.content.Context;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.remote.BwLoginLite;

import java.util.Map;

/**
 * 登录asyn任务: params are the user id and password. The listener gets GC_LOGIN_SUCCESS with the
 * account, or GC_LOGIN_FAIL (also when the server can't be reached).
 */
public class BwLoginTask extends BwGcBaseTask {
	final BwLoginLite bwLite = new BwLoginLite();
	final LoginTaskListener mTaskListener;

	public BwLoginTask(Context context, LoginTaskListener aTaskListener) {
		super(context, true);
		mTaskListener = aTaskListener;
	}

	@Override
	protected String performTask(String... params) {
		publishProgress(GcSdkLite.getInstance().getTaskText());
		return String.valueOf(bwLite.login(params[0], params[1],
				GcSdkLite.getInstance().getGameId(), GcSdkLite.getInstance().getChannelId()));
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			// Every code except GC_LOGIN_SUCCESS, GC_ERROR_EXCEPTION included, becomes
			// GC_LOGIN_FAIL.
			int status = Integer.valueOf(result) == GcSdkLite.GC_LOGIN_SUCCESS
					? GcSdkLite.GC_LOGIN_SUCCESS : GcSdkLite.GC_LOGIN_FAIL;
			// The account values are passed on failure too: null, 0 and an empty map when there
			// was no answer, otherwise whatever the server sent.
			mTaskListener.onFinished(status, bwLite.getMsgBase(), bwLite.getUserId(),
					bwLite.getUserNumId(), bwLite.getSign(), bwLite.getExtMap());
		}
	}

	public interface LoginTaskListener {
		public void onFinished(int status, String msg, String userName, int userNumId,
				String sessionSign, Map<String, String> extMap);
	}
}
