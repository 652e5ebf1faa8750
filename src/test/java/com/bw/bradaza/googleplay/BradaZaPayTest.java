/*
 * Drives the Google Play pay flow. A charge through the gamecombpay processor starts
 * BwPayMainActivity, and the test answers its purchase request as the store would. The resulting
 * UserDataDao row is confirmed with the StandInServer, which credits the balance, and then the row
 * is deleted; result 20 marks success. The tests also cover a refused order, a cancelled purchase,
 * a logged-out charge, and rows left unconfirmed being confirmed later through getPayTask and
 * checkOrder.
 */
package com.bw.bradaza.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.alvivia.legionmania.AppTestBase;
import com.alvivia.legionmania.payments.PaymentManager;
import com.bw.bradaza.googleplay.activity.BwPayMainActivity;
import com.bw.bradaza.googleplay.storage.UserData;
import com.bw.bradaza.googleplay.storage.UserDataDao;
import com.bw.bradaza.lite.remote.BwPayLite;
import com.bw.bradaza.lite.remote.PaymentInfo;
import com.miderio.util.IabHelper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class BradaZaPayTest extends AppTestBase {
	/**
	 * BradaZaSDK is a singleton, so this field is the same object the app uses.
	 */
	private final BradaZaSDK sdk = BradaZaSDK.getInstance();

	private void show(float money) {
		PaymentManager.getInstance().createPayProcessor("gamecombpay").show(app, null, "gems", "Gems", "", 1, money, money, 1f);
	}

	/** Charges and answers the pay screen BwPayMainActivity starts as Android would build it. */
	private ActivityController<BwPayMainActivity> charge(float money) {
		show(money);
		Intent[] started = new Intent[1];
		// Skips the purchase screen of an earlier charge, which Robolectric still lists as started.
		await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null);
		// setup drives the screen through create, start and resume with the captured intent; that
		// is when it sends the purchase request read next.
		return Robolectric.buildActivity(BwPayMainActivity.class, started[0]).setup();
	}

	@Test
	public void loggedInUserPaysTwoProductsAndTheServerConfirmsEach() {
		login("ann");
		UserDataDao rows = new UserDataDao(app);
		String[] skus = { "legion_gems_100", "legion_gems_550" };
		for (int i = 0; i < 2; i++) {
			ActivityController<BwPayMainActivity> screen = charge(i == 0 ? 1 : 5);
			ShadowActivity.IntentForResult purchase = shadowOf(screen.get()).getNextStartedActivityForResult();
			assertEquals(IabHelper.ACTION_PURCHASE, purchase.intent.getAction());
			assertEquals(skus[i], purchase.intent.getStringExtra(IabHelper.EXTRA_SKU));
			shadowOf(screen.get()).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent());
			// Runs main-looper tasks one at a time, up to 10, and stops as soon as the row exists,
			// so the row is still stored when its order id is compared.
			for (int k = 0; k < 10 && rows.queryAll().isEmpty(); k++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			assertEquals(screen.getIntent().getStringExtra("orderId"), rows.queryAll().get(0).getOrderId());
			int paid = i + 1;
			// The count of result 20 must match the purchases made so far (1, then 2), and the
			// table must be empty again once the server has confirmed the row.
			await(() -> Collections.frequency(results(), 20) == paid && rows.queryAll().isEmpty());
			assertTrue(screen.get().isFinishing());
			screen.pause().stop().destroy();
		}
		// Charges of 1 and 5 add up to a balance of 6.
		assertEquals(Integer.valueOf(6), server.sdkApi.balances.get("ann"));
	}

	@Test
	public void refusedOrderCancelledPurchaseAndLoggedOut() {
		login("bob");
		show(0);
		// The server refuses an order with payValue 0, giving result 21 before any pay screen
		// opens.
		assertTrue(awaitResult(21).startsWith("order refused: payValue 0"));
		ActivityController<BwPayMainActivity> screen = charge(1);
		ShadowActivity shadow = shadowOf(screen.get());
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.get().isFinishing());
		// enableCharge stays false while the pay screen is alive and returns to true once it is
		// destroyed, which allows the next charge.
		assertFalse(sdk.enableCharge);
		screen.pause().stop().destroy();
		assertTrue(sdk.enableCharge);
		assertTrue(new UserDataDao(app).queryAll().isEmpty());

		sdk.doBradaZaLogout(app);
		show(1);
		// After logout, a charge gives result -1.
		awaitResult(-1);
	}

	private String order(String user) {
		// Creates a real order on the server directly through BwPayLite, expecting 20, and returns
		// its order id.
		PaymentInfo info = new PaymentInfo();
		info.userId = user;
		info.productName = "gems";
		info.payValue = 100;
		BwPayLite lite = new BwPayLite();
		assertEquals(20, lite.pay("GooglePlayClient", info));
		return lite.getOrderId();
	}

	private static UserData row(String user, String orderId, String token) {
		// Builds a row as the pay screen stores it: the store order id is "GPA." plus the token,
		// notifyUrl is empty and the count is 0.
		return new UserData(user, orderId, token, Map.of("googleOrderId", "GPA." + token, "notifyUrl", ""), 0);
	}

	@Test
	public void unconfirmedRowsAreConfirmedByGetPayTaskAndCheckOrder() throws Exception {
		UserDataDao rows = new UserDataDao(app);
		rows.insert(row("cat", order("cat"), "tok1"));
		rows.insert(row("cat", order("cat"), "tok2"));
		sdk.getPayTask(app);
		// One getPayTask run confirms one row, the one inserted first, so the row with tok2
		// remains.
		await(() -> results().contains(20) && rows.queryAll().size() == 1);
		assertEquals("tok2", rows.queryAll().get(0).getToken());

		// Reflection reaches the private havePassCharge. While it is false, checkOrder confirms
		// the stored row instead of opening the pay screen. The finally block sets it back so
		// later steps see billing as ready.
		Field passed = BradaZaSDK.class.getDeclaredField("havePassCharge");
		passed.setAccessible(true);
		passed.set(sdk, false); // billing not set up yet
		try {
			sdk.checkOrder(app);
		} finally {
			passed.set(sdk, true);
		}
		await(() -> Collections.frequency(results(), 20) == 2 && rows.queryAll().isEmpty());
		assertEquals(Integer.valueOf(2), server.sdkApi.balances.get("cat"));

		// An order the server does not know stays stored.
		rows.insert(row("cat", "BZ999", "tok3"));
		sdk.getPayTask(app);
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in the order they were queued, so when the latch opens,
		// every task queued earlier has finished. Idling afterwards delivers any results those
		// tasks posted.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		// The unknown order BZ999 stays stored, and no further result 20 arrived.
		assertEquals(1, rows.queryAll().size());
		assertEquals(2, Collections.frequency(results(), 20));

		// With billing set up, checkOrder opens the pay screen instead.
		sdk.checkOrder(app);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(BwPayMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("havePassCharge", false));
	}
}
