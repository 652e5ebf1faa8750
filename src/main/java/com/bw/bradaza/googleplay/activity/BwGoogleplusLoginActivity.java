/*
 * Signs in or out through a PlusClient, and the connection outcome drives both flows. onStart
 * connects and onStop disconnects. In login mode the first connection failure launches its
 * resolution; that result reconnects on OK, or reports a cancel and closes. A successful
 * connection passes the person's id and display name to BradaZaSDK.performGcLogin. In logout mode
 * it instead clears the default account and reconnects, and the failure that follows is reported
 * as logout.
 */
package com.bw.bradaza.googleplay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.bw.bradaza.googleplay.BwR;
import com.bw.bradaza.googleplay.BradaZaCode;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.googleplay.storage.GcLog;
import com.example.android.trivialdrivesample.util.MomentUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;

import java.lang.ref.WeakReference;

/**
 * Google+ login or logout, chosen by the "loginOrOut" extra. It reports to BradaZaSDK with 10010
 * on a failed login, 10020 on a cancel and -10 after logout.
 */
public class BwGoogleplusLoginActivity extends Activity implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		PlusClient.OnAccessRevokedListener {

	/**
	 * Both request codes are handled alike in onActivityResult; dialog ids are a separate space,
	 * so sharing 1 with REQUEST_CODE_SIGN_IN does not clash.
	 */
	private static final int REQUEST_CODE_SIGN_IN = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;

	/**
	 * Set by onConnectionFailed; Login() resolves it, so Login() may only run after a failure has
	 * been stored.
	 */
	private ConnectionResult mConnectionResult;
	private PlusClient mPlusClient;
	/**
	 * Static, so it holds the mode from the most recent onCreate for every callback.
	 */
	private static String loginOrOut;
	private static WeakReference<Activity> mCon;
	/**
	 * Cleared after the first Login(), so only an instance's first connection failure opens the
	 * sign-in screen; later ones in login mode do nothing.
	 */
	private boolean toLogin;

	private void Login() {
		// Without Play services the dialog offers a fix, and its result returns with
		// REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
			showDialog(DIALOG_GET_GOOGLE_PLAY_SERVICES);
			return;
		}

		try {
			// The resolution's result comes back with REQUEST_CODE_SIGN_IN; if its intent can't be
			// sent, the client just reconnects.
			mConnectionResult.startResolutionForResult(this,
					REQUEST_CODE_SIGN_IN);
		} catch (IntentSender.SendIntentException e) {
			GcLog.info("Login catch mPlusClient.connect();");
			mPlusClient.connect();
		}
	}

	private void Logout() {
		GcLog.info("mPlusClient.isConnected() = " + mPlusClient.isConnected());
		if (mPlusClient.isConnected()) {
			// With no default account the reconnect fails, and onConnectionFailed in logout mode
			// then reports the logout and closes.
			mPlusClient.clearDefaultAccount();
			mPlusClient.disconnect();
			mPlusClient.connect();
		}
	}

	public static void close() {
		Activity activity = mCon.get();
		if (activity != null)
			activity.finish();
	}

	@Override
	public void onAccessRevoked(ConnectionResult status) {
		GcLog.info("onAccessRevoked");
		if (!status.isSuccess()) {
			mPlusClient.disconnect();
		}
		mPlusClient.connect();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GcLog.info("onActivityResult requestCode = " + requestCode + "\n"
				+ "resultCode = " + resultCode);
		if (requestCode == REQUEST_CODE_SIGN_IN
				|| requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
			if (resultCode == RESULT_OK && !mPlusClient.isConnected()
					&& !mPlusClient.isConnecting()) {
				// 1.如果当前的结果是正常的,PlusClient没有连接和没有正在连接中,就连接PlusClient
				mPlusClient.connect();
			} else if (resultCode == RESULT_CANCELED) {
				// 2.resultCode为cancel,会走这个分支
				GcLog.info("resultCode == RESULT_CANCELED");
				BradaZaSDK.getInstance().sendAppMsg(BradaZaCode.GC_LOGIN_CANCEL, null);
				close();
			} else if (resultCode != RESULT_OK) {
				// resultCode不是正常的时候,调用close方法
				close();
			}
		}
	}

	/*
	 * 连接成功的回调
	 * 
	 * @see
	 * com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks
	 * #onConnected(android.os.Bundle)
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		GcLog.info("onConnected and loginOrOut = " + loginOrOut);
		String accountName = (mPlusClient.getCurrentPerson() != null) ? mPlusClient
				.getCurrentPerson().getDisplayName()
				: getString(BwR.string.unknown_person);
		// These checks run in both modes: without a person or an id, the login-fail code is sent
		// and the activity closes.
		if (mPlusClient.getCurrentPerson() != null) {
			GcLog.info("id = " + mPlusClient.getCurrentPerson().getId());
			if (mPlusClient.getCurrentPerson().getId() != null) {
				if (loginOrOut.equals("login")) {
					BradaZaSDK.getInstance().performGcLogin(
							this,
							mPlusClient.getCurrentPerson().getId(),
							accountName, null);
				} else {
					Logout();
				}
			} else {
				BradaZaSDK.getInstance().sendAppMsg(BradaZaCode.GC_LOGIN_FAIL, null);
				close();
			}
		} else {
			BradaZaSDK.getInstance().sendAppMsg(BradaZaCode.GC_LOGIN_FAIL, null);
			close();
		}
	}

	/*
	 * 连接失败的回调
	 * 
	 * @see
	 * com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener
	 * #onConnectionFailed(com.google.android.gms.common.ConnectionResult)
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		GcLog.info("onConnectionFailed result = " + result);
		// Stored before Login(), which resolves this result; toLogin drops only after the attempt.
		mConnectionResult = result;
		GcLog.info("loginOrOut = " + loginOrOut);
		if (loginOrOut.equals("login")) {
			if (toLogin) {
				Login();
				toLogin = false;
			}
		} else {
			// 退出登录
			BradaZaSDK.getInstance().sendAppMsg(BradaZaCode.GC_LOGOUT, null);
			// Any failure in logout mode counts as logged out, whether the account was just
			// cleared or none was signed in.
			close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCon = new WeakReference<Activity>(this);
		toLogin = true;
		// Extras are not null-checked, so the starting intent must carry them.
		loginOrOut = this.getIntent().getExtras().getString("loginOrOut");
		GcLog.info("loginOrOut = " + loginOrOut);
		// Login and logout each connect their own client, bound to this activity.
		mPlusClient = new PlusClient.Builder(this, this, this)
				.setActions(MomentUtil.ACTIONS).build();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_GET_GOOGLE_PLAY_SERVICES:
			int errorCode = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);

			// Services may be back by the time the dialog is built, so null shows none; a
			// recoverable error gets the Play services fix dialog, and anything else gets a plain
			// message.
			if (errorCode == ConnectionResult.SUCCESS) {
				return null;
			}

			if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
				return GooglePlayServicesUtil.getErrorDialog(errorCode, this,
						REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
			}

			return new AlertDialog.Builder(this)
					.setMessage(BwR.string.plus_generic_error).setCancelable(
							true).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	/*
	 * 断开后的回调
	 * 
	 * @see
	 * com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks
	 * #onDisconnected()
	 */
	@Override
	public void onDisconnected() {
		GcLog.info("onDisconnected");
		mPlusClient.connect();
	}

	@Override
	public void onStart() {
		GcLog.info("onStart");
		super.onStart();
		// Connecting is what starts either flow, through onConnected or onConnectionFailed.
		mPlusClient.connect();
	}

	@Override
	public void onStop() {
		GcLog.info("onStop");
		mPlusClient.disconnect();
		super.onStop();
	}

}
