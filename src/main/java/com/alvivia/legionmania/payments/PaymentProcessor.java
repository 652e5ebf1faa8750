/*
 * Contract every payment channel implements. prepare sets the channel up, isAvailable says whether
 * it can be offered, and show starts a purchase from the callback URL, product key, text, count
 * and prices.
 */
package com.alvivia.legionmania.payments;

import com.alvivia.legionmania.HandlerActivity;

public interface PaymentProcessor
{
    public void prepare(HandlerActivity context);
    public boolean isAvailable(HandlerActivity context);
    public void show(HandlerActivity context, String cbUrl, String key, String productName, String description,
                     int count, float money, float money2, float pricePerCoin);
}
