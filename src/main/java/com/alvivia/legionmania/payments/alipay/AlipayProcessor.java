/*
 * A PaymentProcessor whose prepare and show do nothing and whose isAvailable always returns false,
 * so no payment is ever prepared or shown through it.
 */
package com.alvivia.legionmania.payments.alipay;

import com.alvivia.legionmania.HandlerActivity;
import com.alvivia.legionmania.payments.PaymentProcessor;

public class AlipayProcessor implements PaymentProcessor {
    @Override
    public void prepare(final HandlerActivity context) {
    }

    @Override
    public void show(final HandlerActivity context, String cbUrl, String key,
                     String productName, String description,
                     int count, float money, float money2, float pricePerCoin) {
    }

    @Override
    public boolean isAvailable(final HandlerActivity context) {
        return false;
    }
}
