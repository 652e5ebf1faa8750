/*
 * Stand-in for Play services' PlusClient. The signed-in account is the device's: an Android
 * account of type ACCOUNT_TYPE, its Google+ profile in the user data KEY_ID and KEY_DISPLAY_NAME.
 * Each connect() answers on the main looper, also when already connected: onConnected(null) when
 * the device has such an account, else onConnectionFailed with a result whose resolution starts the account screen (ACTION_SIGN_IN,
 * the requested actions in EXTRA_ACTIONS); that screen (a test) adds the account and answers.
 */
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient {
	public static final String ACCOUNT_TYPE = "com.google", KEY_ID = "id", KEY_DISPLAY_NAME = "displayName";
	public static final String ACTION_SIGN_IN = "com.google.android.gms.plus.SIGN_IN", EXTRA_ACTIONS = "actions";

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final Context context;
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failed;
		private String[] actions = {};

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
			this.context = context;
			this.callbacks = callbacks;
			this.failed = failed;
		}

		public Builder setActions(String... actions) {
			this.actions = actions;
			return this;
		}

		public PlusClient build() {
			return new PlusClient(this);
		}
	}

	private final Builder b;
	private final AccountManager am;
	private Account account;
	private boolean connecting;

	private PlusClient(Builder b) {
		this.b = b;
		am = AccountManager.get(b.context);
	}

	public void connect() {
		if (connecting)
			return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!connecting)
					return;
				connecting = false;
				Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
				account = accounts.length > 0 ? accounts[0] : null;
				if (account != null) {
					b.callbacks.onConnected(null);
				} else {
					b.failed.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
							new Intent(ACTION_SIGN_IN).putExtra(EXTRA_ACTIONS, b.actions)));
				}
			}
		});
	}

	/** Drops the connection (or a connect under way) without calling onDisconnected. */
	public void disconnect() {
		connecting = false;
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/** Forgets the device's account, so the next connect needs the account screen again. */
	public void clearDefaultAccount() {
		// Removes every com.google account from the device, whereas Play services only forgets
		// which account this app chose.
		for (Account a : am.getAccountsByType(ACCOUNT_TYPE))
			am.removeAccountExplicitly(a);
	}

	/** The connected account's profile; null when not connected or the account has no Google+ id. */
	public Person getCurrentPerson() {
		String id = account == null ? null : am.getUserData(account, KEY_ID);
		return id == null ? null : new Person(id, am.getUserData(account, KEY_DISPLAY_NAME));
	}
}
