/*
 * Exercises the web dialog from the page's side: the JavaScript bridge's property store, id
 * getters and download request, which links stay in the dialog and which leave it, and each way
 * the dialog closes with what it reports. Each test opens a dialog through startQuickRegister and
 * reaches it through DialogTestBase's helpers.
 */
package com.bw.bradaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.bw.bradaza.account.GcAccount;
import com.bw.bradaza.lite.util.SDKHelper;
import com.bw.bradaza.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DialogBridgeTest extends DialogTestBase {
	@Test
	public void bridgeAnswersIdsKeepsValuesAndOpensDownloads() {
		// The saved login values are written before the dialog opens, so the bridge's getters have
		// them to return.
		Util.setProperty(app, "SDK.userId", "ann");
		Util.setProperty(app, "SDK.userNumId", "100001");
		Util.setProperty(app, "SDK.token", "tok");
		GcAccount.getInstance().startQuickRegister(app);
		GcWebViewDialog.AndroidBridge page = page();
		// Values set from the page persist as app properties and read back through the bridge; a
		// key never set reads as an empty string.
		page.set("WEB.user", "ann:pw1");
		assertEquals("ann:pw1", Util.getProperty(app, "WEB.user", ""));
		assertEquals("ann:pw1", page.get("WEB.user"));
		assertEquals("", page.get("unset"));
		// The first two values are the ids the tests initialise GcAccount with; the others echo
		// the properties set above and SDKHelper's device ids.
		assertEquals(Arrays.asList("1001", "2001", "100001", "ann", "tok"),
				Arrays.asList(page.gid(), page.cid(), page.uid(), page.un(), page.token()));
		assertEquals(Arrays.asList(SDKHelper.getUDID(), SDKHelper.getUUID(), SDKHelper.getAndroidId()),
				Arrays.asList(page.udid(), page.uuid(), page.aid()));

		// An http download is handed to the system as a VIEW intent for that URL.
		page.downloadAndInstall("Game", "http://127.0.0.1/download/lol.apk");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/download/lol.apk"), view.getData());
	}

	@Test
	public void linksOffTheSdkServerAndNonWebDownloadsLeaveTheDialog() {
		GcAccount.getInstance().startQuickRegister(app);
		String start = web().getLastLoadedUrl();
		// A link off the SDK host returns true, so the WebView does not load it and the last
		// loaded URL is unchanged; instead it is opened through an external VIEW intent.
		assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(dialog().webView, "http://pages.example/offer.htm"));
		assertEquals(start, web().getLastLoadedUrl());
		assertEquals(Uri.parse("http://pages.example/offer.htm"), shadowOf(app).getNextStartedActivity().getData());
		// The list is cleared so the next check sees only intents started by the file download.
		shadowOf(app).clearNextStartedActivities();
		// A file URL is not opened: no activity starts.
		page().downloadAndInstall("Game", "file:///data/data/com.bradaza.lordoflegion/shared_prefs/bradaza.xml");
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void closeBackAndGcsdkLinksEndTheDialog() {
		List<Integer> exits = new ArrayList<Integer>();
		GcWebViewDialog.setExitCallBack(exits::add);
		GcAccount.getInstance().startQuickRegister(app);
		// Closing from the page dismisses the dialog and passes 90000 to the exit callback.
		page().close();
		assertFalse(dialog().isShowing());
		assertEquals(Arrays.asList(90000), exits);

		GcAccount.getInstance().startQuickRegister(app);
		// With history to go back to, Back stays in the dialog and hands the page a javascript:
		// URL. Without history, Back closes the dialog and the app gets result 99999, while the
		// exit list stays unchanged.
		web().setCanGoBack(true);
		dialog().onBackPressed();
		assertTrue(dialog().isShowing());
		assertTrue(web().getLastLoadedUrl().startsWith("javascript:"));
		web().setCanGoBack(false);
		dialog().onBackPressed();
		assertFalse(dialog().isShowing());
		awaitResult(99999);

		GcWebViewDialog.setExitCallBack(exits::add);
		GcAccount.getInstance().startQuickRegister(app);
		WebViewClient client = web().getWebViewClient();
		// A page on the SDK host loads inside the same dialog, which stays open and reports
		// nothing. The gcsdk link then closes it and reports 90001.
		assertTrue(client.shouldOverrideUrlLoading(dialog().webView, "http://127.0.0.1/sdk-web/next.htm"));
		assertEquals("http://127.0.0.1/sdk-web/next.htm", web().getLastLoadedUrl());
		assertTrue(dialog().isShowing());
		assertEquals(Arrays.asList(90000), exits);
		client.shouldOverrideUrlLoading(dialog().webView, "gcsdk://to_app");
		assertFalse(dialog().isShowing());
		assertEquals(Arrays.asList(90000, 90001), exits);
	}

	@Test
	public void closingCrossEndsTheDialogAndReportsOnlyTopLevel() {
		// Both dialogs close on the cross, but only the top-level one may report 99999. The looper
		// is idled so that any posted results are delivered before counting.
		for (boolean top : new boolean[] { true, false }) {
			GcWebViewDialog cross = new GcWebViewDialog(app, "http://127.0.0.1/sdk-web/x.htm", true, true, top);
			cross.show();
			cross.dialogTitle.getChildAt(1).performClick();
			assertFalse(cross.isShowing());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Collections.frequency(results(), 99999));
	}
}
