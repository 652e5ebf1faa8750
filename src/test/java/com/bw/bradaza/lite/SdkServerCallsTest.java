/*
 * Checks the SDK's calls to its server end to end against the test server: game-zone login, device
 * activation, the update check, coin spending and its paged records, visitor accounts and JSON
 * parsing. Calls through BradaZaSDK and GcAccount answer asynchronously, so call() reads the
 * result line the app logs. Lite calls block, so offMain() runs them on a worker thread.
 * BwConsumeRecordTask answers through a callback, which records() collects. Tests set the server's
 * balances and version fields directly before calling.
 */
package com.bw.bradaza.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alvivia.legionmania.AppTestBase;
import com.bw.bradaza.account.GcAccount;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.lite.model.ConsumeItem;
import com.bw.bradaza.lite.model.LoginResp;
import com.bw.bradaza.lite.remote.BaseLite;
import com.bw.bradaza.lite.remote.BwConsumeLite;
import com.bw.bradaza.lite.remote.BwVisitorChangeLite;
import com.bw.bradaza.lite.remote.BwVisitorLoginLite;
import com.bw.bradaza.lite.task.BwConsumeRecordTask;
import com.bw.bradaza.lite.util.JsonAdapter;
import com.bw.bradaza.lite.util.SDKHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;

public class SdkServerCallsTest extends AppTestBase {
	private final BradaZaSDK sdk = BradaZaSDK.getInstance();
	private final GcAccount account = GcAccount.getInstance();

	/** Runs an app call and waits for the one result it sends: "code msg text". */
	private String call(Runnable r) {
		// Results are counted before the call so the wait ends only on a result this call added.
		// The n-th "BradaZa result " log line is then taken as its text, which holds only while
		// results are logged in the order they are counted.
		int n = results().size();
		r.run();
		await(() -> results().size() > n);
		List<String> lines = appLog().stream().filter(l -> l.startsWith("BradaZa result ")).collect(Collectors.toList());
		return lines.get(n).substring("BradaZa result ".length());
	}

	/** A lite's blocking call, off the main thread as the app makes it. */
	private static <T> T offMain(Callable<T> c) throws Exception {
		// The lites block on their HTTP request, so each call runs on its own single-thread
		// executor. get fails with a TimeoutException after 20 s rather than hanging the test, and
		// shutdown in finally lets the worker end either way.
		ExecutorService ex = Executors.newSingleThreadExecutor();
		try {
			return ex.submit(c).get(20, TimeUnit.SECONDS);
		} finally {
			ex.shutdown();
		}
	}

	private Object[] records(String user, String page) {
		// A one-element array lets the callback lambda hand back its code, total and item list;
		// the wait polls until the callback has filled it.
		Object[][] got = new Object[1][];
		new BwConsumeRecordTask(app, (r, total, items) -> got[0] = new Object[] { r, total, items }).execute(user, page);
		await(() -> got[0] != null);
		return got[0];
	}

	private int consume(BwConsumeLite lite, String user, int cents, String extra) throws Exception {
		return offMain(() -> lite.consume(GcSdkLite.getInstance().getGameId(), GcSdkLite.getInstance().getChannelId(),
				user, cents, "s1", extra, null));
	}

	@Test
	public void loggedInUserEntersGameServerZones() {
		login("ann");
		assertEquals("10090 msg ann entered zone s1", call(() -> sdk.doGameServerLogin(app, "s1")));
		assertEquals("10090 msg ann entered zone s2", call(() -> account.doGameServerLogin(app, "ann", "s2")));
	}

	@Test
	public void gameServerLoginRefusedOrWithoutUser() {
		login("ann");
		// An empty zone sent through the SDK reaches the server and is refused there, while
		// GcAccount's call with an empty zone throws IllegalArgumentException at once. After
		// logout there is no user, and the call yields -1 with a null msg.
		assertEquals("10091 msg zone login refused for ann in zone ", call(() -> sdk.doGameServerLogin(app, "")));
		assertEquals("10091 msg zone login refused for bob in zone s1", call(() -> account.doGameServerLogin(app, "bob", "s1")));
		assertThrows(IllegalArgumentException.class, () -> account.doGameServerLogin(app, "ann", ""));
		sdk.doBradaZaLogout(app);
		assertEquals("-1 msg null", call(() -> sdk.doGameServerLogin(app, "s1")));
	}

	@Test
	public void activationReportsTheDeviceAndHandsOnTheServersMsg() {
		String device = SDKHelper.getModel() + " (" + SDKHelper.getUDID() + "_" + SDKHelper.getUUID() + "_"
				+ SDKHelper.getAndroidId() + ") activated";
		assertEquals("10062 msg device " + device, call(() -> sdk.doActivation(app)));
		// The server counts activations per device key, so the second call, through GcAccount, is
		// reported as the second time.
		assertEquals("10062 msg device " + device + " again, 2 times", call(() -> account.doActivtion(app)));
	}

	@Test
	public void updateOffersTheDownloadOnlyWhenTheServerHasANewerVersion() throws Exception {
		// The private handler field is swapped by reflection for one that records each message's
		// Bundle and then passes the message to the original handler, so the test sees the data
		// the app receives.
		Field f = BradaZaSDK.class.getDeclaredField("handler");
		f.setAccessible(true);
		Handler appHandler = (Handler) f.get(sdk);
		List<Bundle> sent = new ArrayList<Bundle>();
		f.set(sdk, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				sent.add(m.getData());
				appHandler.handleMessage(m);
			}
		});
		server.sdkApi.latestVersion = "1.10.0";
		server.sdkApi.downloadUrl = "http://127.0.0.1/lol-1.10.apk";
		// Versions compare as numbers part by part: 10 beats 9, so 1.10.0 is newer than 1.9.3
		// although it sorts lower as text.
		assertEquals("7 msg version 1.10.0 replaces 1.9.3", call(() -> sdk.doUpdate(app, "1.9.3")));
		assertEquals("http://127.0.0.1/lol-1.10.apk", sent.get(0).getString("downloadUrl"));
		assertEquals("-4 msg 1.10.0 is up to date", call(() -> sdk.doUpdate(app, "1.10.0")));
		assertNull(sent.get(1).getString("downloadUrl"));
	}

	@Test
	public void consumeSpendsCoinsAndRefusesMoreThanTheBalance() throws Exception {
		server.sdkApi.balances.put("ann", 50);
		server.sdkApi.balances.put("bob", 3);
		BwConsumeLite ann = new BwConsumeLite(), bob = new BwConsumeLite();
		// Balances are set in whole coins while the lite works in cents. Ann's 50 coins less 1200
		// cents leave 3800 cents, and bob's 3 coins cover exactly 300. 3900 cents exceed ann's
		// 3800, so the server refuses with 10051 and her balance stays the same.
		assertEquals(10052, consume(ann, "ann", 1200, "sword"));
		assertEquals(3800, ann.getBalanceInCent());
		assertEquals(10052, consume(bob, "bob", 300, "shield"));
		assertEquals(0, bob.getBalanceInCent());
		assertEquals(10051, consume(ann, "ann", 3900, "castle"));
		assertEquals(3800, ann.getBalanceInCent());
	}

	@Test
	public void consumeRecordsComeByPageInTheServersOrder() throws Exception {
		server.sdkApi.balances.put("cara", 100);
		BwConsumeLite lite = new BwConsumeLite();
		// Cara's 100 coins cover all twelve purchases of 1 to 12 coins, 78 in all. With 10 records
		// a page, page 2 holds only the 11th and 12th, in that order, and page 1 holds a full ten.
		for (int i = 1; i <= 12; i++) {
			consume(lite, "cara", i * 100, "item" + i);
		}
		Object[] page2 = records("cara", "2");
		assertEquals(1, page2[0]);
		assertEquals(12, page2[1]);
		@SuppressWarnings("unchecked")
		List<ConsumeItem> items = (List<ConsumeItem>) page2[2];
		assertEquals("item11 11, item12 12", items.stream().map(c -> c.getExtraData() + " " + c.getConsumeValue())
				.collect(Collectors.joining(", ")));
		assertEquals(10, ((List<?>) records("cara", "1")[2]).size());
		assertEquals(-1, records("cara", "two")[0]);
	}

	@Test
	public void visitorGetsOneIdPerDeviceAndBecomesANamedAccount() throws Exception {
		String gid = GcSdkLite.getInstance().getGameId(), cid = GcSdkLite.getInstance().getChannelId();
		BwVisitorLoginLite first = new BwVisitorLoginLite(), again = new BwVisitorLoginLite();
		// Both logins come from the same device, so the second gets the same numeric id as the
		// first.
		assertEquals(1, (int) offMain(() -> first.login(gid, cid)));
		assertEquals(1, (int) offMain(() -> again.login(gid, cid)));
		assertEquals(first.getUserNumId(), again.getUserNumId());
		BwVisitorChangeLite change = new BwVisitorChangeLite();
		// The first change names the visitor vera; the second is refused with 10072 because the
		// name is then taken.
		assertEquals(10071, (int) offMain(() -> change.change("vera", "pw", null, gid)));
		assertEquals(10072, (int) offMain(() -> change.change("vera", "pw2", "v@example.org", gid)));
		// The named account keeps the visitor's id.
		account.startGameLogin(app, "vera", "pw");
		awaitResult(10023);
		assertEquals(first.getUserNumId(), account.getGcUserId());
	}

	@Test
	public void visitorIdKeepsTheAndroidIdWhenThePhoneStateIsDenied() throws Exception {
		String gid = GcSdkLite.getInstance().getGameId(), cid = GcSdkLite.getInstance().getChannelId();
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid42");
		SDKHelper.init(app); // as the app's start does
		BwVisitorLoginLite lite = new BwVisitorLoginLite();
		assertEquals(1, (int) offMain(() -> lite.login(gid, cid)));
		// With the phone-state permission denied, the visitor id is still built from the device
		// ids, ending with the Android id set above.
		assertEquals("visitor gc_" + gid + "_" + SDKHelper.getUDID() + "_" + SDKHelper.getUUID() + "_aid42",
				lite.getMsgBase());
	}

	@Test
	public void answerWithANullOptionalFieldStillParses() throws Exception {
		LoginResp resp = (LoginResp) JsonAdapter.fromJson("{\"code\":10023,\"msg\":\"ok\",\"extMap\":null}", LoginResp.class);
		assertEquals(10023, resp.getCode());
		assertNull(resp.getExtMap());
	}

	@Test
	public void unreachableOrNon200ServerGivesMinusOne() {
		login("ann");
		// The appended path makes every request go to a path the server answers with 404. Stopping
		// the server then makes the host unreachable, and both cases must end in -1.
		BaseLite.HOST_TEST += "/missing";
		assertEquals("-1 msg null", call(() -> sdk.doGameServerLogin(app, "s1")));
		assertEquals(-1, records("ann", "1")[0]);
		server.stop();
		BaseLite.HOST_TEST = "http://127.0.0.1:" + port();
		assertEquals("-1 msg null", call(() -> sdk.doActivation(app)));
	}
}
