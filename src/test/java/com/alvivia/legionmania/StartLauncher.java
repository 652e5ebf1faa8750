package com.alvivia.legionmania;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.bradaza.lordoflegion.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start command (see README): the stand-in server, then StartActivity under Robolectric, printing the app's log. */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String port = res.getString(res.getIdentifier("server_port", "string", "com.bradaza.lordoflegion"));
		StandInServer server = StandInServer.start(Integer.parseInt(port));
		try {
			Robolectric.buildActivity(StartActivity.class).setup();
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
			System.out.println("StartActivity started; stand-in server on 127.0.0.1:" + port);
		} finally {
			server.stop();
		}
	}
}
