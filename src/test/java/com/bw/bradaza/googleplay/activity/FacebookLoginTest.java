/*
 * Tests the Facebook login path. doFacebookLogin starts BwFacebookLoginActivity, which opens a
 * Session.ACTION_LOGIN screen. The test answers that screen with an id and name, and the app logs
 * in the user "facebook_" plus the id, with result 10023. Logout, a second account getting its own
 * user id, and a cancelled sign-in giving 10010 are covered as well.
 */
package com.bw.bradaza.googleplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.legionmania.AppTestBase;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class FacebookLoginTest extends AppTestBase {
	private final BradaZaSDK sdk = BradaZaSDK.getInstance();

	@Before
	public void noSession() {
		// Each test starts with no active session.
		Session.setActiveSession(null);
	}

	/** Builds the login activity from the intent the app started, as Android would. */
	private Activity started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BwFacebookLoginActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs the activity's create, start and resume; that is when it opens the sign-in
		// screen that signIn answers.
		return Robolectric.buildActivity(BwFacebookLoginActivity.class, intent).setup().get();
	}

	/** Answers the sign-in screen the login activity opened. */
	private static void signIn(Activity fb, int result, String id, String name) {
		ShadowActivity.IntentForResult screen = shadowOf(fb).getNextStartedActivityForResult();
		assertEquals(Session.ACTION_LOGIN, screen.intent.getAction());
		// The id and name come back as extras on the result intent; on cancel they are null.
		shadowOf(fb).receiveResult(screen.intent, result,
				new Intent().putExtra(Session.EXTRA_ID, id).putExtra(Session.EXTRA_NAME, name));
	}

	@Test
	public void facebookLoginLogsInTheSignedInAccount() {
		sdk.doFacebookLogin(app);
		Activity fb = started();
		signIn(fb, Activity.RESULT_OK, "5001", "Ann");
		assertEquals("login ok: facebook_5001", awaitResult(10023));
		assertEquals("facebook_5001", sdk.getGcUserName());
		assertTrue(fb.isFinishing());
	}

	@Test
	public void logoutThenASecondAccountGetsItsOwnUserAndACancelGives10010() {
		sdk.doFacebookLogin(app);
		signIn(started(), Activity.RESULT_OK, "5001", "Ann");
		awaitResult(10023);
		// The first user's numeric id is kept so the second account can be checked to get a
		// different one.
		int first = sdk.getGcUserId();

		sdk.doFacebookLogout(app);
		Activity out = started();
		// Logout also goes through the activity, which reports -10, finishes and leaves the
		// session closed.
		awaitResult(-10);
		assertTrue(out.isFinishing());
		assertTrue(Session.getActiveSession().isClosed());

		ShadowLog.clear();
		sdk.doFacebookLogin(app);
		signIn(started(), Activity.RESULT_OK, "5002", "Bob");
		awaitResult(10023);
		assertEquals("facebook_5002", sdk.getGcUserName());
		assertNotEquals(first, sdk.getGcUserId());

		// Dropping the closed session lets the next login open the sign-in screen again.
		Session.setActiveSession(null);
		sdk.doFacebookLogin(app);
		Activity fb = started();
		signIn(fb, Activity.RESULT_CANCELED, null, null);
		awaitResult(10010);
		assertTrue(fb.isFinishing());
	}
}
