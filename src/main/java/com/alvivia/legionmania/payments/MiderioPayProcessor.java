/*
 * Payment processor that posts a pay call to an external platform, with the float money and
 * product key, 200 ms later on the main activity. The static AppChannel.isPaying flag is set here,
 * so repeated show calls while it stays true are ignored. Nothing in this class clears the flag.
 * prepare does nothing and isAvailable reports false.
 */
package com.alvivia.legionmania.payments;

import com.miderio.engine.MiderioPlatform;
import com.alvivia.framework.ui.UIUtility;
import com.alvivia.legionmania.AppChannel;
import com.alvivia.legionmania.HandlerActivity;

public class MiderioPayProcessor implements PaymentProcessor {
    @Override
    public void prepare(final HandlerActivity context) {
    }

    @Override
    public void show(final HandlerActivity context, String cbUrl, final String key,
                     String productName, String description,
                     int count, final float money, float money2, float pricePerCoin) {
        // The check and set are not atomic, so two show calls made at the same moment from
        // different threads could both get past this guard.
        if (!AppChannel.isPaying) {
            AppChannel.isPaying = true;

            HandlerActivity.postRunnable(new Runnable() {
                @Override
                public void run() {
                    MiderioPlatform.getInstance().pay(UIUtility.getMainActivity(), money, key);
                }
            }, 200L);
        }
    }

    @Override
    public boolean isAvailable(final HandlerActivity context) {
        return false;
    }
}
