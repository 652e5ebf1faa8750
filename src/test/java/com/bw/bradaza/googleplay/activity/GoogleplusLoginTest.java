/*
 * Tests the Google+ login path. doGoogleplusLogin starts BwGoogleplusLoginActivity, which opens a
 * PlusClient.ACTION_SIGN_IN screen. The test answers by adding an account with a profile to
 * AccountManager, and the app logs in "googleplus_" plus the profile id, with result 10023. Logout
 * removes the account and reports -10, even when nobody has logged in. A cancel gives 10020, and
 * an account whose profile has no id gives 10010.
 */
package com.bw.bradaza.googleplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvivia.legionmania.AppTestBase;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.google.android.gms.plus.PlusClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class GoogleplusLoginTest extends AppTestBase {
	private final BradaZaSDK sdk = BradaZaSDK.getInstance();

	private Activity started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BwGoogleplusLoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BwGoogleplusLoginActivity.class, intent).setup().get();
	}

	/** Acts as the account screen: puts the account (profile id may be null) on the device and answers. */
	private void signIn(Activity gp, int result, String name, String id) {
		ShadowActivity.IntentForResult[] screen = new ShadowActivity.IntentForResult[1];
		// The sign-in screen is awaited rather than read at once, because it may open only after
		// set-up has finished.
		await(() -> (screen[0] = shadowOf(gp).getNextStartedActivityForResult()) != null);
		assertEquals(PlusClient.ACTION_SIGN_IN, screen[0].intent.getAction());
		if (result == Activity.RESULT_OK) {
			Bundle profile = new Bundle();
			profile.putString(PlusClient.KEY_DISPLAY_NAME, name);
			// Leaving out KEY_ID produces an account whose profile has no id, the case that ends
			// in 10010.
			if (id != null)
				profile.putString(PlusClient.KEY_ID, id);
			// The account is put on the device before the result is delivered, so it is already
			// there when the activity handles RESULT_OK. A cancel adds no account.
			AccountManager.get(app).addAccountExplicitly(new Account(name, PlusClient.ACCOUNT_TYPE), null, profile);
		}
		// The result carries no data; the only account details given are those put in
		// AccountManager above.
		shadowOf(gp).receiveResult(screen[0].intent, result, null);
	}

	@Test
	public void googleplusLoginLogsInTheAccountPutOnTheDevice() {
		sdk.doGoogleplusLogin(app);
		Activity gp = started();
		signIn(gp, Activity.RESULT_OK, "Ann", "7001");
		assertEquals("login ok: googleplus_7001", awaitResult(10023));
		assertEquals("googleplus_7001", sdk.getGcUserName());
		assertTrue(gp.isFinishing());
	}

	@Test
	public void logoutClearsTheAccountThenASecondAccountGetsItsOwnUser() {
		sdk.doGoogleplusLogin(app);
		signIn(started(), Activity.RESULT_OK, "Ann", "7001");
		awaitResult(10023);
		// The first user's numeric id is kept so the second account can be checked to get a
		// different one.
		int first = sdk.getGcUserId();

		sdk.doGoogleplusLogout(app);
		Activity out = started();
		awaitResult(-10);
		assertTrue(out.isFinishing());
		// Logout leaves no account of PlusClient.ACCOUNT_TYPE on the device.
		assertEquals(0, AccountManager.get(app).getAccountsByType(PlusClient.ACCOUNT_TYPE).length);

		ShadowLog.clear();
		sdk.doGoogleplusLogin(app);
		signIn(started(), Activity.RESULT_OK, "Bob", "7002");
		awaitResult(10023);
		assertEquals("googleplus_7002", sdk.getGcUserName());
		assertNotEquals(first, sdk.getGcUserId());
	}

	@Test
	public void logoutBeforeAnyLoginGivesMinus10() {
		// Logging out with no earlier login still goes through the activity, reports -10 and
		// finishes.
		sdk.doGoogleplusLogout(app);
		Activity out = started();
		awaitResult(-10);
		assertTrue(out.isFinishing());
	}

	@Test
	public void cancelGives10020AndAnAccountWithoutProfileGives10010() {
		sdk.doGoogleplusLogin(app);
		Activity gp = started();
		signIn(gp, Activity.RESULT_CANCELED, null, null);
		awaitResult(10020);
		assertTrue(gp.isFinishing());

		// A new login after the cancel starts a fresh activity and a fresh sign-in screen.
		sdk.doGoogleplusLogin(app);
		gp = started();
		signIn(gp, Activity.RESULT_OK, "Cid", null);
		awaitResult(10010);
		assertTrue(gp.isFinishing());
	}
}
