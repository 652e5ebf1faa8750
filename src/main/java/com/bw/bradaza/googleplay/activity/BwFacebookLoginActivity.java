/*
 * Makes the Facebook SDK's active Session ready, then logs in or out as the intent extra asks.
 * onCreate restores a saved session or makes a new one and sets it active. On login, an open
 * session goes straight to a "me" request; otherwise Login() opens one. The shared statusCallback,
 * attached in onStart and removed in onStop, runs the same request once the session opens and
 * passes the user id to BradaZaSDK.performGcLogin. onActivityResult hands the login screen's
 * result back to the session.
 */
package com.bw.bradaza.googleplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bw.bradaza.googleplay.BradaZaCode;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.googleplay.storage.GcLog;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.lang.ref.WeakReference;

/**
 * Runs a Facebook login or logout, chosen by the "loginOrOut" extra; any value other than "login"
 * logs out. It reports to BradaZaSDK with -10 after logout and 10010 on a failed login.
 */
public class BwFacebookLoginActivity extends Activity {
	/**
	 * Static so that close() can finish the most recently created instance from outside; weak so
	 * that a finished instance is not kept.
	 */
	private static WeakReference<Activity> mCon;
	private Session.StatusCallback statusCallback;
	private String loginOrOut;

	private void Login() {
		Session session = Session.getActiveSession();
		// A session never opened or closed can be opened in place. A closed one cannot be
		// reopened, so the else branch lets openActiveSession make a new active session, with true
		// allowing the login UI.
		if (!session.isOpened() && !session.isClosed()) {
			GcLog.info("!session.isOpened() && !session.isClosed()");
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback));
		} else {
			GcLog.info("Login else");
			Session.openActiveSession(this, true, statusCallback);
		}
	}

	// 退出登录
	private void Logout() {
		Session session = Session.getActiveSession();
		// Only a session not yet closed is cleared and reported; finish() runs either way, so an
		// already closed session ends without a message.
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			BradaZaSDK.getInstance().sendAppMsg(BradaZaCode.GC_LOGOUT, null);
		}
		finish();
	}

	public static void close() {
		Activity activity = mCon.get();
		if (activity != null)
			activity.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The session needs the login screen's result to finish opening; it then changes state and
		// calls statusCallback.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCon = new WeakReference<Activity>(this);
		// getExtras() is not null-checked, so the starting intent must carry the extras; only the
		// exact value "login" selects login.
		loginOrOut = this.getIntent().getExtras().getString("loginOrOut");
		GcLog.info("loginOrOut = " + loginOrOut);
		statusCallback = new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				GcLog.info("session = " + session + " state = " + state
						+ " exception = " + exception);
				// OPENING is passed over because the callback fires again when the state settles;
				// any other state that is not open, such as a closed one, is a failed login.
				if (session.isOpened()) {
					Request.executeMeRequestAsync(session,
							new Request.GraphUserCallback() {

								@Override
								public void onCompleted(final GraphUser user,
										Response response) {
									if (user != null) {
										Log.i("Login", "2ID：" + user.getId());
										Log.i("Login", "2名称是：" + user.getName());
										Log.i("Login", "2连接：" + user.getLink());
										Log.i("Login",
												"2用户名：" + user.getUsername());
										Log.i("Login",
												"2图片："
														+ user.getProperty("pic"));
										// The Facebook user id fills both the id argument and the
										// one that the Google+ login fills with a display name.
										BradaZaSDK
												.getInstance()
												.performGcLogin(
														BwFacebookLoginActivity.this,
														user.getId(),
														user.getId(), null);
									} else {
										// A null user, as when the request fails, is reported as a
										// failed login; the activity is left open here.
										BradaZaSDK.getInstance().sendAppMsg(
												BradaZaCode.GC_LOGIN_FAIL, null);
									}
								}
							});
					Log.i("Login", "session2 = " + session);
				} else if (state != SessionState.OPENING) {
					BradaZaSDK.getInstance().sendAppMsg(BradaZaCode.GC_LOGIN_FAIL, null);
					// Only this failure path finishes here; after performGcLogin the activity
					// stays open.
					finish();
					Log.i("Login", "Login fail session2 = " + session);
				}

			}
		};

		Session session = Session.getActiveSession();
		// Tries the session saved by onSaveInstanceState first, else a new one, and makes it
		// active so Login(), onActivityResult, onStart and onStop all find it.
		if (session == null) {
			if (savedInstanceState != null) {
				GcLog.info("savedInstanceState != null");
				session = Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				GcLog.info("session == null");
				session = new Session(this);
			}
			Session.setActiveSession(session);
		}

		if (loginOrOut.equals("login")) {
			if (session.isOpened()) {
				GcLog.info("if (session.isOpened())");
				Request.executeMeRequestAsync(session,
						new Request.GraphUserCallback() {
							@Override
							public void onCompleted(final GraphUser user,
									Response response) {
								if (user != null) {
									Log.i("Login", "1ID：" + user.getId());
									Log.i("Login", "1名称是：" + user.getName());
									Log.i("Login", "1连接：" + user.getLink());
									Log.i("Login", "1用户名：" + user.getUsername());
									Log.i("Login",
											"1图片：" + user.getProperty("pic"));
									BradaZaSDK.getInstance().performGcLogin(
											BwFacebookLoginActivity.this,
											user.getId(), user.getId(), null);
								} else {
									BradaZaSDK.getInstance().sendAppMsg(BradaZaCode.GC_LOGIN_FAIL,
											null);
								}
							}
						});
				Log.i("Login", "session = " + session);
			} else {
				Login();
			}
		} else {
			Logout();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

}
