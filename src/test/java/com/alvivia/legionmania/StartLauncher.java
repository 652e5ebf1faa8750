/*
 * A launcher rather than a check. It waits until StartActivity has logged anything, then prints
 * every log line except LifecycleMonitor's, followed by the server address.
 */
package com.alvivia.legionmania;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start command (see README): the stand-in server, then StartActivity, printing what the app logged. */
public class StartLauncher extends AppTestBase {
	@Test
	public void start() throws Exception {
		await(() -> appLog().size() > 0);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (!item.tag.equals("LifecycleMonitor")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		System.out.println("StartActivity started; stand-in server on 127.0.0.1:" + port());
	}
}
