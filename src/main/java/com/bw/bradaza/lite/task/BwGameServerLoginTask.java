/*
 * Runs BwGameServerLoginLite through BwGcBaseTask. performTask passes params[0] and params[1] with
 * the GcSdkLite game and channel and returns the code as a String, which onTaskFinished parses and
 * forwards unchanged.
 */
package com.bw.bradaza.lite.task;

import android.content.Context;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.remote.BwGameServerLoginLite;

/**
 * 游戏服登录asyn任务: params are the user id and the game server zone; the listener gets the
 * server's code (GC_ZONE_LOGIN_OK/FAIL) and msg.
 */
public class BwGameServerLoginTask extends BwGcBaseTask {
	final BwGameServerLoginLite bwLite = new BwGameServerLoginLite();
	final GameServerLoginTaskListener mTaskListener;

	public BwGameServerLoginTask(Context context, GameServerLoginTaskListener aTaskListener) {
		super(context, true);
		mTaskListener = aTaskListener;
	}

	@Override
	protected String performTask(String... params) {
		publishProgress(GcSdkLite.getInstance().getTaskText());
		// Fewer than two params throws ArrayIndexOutOfBoundsException.
		return String.valueOf(bwLite.login(params[0], params[1],
				GcSdkLite.getInstance().getGameId(), GcSdkLite.getInstance().getChannelId()));
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			// Every code, GC_ERROR_EXCEPTION included, reaches the listener as it is; with a null
			// listener it is dropped.
			mTaskListener.onFinished(Integer.valueOf(result), bwLite.getMsgBase());
		}
	}

	public interface GameServerLoginTaskListener {
		public void onFinished(int status, String msg);
	}
}
