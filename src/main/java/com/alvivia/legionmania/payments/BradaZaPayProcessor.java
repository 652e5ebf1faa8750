/*
 * Payment processor that hands a purchase to an external SDK on the main activity. show stores the
 * key and posts a runnable through HandlerActivity.postRunnable. The runnable charges money2
 * truncated to int, with the key and an extra JSON string holding the app channel id and goods id.
 * prepare does nothing and isAvailable reports false.
 */
package com.alvivia.legionmania.payments;

import com.bw.bradaza.googleplay.BradaZaSDK;
import com.alvivia.framework.ui.UIUtility;
import com.alvivia.legionmania.AppChannel;
import com.alvivia.legionmania.HandlerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BradaZaPayProcessor implements PaymentProcessor {
    /**
     * Kept so getExtra, which runs later inside the posted runnable, can read it. A second show
     * before the runnable runs overwrites it.
     */
    private String key;
    @Override
    public void prepare(final HandlerActivity context) {}

    @Override
    public void show(final HandlerActivity context, String cbUrl, final String key,
                     String productName, String description,
                     int count, final float money, final float money2, float pricePerCoin) {
        this.key = key;
        HandlerActivity.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The int cast drops the fraction, so 4.99 is charged as 4.
                BradaZaSDK.getInstance().doCharge(UIUtility.getMainActivity(), (int)money2, key, "001",
                        getExtra());
            }
        });
    }


    @Override
    public boolean isAvailable(final HandlerActivity context) {
        return false;
    }

    private String getExtra() {
        // Returned unchanged, as an empty string, if building the JSON throws.
        String extra = "";
        JSONObject json = new JSONObject();
        try {
            json.put("channel", AppChannel.channelId);
            json.put("goods_id", key);

            extra = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extra;
    }
}
