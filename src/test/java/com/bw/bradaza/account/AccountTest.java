/*
 * Tests GcAccount's two login paths against the StandInServer. Auto login registers a generated
 * account once and keeps its user id and password in the app's properties for later runs. Game
 * login uses a given user and password. 10023 marks success, and 10022 carries the server's error
 * text.
 */
package com.bw.bradaza.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvivia.legionmania.AppTestBase;
import com.bw.bradaza.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AccountTest extends AppTestBase {
	@Test
	public void autoLoginRegistersOnceThenLogsInWithTheKeptAccount() {
		GcAccount.getInstance().startAutoLogin(app);
		awaitResult(10023);
		// The account is kept just after the result is sent.
		await(() -> Util.getProperty(app, "SDK.auto.pass", "").length() > 0);
		String user = Util.getProperty(app, "SDK.auto.userId", "");
		// Generated user ids and passwords are four letter-digit pairs, for example a1b2c3d4.
		assertTrue(user, user.matches("([a-z][0-9]){4}"));
		assertTrue(Util.getProperty(app, "SDK.auto.pass", "").matches("([a-z][0-9]){4}"));
		assertEquals(user, GcAccount.getInstance().getGcUserName());

		ShadowLog.clear();
		// With SDK.userId cleared, the kept auto account is the only source, so the second start
		// must log in with it instead of registering again.
		Util.setProperty(app, "SDK.userId", "");
		GcAccount.getInstance().startAutoLogin(app);
		awaitResult(10023);
		assertEquals(user, Util.getProperty(app, "SDK.auto.userId", ""));
		assertEquals(user, GcAccount.getInstance().getGcUserName());

		Util.setProperty(app, "SDK.auto.pass", "x1y2");
		GcAccount.getInstance().startAutoLogin(app);
		// A changed kept password makes the same auto login fail with the server's message.
		assertEquals("wrong password for " + user, awaitResult(10022));
	}

	@Test
	public void gameLoginChecksUserAndPassword() {
		server.addAccount("ann", "pw1");
		server.addAccount("bob", "pw2");
		for (String[] account : new String[][] { { "ann", "pw1" }, { "bob", "pw2" } }) {
			ShadowLog.clear();
			GcAccount.getInstance().startGameLogin(app, account[0], account[1]);
			awaitResult(10023);
			assertEquals(account[0], GcAccount.getInstance().getGcUserName());
		}
		GcAccount.getInstance().startGameLogin(app, "ann", "pw2");
		assertEquals("wrong password for ann", awaitResult(10022));
		ShadowLog.clear();
		GcAccount.getInstance().startGameLogin(app, "zed", "pw1");
		assertEquals("unknown user zed", awaitResult(10022));
		// A failed login leaves the user of the last successful login in place.
		assertEquals("bob", GcAccount.getInstance().getGcUserName());
	}
}
