/*
 * Background service that polls a server for messages and hands them to NotifyController.
 * onStartCommand builds the poll URL from the intent's ip and uid extras, sets the shared static
 * WaitTime from an interval given in seconds, and replaces any running MessageThread. The thread
 * sleeps WaitTime, then sends a GET and passes the parsed JSON array on. onDestroy cancels the
 * notification and stops the thread through its isRunning flag. The time-formatting helpers stand
 * apart from the polling.
 */
package com.alvivia.legionmania.desktopnotify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradaza.lordoflegion.R;
import com.alvivia.server.ServerProtocal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;

public class NotifyService extends Service {
	private static final String notifyApi = "/game/android_msg.php?uid=";

	// 通知的时间间隔
	public static int WaitTime = 10*60*1000;
	private NotifyController notifyController;
	private String url = null;
	private MessageThread msgThread; 

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId ) {

		// Because START_REDELIVER_INTENT is returned below, a restart after the process is killed
		// redelivers this same intent, so the extras are present again.
		url = "http://"+ intent.getStringExtra(ServerProtocal.ip) + notifyApi + intent.getStringExtra(ServerProtocal.uid);

		notifyController = new NotifyController(this);

		// The extra is in seconds; the default of 600 gives 600000 ms, the same as the initial
		// value.
		WaitTime = intent.getIntExtra(ServerProtocal.notifyInternal, 600) * 1000;

		// 结束之前的同步线程
		if (msgThread!=null) {
			// The old thread is not interrupted: it finishes its current sleep, sees the cleared
			// flag and exits without syncing.
			msgThread.isRunning = false;
			msgThread = null;
		}
		msgThread = new MessageThread();
		msgThread.start();
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (notifyController!=null){
			notifyController.finish();
			notifyController = null;
		}
		// 结束同步线程
		if (msgThread!=null) {
			msgThread.isRunning = false;
			msgThread = null;
		}
	}

	// 定时从服务器拉取通知的线程
	private class MessageThread extends Thread {
		private static final int TimeOut = 30;

		/**
		 * Volatile so that a write from the service's thread is seen by the worker loop.
		 */
		private volatile boolean isRunning = true;
		public void run() {
			while (isRunning) {
				try {
					// The sleep comes before the sync, so the first poll happens one full interval
					// after start.
					Thread.sleep(WaitTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isRunning) {
					syncServer();
				}
			}
		}

		/**
		 * Every failure is printed and swallowed, including a malformed JSON body and an exception
		 * from the controller; a non-200 status is simply ignored. The loop keeps polling either
		 * way.
		 */
		private synchronized void syncServer() {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection)(new URL(url)).openConnection();
				conn.setConnectTimeout(TimeOut*1000);
				conn.setReadTimeout(TimeOut*1000);
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode()==HttpURLConnection.HTTP_OK){
					String content = inputStream2String(conn.getInputStream());

					JSONArray jo = new JSONArray(content);
					// onResponse, and so the notification post, runs on this worker thread.
					notifyController.onResponse(jo);
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn!=null) {
					// Runs on every path, so the connection is released even after an exception.
					conn.disconnect();
				}
			}	
		}
	}

	// inputstream 转化成string
	public String inputStream2String(InputStream is) throws IOException {
		// readLine drops line terminators, so the lines of a multi-line body are joined with no
		// separator. Decoding uses the platform default charset.
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";

		while ((line = in.readLine()) != null){
			buffer.append(line);
		}
		return buffer.toString();
	}

	/**
	 * Example: 3659 s becomes 3660, giving 1 hour plus toMinSecString(60), "1" minute. 7199 s
	 * becomes 7200, giving 2 hours and an empty minute/second part.
	 */
	public String toHourMinSecString(int secs) {
		// 59 seconds round up to a minute here already, so that they can carry into the hour.
		if (secs%60==59)
			secs++;
		int hs = secs/3600;
		// The seconds left under a full hour, passed on for the minute and second part.
		int ms = secs%3600;
		StringBuilder sb = new StringBuilder();

		if (hs>0) {
			sb.append(hs);
			sb.append(getString(R.string.hour));
		}

		sb.append(toMinSecString(ms));
		return sb.toString();
	}

	public String toMinSecString(int secs) {
		int ms = secs/60;
		int ss = secs%60;
		// Example: 119 s gives ms=1, ss=59, which becomes 2 minutes and 0 seconds, so only the
		// minutes are printed.
		if (ss==59) {
			ms = ms+1;
			ss = 0;
		}
		StringBuilder sb = new StringBuilder();
		// Zero parts are omitted, so an input of 0 returns an empty string.
		if (ms>0) {
			sb.append(ms);
			sb.append(getString(R.string.minutes));
		}
		if (ss>0) {
			sb.append(ss);
			sb.append(getString(R.string.seconds));
		}
		return sb.toString();
	}
}
