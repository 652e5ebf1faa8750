/*
 * Drives the web login dialog and the pages beside it through the bridge. Covered are the URLs
 * each page opens with, how the page's login result reaches the app and is saved, the failure
 * codes, the saved-login path that logs in over HTTP without a dialog, and logout.
 */
package com.bw.bradaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;

import com.bw.bradaza.account.GcAccount;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.lite.util.SDKHelper;
import com.bw.bradaza.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginDialogTest extends DialogTestBase {
	static void assertPage(String path, String action, Uri url) {
		// Drops the query so the page path is compared alone, then checks the action and the two
		// ids every SDK page carries.
		assertEquals(BradaZaInterface.SDK_BASE_URL_TEST + path, url.buildUpon().clearQuery().build().toString());
		assertEquals(action, url.getQueryParameter("action"));
		assertEquals("1001", url.getQueryParameter("gid"));
		assertEquals("2001", url.getQueryParameter("cid"));
	}

	@Test
	public void loginPageLogsEachUserInAndTellsTheApp() {
		// Two users in turn show that a second login replaces the first one's saved values.
		for (String user : new String[] { "ann", "bob" }) {
			BradaZaSDK.getInstance().doBradaZaLogin(app);
			Uri url = loaded();
			assertPage("/login.htm", "index", url);
			assertEquals(SDKHelper.getOsAndVersion(), url.getQueryParameter("os"));
			assertEquals(SDKHelper.getUDID(), url.getQueryParameter("udid"));
			assertEquals(SDKHelper.getUUID(), url.getQueryParameter("uuid"));
			assertEquals(SDKHelper.getAndroidId(), url.getQueryParameter("aid"));
			assertEquals("4", url.getQueryParameter("ver1"));

			// Code 0 is success; the page's numeric id, sign and token are passed on unchanged.
			page().notifyLoginResult(0, "", user, user + "#", user + "-sign", user + "-token");
			// Read from the queue before awaitResult lets the app's handler take the 10023
			// message.
			Bundle sent = queued(10023);
			assertEquals(user, sent.getString("userId"));
			assertEquals(user + "#", sent.getString("userNumId"));
			assertEquals(user + "-sign", sent.getString("sign"));
			awaitResult(10023);
			assertEquals(user, BradaZaSDK.getInstance().getGcUserName());
			assertEquals(user + "#", Util.getProperty(app, "SDK.userNumId", ""));
			assertEquals(user + "-token", Util.getProperty(app, "SDK.token", ""));
			// After success the SDK keeps the name, numeric id and token, plus the Yes flag that
			// later makes login skip the page.
			assertEquals("Yes", Util.getProperty(app, "SDK.isAlreadyLogin", ""));
		}
	}

	@Test
	public void loginPageFailuresReachTheAppWithTheirText() {
		BradaZaSDK.getInstance().doBradaZaLogin(app);
		// Page codes 11, 12 and 13 reach the app as results 10021, 10022 and 10024 with the page's
		// text, and no user name is kept.
		page().notifyLoginResult(11, "no such user", "", "", "", "");
		page().notifyLoginResult(12, "bad password", "", "", "", "");
		page().notifyLoginResult(13, "frozen", "", "", "", "");
		assertEquals("no such user", awaitResult(10021));
		assertEquals("bad password", awaitResult(10022));
		assertEquals("frozen", awaitResult(10024));
		assertEquals("", BradaZaSDK.getInstance().getGcUserName());
	}

	@Test
	public void savedLoginLogsInOverHttpInsteadOfThePage() {
		server.addAccount("ann", "pw1");
		server.addAccount("bob", "pw2");
		// With the flag set, login takes the first saved name:password pair, bob's, and logs in
		// through the server's login call, so no dialog opens. A wrong saved password comes back
		// as 10022 with the server's text.
		Util.setProperty(app, "SDK.isAlreadyLogin", "Yes");
		Util.setProperty(app, "WEB.user", "bob:pw2,ann:pw1");
		BradaZaSDK.getInstance().doBradaZaLogin(app);
		awaitResult(10023);
		assertEquals("bob", BradaZaSDK.getInstance().getGcUserName());
		assertNull(ShadowDialog.getLatestDialog());

		Util.setProperty(app, "WEB.user", "ann:pw2");
		BradaZaSDK.getInstance().doBradaZaLogin(app);
		assertEquals("wrong password for ann", awaitResult(10022));
	}

	@Test
	public void quickRegisterMemberCentreAndProfilePagesOpenOnTheirUrls() {
		// Without a login the member centre opens nothing and reports -1.
		GcAccount.getInstance().startMemberCenter(app);
		await(() -> results().contains(-1));
		assertNull(ShadowDialog.getLatestDialog());

		GcAccount.getInstance().startQuickRegister(app);
		assertPage("/login.htm", "quickRegister", loaded());
		assertEquals(SDKHelper.getUDID(), loaded().getQueryParameter("udid"));

		// A success on the quick-register page logs ann in, so the member centre and profile pages
		// carry her name and token.
		page().notifyLoginResult(0, "", "ann", "100001", "s", "tok");
		GcAccount.getInstance().startMemberCenter(app);
		assertPage("/UC.htm", "setUC", loaded());
		assertEquals("ann", loaded().getQueryParameter("un"));
		assertEquals("100001", loaded().getQueryParameter("uid"));
		assertEquals("tok", loaded().getQueryParameter("token"));

		BradaZaInterface bradaZa = new BradaZaInterface("1001", "2001");
		String[] actions = { "updatePassword", "mailStatus", "phoneSecurityCheck", "secretSecurityCheck" };
		// Each profile dialog opens the secure page with its own action.
		for (int i = 0; i < 4; i++) {
			if (i == 0) bradaZa.openProfileUpdatePasswordDialog(app);
			if (i == 1) bradaZa.openProfileUpdateEmailDialog(app);
			if (i == 2) bradaZa.openProfileUpdateMobileDialog(app);
			if (i == 3) bradaZa.openProfileUpdatePasswordProtectDialog(app);
			assertPage("/secure.htm", actions[i], loaded());
			assertEquals("ann", loaded().getQueryParameter("loginId"));
			assertEquals("tok", loaded().getQueryParameter("token"));
			assertEquals("0", loaded().getQueryParameter("osFlag"));
		}
	}

	@Test
	public void logoutClearsTheSavedLogin() {
		BradaZaSDK.getInstance().doBradaZaLogin(app);
		page().notifyLoginResult(0, "", "ann", "100001", "s", "tok");
		awaitResult(10023);
		Util.setProperty(app, "WEB.user", "ann:pw1");
		BradaZaSDK.getInstance().doBradaZaLogout(app);
		assertEquals("", BradaZaSDK.getInstance().getGcUserName());
		assertEquals("", Util.getProperty(app, "SDK.token", "x"));
		// The old dialog is dismissed so the check sees a new one. After logout that dialog opens
		// even though a name:password pair is still saved.
		dialog().dismiss();
		BradaZaSDK.getInstance().doBradaZaLogin(app);
		assertTrue(dialog().isShowing());
	}
}
