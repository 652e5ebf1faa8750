/*
 * Stand-in for Play services' GooglePlayServicesUtil. Play services are always present here.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class GooglePlayServicesUtil {
	public static final String ACTION_FIX = "com.google.android.gms.FIX";

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** Every failure this stand-in knows is one the user can fix. */
	public static boolean isUserRecoverableError(int code) {
		// Play services answers true only for a missing, outdated, disabled or invalid install.
		return code != ConnectionResult.SUCCESS;
	}

	/** A dialog whose button starts the screen that fixes the error, for result with requestCode. */
	public static Dialog getErrorDialog(final int code, final Activity activity, final int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + code)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						activity.startActivityForResult(new Intent(ACTION_FIX).putExtra("code", code), requestCode);
					}
				}).create();
	}
}
