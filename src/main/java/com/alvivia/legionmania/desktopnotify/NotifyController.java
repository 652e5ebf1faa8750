/*
 * Turns a JSON array of title/content messages, pulled by NotifyService, into a single status-bar
 * notification that opens the game's start activity. onResponse walks the array and passes each
 * entry to showNotification. showNotification posts at most one notification per WaitTime window,
 * tracked in lastActiveTime, so later entries in the same batch are dropped. Every post reuses id
 * 10000 and replaces the previous one, and finish cancels that id when the service is destroyed.
 */
package com.alvivia.legionmania.desktopnotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bradaza.lordoflegion.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyController {
	private NotifyService service;
	/**
	 * Starts at 0, so the first message after construction passes the gap check.
	 */
	private long lastActiveTime;
	private NotificationManager notificationManager;

	public NotifyController(NotifyService service) {
		this.service = service;
		notificationManager = (NotificationManager)service.getSystemService
		(Context.NOTIFICATION_SERVICE);
	}

	public void onResponse(JSONArray joArray) throws JSONException {		
		for (int i=0;i<joArray.length();i++){
			JSONObject jo = joArray.getJSONObject(i);
			// getString throws JSONException if either key is missing, which ends the loop and
			// propagates to the caller.
			showNotification(jo.getString("title"), jo.getString("content"));
		}
	}

	private void showNotification(String title, String content) {
		long currentTime = System.currentTimeMillis();
		// Example: with WaitTime at 600000 ms, a message arriving 5 minutes after the last shown
		// one is silently skipped.
		if ((currentTime-lastActiveTime)>NotifyService.WaitTime){
			lastActiveTime = currentTime;
			Notification notification=new Notification(R.drawable.icon,
					title,
					System.currentTimeMillis());
			notification.tickerText = title;
			notification.flags=Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
			Intent messageIntent = getIntent();
			// Request code 0 and flags 0 mean a matching PendingIntent that already exists is
			// reused rather than replaced.
			PendingIntent messagePendingIntent = PendingIntent.getActivity(service, 
					0, 
					messageIntent, 
					0);
			notification.setLatestEventInfo(service,
					title, content,
					messagePendingIntent);
			notificationManager.notify(10000, notification);
		}
	}

	private Intent getIntent(){
		ComponentName componentName = new ComponentName("com.bradaza.lordoflegion",
		"com.alvivia.legionmania.StartActivity");
		Intent result = new Intent(Intent.ACTION_MAIN);
		result.setComponent(componentName);
		return result;
	}

	public void finish() {
		if (notificationManager!=null){
			notificationManager.cancel(10000);
		}
	}
}
