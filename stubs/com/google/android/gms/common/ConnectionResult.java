/*
 * Stand-in for Play services' ConnectionResult: the outcome of a connect. A failed one may carry
 * the screen that resolves it (here the account screen PlusClient names).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SUCCESS = 0, SIGN_IN_REQUIRED = 4;
	private final int code;
	private final Intent resolution;

	/**
	 * Takes an Intent, where Play services' ConnectionResult takes a PendingIntent for the
	 * resolution.
	 */
	public ConnectionResult(int code, Intent resolution) {
		this.code = code;
		this.resolution = resolution;
	}

	public boolean isSuccess() {
		return code == SUCCESS;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (resolution == null)
			throw new IntentSender.SendIntentException("No resolution for result " + code);
		activity.startActivityForResult(resolution, requestCode);
	}

	@Override
	public String toString() {
		return "ConnectionResult{code=" + code + ", resolution=" + resolution + "}";
	}
}
