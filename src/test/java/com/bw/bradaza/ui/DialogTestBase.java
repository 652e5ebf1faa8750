/*
 * Helpers for the dialog tests, all about the latest dialog shown: its WebView's shadow, the last
 * URL loaded, the "android" bridge and queued result messages.
 */
package com.bw.bradaza.ui;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.alvivia.legionmania.AppTestBase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Plays the web pages: the latest dialog, the URL its WebView was asked to load, its android bridge. */
public abstract class DialogTestBase extends AppTestBase {
	static GcWebViewDialog dialog() {
		return (GcWebViewDialog) ShadowDialog.getLatestDialog();
	}

	static ShadowWebView web() {
		return shadowOf(dialog().webView);
	}

	static Uri loaded() {
		return Uri.parse(web().getLastLoadedUrl());
	}

	/** The data of a result message still queued for the app's handler. */
	static Bundle queued(int what) {
		// Walks the main looper's private message list from mMessages along the next links and
		// returns the first match without removing it, so a result's Bundle can be read before the
		// handler takes it; null when none is queued.
		for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
				m = ReflectionHelpers.getField(m, "next")) {
			if (m.what == what) {
				return m.getData();
			}
		}
		return null;
	}

	static GcWebViewDialog.AndroidBridge page() {
		return (GcWebViewDialog.AndroidBridge) web().getJavascriptInterface("android");
	}
}
