/*
 * Runs the update check off the main thread. performTask shows the SDK's task text as progress,
 * then calls BwUpdateLite with the SDK's game and channel ids and params[0], and returns the
 * status as a string. onTaskFinished turns that string back into a status and gives the listener
 * the message, flag, version and URL that the same bwLite call left behind.
 */
package com.bw.bradaza.lite.task;

import android.content.Context;

import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.remote.BwUpdateLite;

/**
 * 更新asyn任务: params[0] is the game's version. The listener gets GC_UPDATE_UPDATE with the newer
 * version and its download URL, else GC_UPDATE_NON_UPDATE.
 */
public class BwUpdateTask extends BwGcBaseTask {
	final BwUpdateLite bwLite = new BwUpdateLite();
	final UpdateTaskListener mTaskListener;

	public BwUpdateTask(Context context, UpdateTaskListener aTaskListener) {
		super(context, true);
		mTaskListener = aTaskListener;
	}

	@Override
	protected String performTask(String... params) {
		publishProgress(GcSdkLite.getInstance().getTaskText());
		return String.valueOf(bwLite.update(GcSdkLite.getInstance().getGameId(),
				GcSdkLite.getInstance().getChannelId(), params[0]));
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			// Every status other than GC_UPDATE_UPDATE is reported as GC_UPDATE_NON_UPDATE,
			// whatever its value.
			int status = Integer.valueOf(result) == GcSdkLite.GC_UPDATE_UPDATE
					? GcSdkLite.GC_UPDATE_UPDATE : GcSdkLite.GC_UPDATE_NON_UPDATE;
			mTaskListener.onFinished(status, bwLite.getMsgBase(), bwLite.getUpdateFlag(),
					bwLite.getVersion(), bwLite.getDownloadUrl());
		}
	}

	public interface UpdateTaskListener {
		public void onFinished(int status, String msg, int updateFlag, String version,
				String downloadUrl);
	}
}
