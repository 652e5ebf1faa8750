/*
 * Checks that PaymentManager maps each of these channel names to its processor class. It also
 * checks that none of those processors reports itself available or starts an activity when shown,
 * and that an empty or unknown name gives null.
 */
package com.alvivia.legionmania.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvivia.legionmania.AppTestBase;
import com.alvivia.legionmania.payments.alipay.AlipayProcessor;

import java.time.Duration;

import org.junit.Test;

public class PaymentManagerTest extends AppTestBase {
	@Test
	public void otherChannelsAreNotAvailableAndUnknownNamesGiveNone() {
		PaymentManager manager = PaymentManager.getInstance();
		String[] names = { "alipay", "mokredit", "yjpay", "ndpay", "sevengapay" };
		Class<?>[] types = { AlipayProcessor.class, Mo9PayProcessor.class, YjPayProcessor.class,
				NdPayProcessor.class, SevengaPayProcessor.class };
		for (int i = 0; i < names.length; i++) {
			PaymentProcessor pay = manager.createPayProcessor(names[i]);
			assertEquals(types[i], pay.getClass());
			assertFalse(pay.isAvailable(app));
			pay.show(app, null, "legion_gems_100", "Gems", "", 1, 1f, 1f, 1f);
		}
		// One second of main-looper time lets any delayed start that show posted run, before the
		// check that no activity started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(manager.createPayProcessor(""));
		assertNull(manager.createPayProcessor("paypal"));
	}
}
