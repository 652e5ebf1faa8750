/*
 * Stand-in for the Facebook SDK's Session: sign-in state of one Facebook account. Opening starts
 * the sign-in screen for result (ACTION_LOGIN, LOGIN_REQUEST_CODE); the screen (a test) answers
 * through onActivityResult: RESULT_OK with the account's EXTRA_ID and EXTRA_NAME opens the session,
 * anything else fails it. Callbacks hear each state the opening reaches.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Session {
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	public static final int LOGIN_REQUEST_CODE = 0xFB01;
	public static final String EXTRA_ID = "id", EXTRA_NAME = "name";
	private static final String KEY_STATE = "com.facebook.Session.state", KEY_ACCOUNT = "com.facebook.Session.account";
	private static Session active;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		final Activity activity;
		StatusCallback callback;

		public OpenRequest(Activity activity) {
			this.activity = activity;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	Bundle account;

	/**
	 * The context is ignored here, whereas the SDK's Session reads the app's Facebook application
	 * id from it.
	 */
	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return active;
	}

	public static void setActiveSession(Session session) {
		active = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// With allowLoginUI false this stub always gives null, whereas the SDK still opens the
		// session from a cached token when one is there.
		if (!allowLoginUI)
			return null;
		Session s = new Session(activity);
		setActiveSession(s);
		s.openForRead(new OpenRequest(activity).setCallback(callback));
		return s;
	}

	public static Session restoreSession(Context context, Object tokenCache, StatusCallback callback, Bundle bundle) {
		String st = bundle.getString(KEY_STATE);
		if (st == null)
			return null;
		Session s = new Session(context);
		s.state = SessionState.valueOf(st);
		s.account = bundle.getBundle(KEY_ACCOUNT);
		s.addCallback(callback);
		return s;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session == null)
			return;
		bundle.putString(KEY_STATE, session.state.name());
		bundle.putBundle(KEY_ACCOUNT, session.account);
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public void openForRead(OpenRequest request) {
		if (state != SessionState.CREATED)
			throw new UnsupportedOperationException("Session: an attempt was made to open a session that is " + state);
		addCallback(request.callback);
		setState(SessionState.OPENING, null);
		request.activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || state != SessionState.OPENING)
			return false;
		Bundle extras = data == null ? null : data.getExtras();
		if (resultCode == Activity.RESULT_OK && extras != null && extras.getString(EXTRA_ID) != null) {
			account = extras;
			setState(SessionState.OPENED, null);
		} else {
			setState(SessionState.CLOSED_LOGIN_FAILED, new Exception("Log in failed, result " + resultCode));
		}
		return true;
	}

	/** Closes the session and forgets the account; callbacks are not called. */
	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		account = null;
	}

	private void setState(SessionState s, Exception e) {
		state = s;
		for (StatusCallback c : new ArrayList<StatusCallback>(callbacks))
			c.call(this, s, e);
	}
}
