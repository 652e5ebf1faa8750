/*
 * Checks partner logins started from the login page's bridge: which partners the page is told
 * about and which activity each one starts.
 */
package com.bw.bradaza.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.googleplay.activity.BwFacebookLoginActivity;
import com.bw.bradaza.googleplay.activity.BwGoogleplusLoginActivity;
import com.bw.bradaza.model.JSEncoding;

import org.junit.Test;

public class PartnerLoginTest extends DialogTestBase {
	/** Opens the login dialog and answers the bridge its page talks to. */
	private GcWebViewDialog.AndroidBridge loginBridge() {
		BradaZaSDK.getInstance().doBradaZaLogin(app);
		return page();
	}

	private String startPartner(GcWebViewDialog.AndroidBridge bridge, String pid) {
		// The page's JSON is passed JSEncoding-encoded. The started activity is polled for, must
		// be asked to log in, and is identified by its class name.
		bridge.startPartnerLogin(pid, JSEncoding.encode("{\"pid\":\"" + pid + "\"}"));
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("login", started[0].getStringExtra("loginOrOut"));
		return started[0].getComponent().getClassName();
	}

	@Test
	public void thePageListsTheRegisteredPartnersAndStartsTheirLogin() {
		GcWebViewDialog.AndroidBridge bridge = loginBridge();
		assertArrayEquals(new String[] { "gp", "fb" }, bridge.getPartnerSupported());
		assertEquals(BwFacebookLoginActivity.class.getName(), startPartner(bridge, "fb"));
		assertEquals(BwGoogleplusLoginActivity.class.getName(), startPartner(bridge, "gp"));
	}

	@Test
	public void aPartnerNobodyRegisteredGivesMinus2() {
		// A partner id with no registered activity gives result -2 and starts nothing.
		loginBridge().startPartnerLogin("tw", JSEncoding.encode("{}"));
		awaitResult(-2);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
