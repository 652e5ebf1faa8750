/*
 * Sends info, debug and error lines to the Android log under one tag, only while the static
 * enabled flag, false at start, is true.
 */
package com.bw.bradaza.googleplay.storage;

import android.util.Log;

public class GcLog {
	public static boolean enabled = false;

	public static void info(String info) {
		if (enabled)
			Log.i("GCSDKBRANCH", info);
	}

	public static void debug(String debug) {
		if (enabled)
			Log.d("GCSDKBRANCH", debug);
	}

	public static void error(String error) {
		if (enabled)
			Log.e("GCSDKBRANCH", error);
	}
}
