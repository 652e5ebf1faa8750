/*
 * Checks that starting the app points both SDKs at the local server and sets the game and channel
 * ids. It then checks that a logged-in user's charge through the gamecombpay processor opens
 * BwPayMainActivity with the store product id and with the charge check passed.
 */
package com.alvivia.legionmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvivia.legionmania.payments.PaymentManager;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.googleplay.activity.BwPayMainActivity;
import com.bw.bradaza.lite.remote.BaseLite;
import com.bw.bradaza.ui.BradaZaInterface;

import org.junit.Test;

public class StartActivityTest extends AppTestBase {
	@Test
	public void startSetsUpBothSdksFromTheSettingsAndBillingIsReady() {
		// Billing set-up reports back later, so the test waits for onPayInit with code 0 before
		// checking anything.
		await(() -> appLog().stream().anyMatch(l -> l.startsWith("Miderio onPayInit 0")));
		assertEquals("http://127.0.0.1:" + port(), BaseLite.HOST_TEST);
		assertEquals("http://127.0.0.1:" + port() + "/sdk-web", BradaZaInterface.SDK_BASE_URL_TEST);
		assertEquals("1001", BradaZaSDK.getInstance().getGameId());
		assertEquals(7, AppChannel.channelId);

		// A logged-in user's charge gets past the billing check to the pay screen.
		login("ann");
		PaymentManager.getInstance().createPayProcessor("gamecombpay").show(app, null, "gems", "Gems", "", 1, 1f, 1f, 1f);
		Intent[] started = new Intent[1];
		// The pay screen is polled for, because the charge check finishes in the background before
		// the screen starts.
		await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(BwPayMainActivity.class.getName(), started[0].getComponent().getClassName());
		// The product "gems" at 1 reaches the pay screen as its store id, legion_gems_100.
		assertEquals("legion_gems_100", started[0].getStringExtra("point"));
		assertFalse(results().contains(-11));
		assertTrue(started[0].getBooleanExtra("havePassCharge", false));
	}
}
