/*
 * Tests NotifyService, which polls the server for one user's messages and shows each one as
 * notification 10000. The first test follows the app: going to the background starts the service
 * with the server address, user id and a 600 interval, and coming back stops it. The other tests
 * build the service directly with interval 1 and feed it messages through the StandInServer or a
 * local HttpServer. They check what is shown and what is skipped, and that polling carries on past
 * a down server or a non-JSON reply.
 */
package com.alvivia.legionmania.desktopnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alvivia.legionmania.AppTestBase;
import com.alvivia.legionmania.StartActivity;
import com.alvivia.server.ServerProtocal;
import com.bradaza.lordoflegion.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public class NotifyServiceTest extends AppTestBase {
	private ServiceController<NotifyService> service;

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	private void startService(String ip, String uid) {
		Intent intent = new Intent(app, NotifyService.class).putExtra(ServerProtocal.ip, ip)
				.putExtra(ServerProtocal.uid, uid).putExtra(ServerProtocal.notifyInternal, 1);
		// create followed by startCommand runs onCreate and then onStartCommand, as the system
		// would, with flags 0 and start id 1.
		service = Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);
	}

	private Notification shown() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// 10000 is the id the service posts under; null means nothing is shown.
		return shadowOf(nm).getNotification(10000);
	}

	private Notification awaitShown() {
		await(() -> shown() != null);
		return shown();
	}

	private static void assertShows(Notification n, String title, String content) {
		assertEquals(title, shadowOf(n).getContentTitle());
		assertEquals(content, shadowOf(n).getContentText());
	}

	@Test
	public void backgroundStartsServiceThatShowsServerMessagesAndForegroundStopsIt() throws Exception {
		login("ann");

		ShadowApplication shadowApp = shadowOf(app.getApplication());
		// Empties the list of stopped services, so that the getNextStoppedService check after
		// restart sees only the stop caused by coming back.
		while (shadowApp.getNextStoppedService() != null) {
			// the stop of the first start
		}
		// Pausing and stopping the activity puts the app in the background, which starts the
		// service.
		controller.pause().stop();
		Intent started = shadowApp.getNextStartedService();
		assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
		assertEquals("127.0.0.1:" + port(), started.getStringExtra(ServerProtocal.ip));
		assertEquals("ann", started.getStringExtra(ServerProtocal.uid));
		assertEquals(600, started.getIntExtra(ServerProtocal.notifyInternal, 0));
		controller.restart();
		assertEquals(NotifyService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

		server.queueNotice("ann", "Legion", "Your troops are ready");
		// Lowering the interval extra from 600 to 1 means the test does not wait out the long
		// interval between polls.
		started.putExtra(ServerProtocal.notifyInternal, 1);
		service = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
		Notification n = awaitShown();
		assertShows(n, "Legion", "Your troops are ready");
		assertEquals(R.drawable.icon, n.icon);
		assertEquals(StartActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// A message of a later poll, past the interval, shows too.
		Thread.sleep(1100);
		server.queueNotice("ann", "Castle", "Your castle is attacked");
		// Notification 10000 is reused, so the newer message replaces the first instead of showing
		// next to it.
		await(() -> "Castle".equals(shadowOf(shown()).getContentTitle()));
		assertShows(shown(), "Castle", "Your castle is attacked");

		// Stopping the service takes its notification away.
		service.destroy();
		service = null;
		// Destroying the service cancels notification 10000.
		assertNull(shown());
	}

	@Test
	public void onePollShowsOneNotificationAndOnlyForItsUid() {
		// Queues a message for another user and two for this one. The first poll shows only the
		// first message for this uid.
		server.queueNotice("bob", "Bob's", "not for ann");
		server.queueNotice("ann", "First", "one");
		server.queueNotice("ann", "Second", "two");
		startService("127.0.0.1:" + port(), "ann");
		assertShows(awaitShown(), "First", "one");
	}

	@Test
	public void serverDownOrNotJsonShowsNothingAndPollingGoesOn() throws Exception {
		int port;
		// Binding port 0 and closing the socket gives a free port that nothing listens on, so the
		// early polls are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		startService("127.0.0.1:" + port, "ann");
		Thread.sleep(1500);
		assertNull(shown());

		// body is an array so the handler lambda can see a later change to it. hits counts the
		// polls that were answered.
		String[] body = { "<html>busy</html>" };
		AtomicInteger hits = new AtomicInteger();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/game/android_msg.php", ex -> {
			byte[] b = body[0].getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
			hits.incrementAndGet();
		});
		http.start();
		try {
			// Two answered HTML polls with nothing shown prove a non-JSON reply is ignored and
			// polling goes on.
			await(() -> hits.get() >= 2);
			assertNull(shown());
			// The reply switches to a JSON array of title/content objects, the form the service
			// does show.
			body[0] = "[{\"title\":\"Back\",\"content\":\"online\"}]";
			assertShows(awaitShown(), "Back", "online");
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void timeStringsReadHourMinutesSeconds() {
		NotifyService s = Robolectric.buildService(NotifyService.class).create().get();
		// 3725 s is 1 h, 2 min and 5 s. 59 s reads "1m" rather than "59s".
		assertEquals("1h2m5s", s.toHourMinSecString(3725));
		assertEquals("1m", s.toMinSecString(59));
	}
}
