/*
 * Drives in-app purchases through the megajoypay pay processor: the purchase screen it starts, the
 * result handed back for it, the success, cancel and failure reports logged for the app, the
 * isPaying flag and the local purchase database. Stored purchases are re-sent from
 * MiderioPlatform's background threads, so joinLeakage ends them after each test. The last test
 * checks what a fresh StartActivity consumes and re-sends.
 */
package com.miderio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvivia.legionmania.AppChannel;
import com.alvivia.legionmania.AppTestBase;
import com.alvivia.legionmania.StartActivity;
import com.alvivia.legionmania.payments.PaymentManager;
import com.bw.bradaza.googleplay.BradaZaSDK;
import com.miderio.util.IabHelper;
import com.miderio.util.IabResult;
import com.miderio.util.Purchase;
import com.miderio.util.PurchaseDatabase;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class MiderioPayTest extends AppTestBase {
	/** Waits for the leak re-send threads; interrupted, one ends its 30 s sleep and resets its flag. */
	private static void joinLeakage(boolean interrupt) throws InterruptedException {
		// A thread counts as MiderioPlatform's if any frame's class name starts with that class's
		// name, nested classes included. Each such thread is joined for at most 5 s, once.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().startsWith(MiderioPlatform.class.getName())) {
					if (interrupt) {
						t.interrupt();
					}
					t.join(5000);
					break;
				}
			}
		}
	}

	@After
	public void endLeakageSleep() throws InterruptedException {
		joinLeakage(true);
	}

	private Intent startPay(String sku) {
		PaymentManager.getInstance().createPayProcessor("megajoypay").show(app, null, sku, sku, "", 1, 1f, 1f, 1f);
		// Idling 200 ms lets the processor's delayed posts run before the purchase screen is
		// looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ShadowActivity.IntentForResult screen = shadowOf(app).getNextStartedActivityForResult();
		// Request code 100001 and the SKU extra show the screen belongs to this purchase.
		assertEquals(100001, screen.requestCode);
		assertEquals(sku, screen.intent.getStringExtra(IabHelper.EXTRA_SKU));
		return screen.intent;
	}

	private static List<String> successes() {
		return appLog().stream().filter(l -> l.startsWith("Miderio onPaymentSuccess ")).collect(Collectors.toList());
	}

	private void pay(String sku) {
		int before = successes().size();
		// The OK result comes with an empty intent. Success is the next "Miderio onPaymentSuccess"
		// line, which must name the SKU, and paying must have ended.
		shadowOf(app).receiveResult(startPay(sku), Activity.RESULT_OK, new Intent());
		await(() -> successes().size() == before + 1);
		assertTrue(successes().get(before).contains("\"productId\":\"" + sku + "\""));
		assertFalse(AppChannel.isPaying);
	}

	private List<Purchase> stored() {
		String uid = BradaZaSDK.getInstance().getGcUserName();
		// With no logged-in user, purchases are looked up under the empty string.
		return new PurchaseDatabase(app).getLocalPurchase("7", uid == null ? "" : uid);
	}

	@Test
	public void paysTwoProductsAndStoresEachOrderOnce() {
		pay("legion_gems_100");
		pay("legion_gems_550");
		List<Purchase> stored = stored();
		assertEquals(2, stored.size());
		Purchase first = stored.get(0);
		assertEquals("legion_gems_100", first.getSku());
		// A purchase just paid is stored with a call-server count of 0, and its success line
		// carries the purchase's JSON and signature.
		assertEquals(0, first.getCallServerCount());
		assertEquals("Miderio onPaymentSuccess " + first.getOriginalJson() + " signature " + first.getSignature(),
				successes().get(0));

		// Play reports the same order consumed again: not stored nor reported twice.
		MiderioPlatform.getInstance().mConsumeFinishedListener.onConsumeFinished(first, new IabResult(0, "again"));
		assertEquals(2, stored().size());
		assertEquals(2, successes().size());
	}

	@Test
	public void cancelledOrFailedPurchaseIsReportedAndPayingEnds() {
		Intent screen = startPay("legion_gems_1200");
		// A second purchase asked for while the first screen is open starts no screen.
		PaymentManager.getInstance().createPayProcessor("megajoypay").show(app, null, "legion_gems_100", "", "", 1, 1f, 1f, 1f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(shadowOf(app).getNextStartedActivityForResult());
		shadowOf(app).receiveResult(screen, Activity.RESULT_CANCELED, null);
		assertTrue(appLog().contains("Miderio onPaymentCanceled"));
		assertFalse(AppChannel.isPaying);

		// RESULT_FIRST_USER counts as a failure; neither the cancel nor the failure stores an
		// order.
		shadowOf(app).receiveResult(startPay("legion_gems_1200"), Activity.RESULT_FIRST_USER, null);
		assertTrue(appLog().contains("Miderio onPaymentFailed"));
		assertFalse(AppChannel.isPaying);
		assertTrue(stored().isEmpty());
	}

	@Test
	public void startConsumesOwnedPurchaseAndResendsStoredOnesButNotRemoved() throws InterruptedException {
		// Waits for any re-send threads still running before this test pays.
		joinLeakage(false);
		pay("legion_gems_100");
		pay("legion_gems_550");
		// The removed order must not be re-sent at start.
		MiderioPlatform.getInstance().removePurchase(stored().get(0).getOrderId());
		// Bought on Play, but the game stopped before consuming it.
		IabHelper play = new IabHelper(app, "local-play-key");
		Purchase[] owned = new Purchase[1];
		// Launching the flow and answering it directly leaves an owned purchase that was never
		// consumed.
		play.launchPurchaseFlow(app, "legion_gems_1200", 7, (result, p) -> owned[0] = p, "");
		play.handleActivityResult(7, Activity.RESULT_OK, null);

		// Clearing the log makes successes() count only what the start reports.
		ShadowLog.clear();
		Robolectric.buildActivity(StartActivity.class).setup();
		// At start the remaining stored order, legion_gems_550, is re-sent once, raising its count
		// to 1. The owned purchase is consumed and stored with count 0, and each gives one success
		// line.
		await(() -> stored().size() == 2 && stored().get(0).getCallServerCount() == 1 && successes().size() == 2);
		List<Purchase> stored = stored();
		assertEquals("legion_gems_550", stored.get(0).getSku());
		assertEquals(owned[0].getOrderId(), stored.get(1).getOrderId());
		assertEquals(0, stored.get(1).getCallServerCount());
		assertTrue(successes().contains("Miderio onPaymentSuccess " + stored.get(0).getOriginalJson() + " signature " + stored.get(0).getSignature()));
		assertTrue(successes().contains("Miderio onPaymentSuccess " + owned[0].getOriginalJson() + " signature " + owned[0].getSignature()));
	}
}
