/*
 * Base class for the Robolectric tests. Before each test it resets per-run flags on the SDK
 * singletons, starts the StandInServer on the port named by the app's server_port resource, and
 * builds StartActivity through its full set-up. After each test it stops the server. Subclasses
 * wait for asynchronous work with await. They read what the app did from its log lines under its
 * own tag: results() and awaitResult parse lines of the form "BradaZa result <code> msg <text>".
 */
package com.alvivia.legionmania;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.res.Resources;
import android.os.Looper;

import com.bradaza.lordoflegion.standin.StandInServer;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the stand-in server and the app (StartActivity) as the launcher would, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer server;
	protected ActivityController<StartActivity> controller;
	protected StartActivity app;

	@Before
	public void startApp() throws Exception {
		// Clearing the log first keeps result lines from an earlier test in the same JVM out of
		// this test's results().
		ShadowLog.clear();
		// A fresh process: the singletons' per-run flags start over.
		BradaZaSDK.getInstance().enableCharge = true;
		AppChannel.isPaying = false;
		server = StandInServer.start(port());
		// The normal permission the install grants; Robolectric grants none by itself.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		controller = Robolectric.buildActivity(StartActivity.class).setup();
		app = controller.get();
		// Runs whatever the activity posted during set-up, so each test starts from an idle main
		// thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs a BradaZa user in as a saved login does: over HTTP against the stand-in. */
	protected void login(String user) {
		server.addAccount(user, "pw");
		// The saved login is "user:pw", matching the account just added. 10023 is the code the
		// login tests expect on success, together with their "login ok" messages.
		Util.setProperty(app, "WEB.user", user + ":pw");
		Util.setProperty(app, "SDK.isAlreadyLogin", "Yes");
		BradaZaSDK.getInstance().doBradaZaLogin(app);
		awaitResult(10023);
	}

	protected static int port() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Looks up server_port in the com.bradaza.lordoflegion package, so the tests and the app
		// use the same port. parseInt throws if the value is not a number.
		return Integer.parseInt(res.getString(res.getIdentifier("server_port", "string", "com.bradaza.lordoflegion")));
	}

	/** Runs the main looper, letting background work go on, until the condition holds (10 s at most). */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round first runs pending main-looper tasks, so callbacks posted by background
			// threads arrive before the check. The time-out is tested after the condition, so a
			// condition that holds on the last round still passes.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// The short sleep gives background threads time to work between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** What the app logged under its own tag, in order. */
	protected static List<String> appLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartActivity")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The BradaZa result codes the app received, in order. */
	protected static List<Integer> results() {
		List<Integer> codes = new ArrayList<Integer>();
		for (String line : appLog()) {
			if (line.startsWith("BradaZa result ")) {
				// Word [2] is the code; for example, "BradaZa result 20 msg ok" gives 20.
				codes.add(Integer.valueOf(line.split(" ")[2]));
			}
		}
		return codes;
	}

	/** Waits for a BradaZa result with this code and answers the msg it carried. */
	protected static String awaitResult(int code) {
		await(() -> results().contains(code));
		for (String line : appLog()) {
			// Returns the msg of the first line with this code, so the earliest one wins when the
			// code appears more than once. Returns null when no line has a " msg " part.
			if (line.startsWith("BradaZa result " + code + " msg ")) {
				return line.substring(("BradaZa result " + code + " msg ").length());
			}
		}
		return null;
	}
}
