/*
 * Wraps an IabHelper in-app billing flow behind a process-wide singleton and reports every outcome
 * to one PaymentHandler. init must run first to build the helper and the PurchaseDatabase;
 * startAndDoLeakage then records the channel and user, runs billing setup and, on success, queries
 * inventory and replays stored purchases. Owned items found by the query, and items bought through
 * pay whose SKU matches the one last requested, are consumed; each successful consumption is saved
 * to the database and passed to onPaymentSuccess. doLeakage resends stored purchases to the
 * handler on a background thread, and release disposes the helper and closes the database.
 */
package com.miderio.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miderio.handler.PaymentHandler;
import com.miderio.util.IabHelper;
import com.miderio.util.IabResult;
import com.miderio.util.Inventory;
import com.miderio.util.Purchase;
import com.miderio.util.PurchaseDatabase;

import java.util.List;

public class MiderioPlatform {
    private PurchaseDatabase purchaseDatabase;
    private PaymentHandler paymentHandler;
    private Context ctx;
    private IabHelper iabHelper;

    private String currentSku;

    private List<String> moreSkus;

    private String channelId;
    private String uid;

    /**
     * Gate that keeps doLeakage from running its replay loop again while a run is in progress; it
     * is cleared at the start of a run and set back at its end or on any exception.
     */
    private boolean callServerFinished = true;

    public Context getContext() {
        return ctx;
    }

    private static MiderioPlatform instance;

    /**
     * The instance is created on the first call and shared afterwards, so init and the state it
     * sets are seen by every caller.
     */
    public static final MiderioPlatform getInstance() {
        if (instance == null) {
            instance = new MiderioPlatform();
        }
        return instance;
    }

    static final String TAG = "MiderioPlaform";

    /**
     * Must run before any other billing call, since every other method uses iabHelper or
     * purchaseDatabase without a null check; context is also cast to Activity when pay launches a
     * purchase.
     */
    public void init(Context context, String publicKey, List<String> moreSkus,
                     PaymentHandler paymentHandler) {
        this.ctx = context;
        this.moreSkus = moreSkus;
        this.paymentHandler = paymentHandler;
        iabHelper = new IabHelper(context, publicKey);
        iabHelper.enableDebugLogging(true);
        purchaseDatabase = new PurchaseDatabase(context);
    }

    /**
     * channelId is kept as text, so 7 becomes "7", because the database calls take strings for
     * both channel and user.
     */
    public void startAndDoLeakage(int channelId, String uid) {
        this.channelId = channelId + "";
        this.uid = uid;
        try {
            // Setup finishes asynchronously; only a successful result goes on to query inventory
            // and replay stored purchases.
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        complain("Problem setting up in-app billing: " + result);
                        if (paymentHandler != null) {
                            paymentHandler.onPayInit(-1, result.toString());
                        }

                        return;
                    } else {
                        if (paymentHandler != null) {
                            paymentHandler.onPayInit(0, result.toString());
                        }
                        doLeakageAndQueryInventory();
                    }
                }
            });
        } catch (Exception ex) {
            // When setup throws, the handler is still told that init finished with code 0, and is
            // then sent DO_QUERYINVENTRY_LEAKAGE through handleMessage.
            if (paymentHandler != null) {
                paymentHandler.onPayInit(0, ex.getMessage());
            }
            Log.e(TAG, ex.getMessage());
            if (paymentHandler != null) {
                paymentHandler.handleMessage(DO_QUERYINVENTRY_LEAKAGE);
            }
        }
    }

    public void doQueryInventory() {

        try {
            Log.d(TAG, "Starting Querying inventory.");
            // Passing true and the configured SKU list asks for item details of those SKUs along
            // with what the user owns; the result comes back in mGotInventoryListener.
            iabHelper.queryInventoryAsync(true, moreSkus,
                    mGotInventoryListener);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Looks for any SKU from moreSkus that the user still owns, so a purchase bought but not yet
     * consumed is consumed and reported on the next start.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                // A failed query ends here silently apart from the log; the handler is not
                // notified.
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG,
                    "Query inventory was successful." + result.toString());

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */

            // Consume the first owned item found; the consume callback reports it
            for (String skuName : moreSkus) {

                // The loop returns after starting one consumption, so with two owned SKUs only the
                // first in moreSkus is consumed on this query.
                Purchase purchase = inventory.getPurchase(skuName);
                if (purchase != null
                        && verifyDeveloperPayload(purchase)) {
                    iabHelper.consumeAsync(
                            purchase, mConsumeFinishedListener);
                    return;
                }
            }

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        // Shared by the inventory query and by the purchase flow, so every consumed purchase, old
        // or new, is stored and reported through this one path.
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (result.isSuccess()) {
                // successfully consumed, so we store the purchase locally and
                // report it.
                Log.d(TAG, "Consumption successful. Provisioning.");
                // The purchase is saved under the channel and user set by startAndDoLeakage, so
                // those must be set before any consumption completes.
                int insertResult = purchaseDatabase.addPurchase(channelId, uid,
                        purchase.getOrderId(), purchase.getSku(),
                        purchase.getPurchaseState(),
                        purchase.getPurchaseTime(),
                        purchase.getDeveloperPayload(),
                        purchase.getOriginalJson(), purchase.getSignature());
                // The handler only hears of success when the insert returns a positive result; a
                // failed insert leaves the purchase consumed but neither stored nor reported.
                if (insertResult > 0 && paymentHandler != null) {
                    // 购买成功
                    paymentHandler.onPaymentSuccess(purchase.getOriginalJson(),
                            purchase.getSignature());

                }

            } else {
                // On a failed consumption, complain and onPaymentFailed run only when a handler is
                // set.
                if (paymentHandler != null) {
                    // 购买失败
                    complain("Error while consuming: " + result);
                    paymentHandler.onPaymentFailed();
                }
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
            /*
             * TODO: verify that the developer payload of the purchase is
             * correct. It will be the same one that you sent when initiating the
             * purchase.
             * 
             * WARNING: Locally generating a random string when starting a
             * purchase and verifying it here might seem like a good approach,
             * but this will fail in the case where the user purchases an item
             * on one device and then uses your app on a different device,
             * because on the other device you will not have access to the
             * random string you originally generated.
             * 
             * So a good developer payload has these characteristics:
             * 
             * 1. If two different users purchase an item, the payload is
             * different between them, so that one user's purchase can't be
             * replayed to another user.
             * 
             * 2. The payload must be such that you can verify it even when the
             * app wasn't the one who initiated the purchase flow (so that items
             * purchased by the user on one device work on other devices owned
             * by the user).
             * 
             * Using your own server to store and verify developer payloads
             * across app installations is recommended.
             */

        return true;
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Receives the outcome of launchPurchaseFlow once onActivityResult has passed the result
        // on to the helper.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                // Oh noes!
                if (paymentHandler != null) {

                    // A -1005 response is reported as a cancel, not a failure, so the handler gets
                    // onPaymentCanceled only.
                    if (result.getResponse() == -1005) {
                        paymentHandler.onPaymentCanceled();
                    } else {

                        // Response 7 gets its own "already purchased" message, but still ends in
                        // onPaymentFailed like any other error.
                        if (result.getResponse() == 7) {
                            complain(TAG + "already purchased item.");

                        } else {
                            complain(TAG + " Error purchasing: " + result);
                        }
                        paymentHandler.onPaymentFailed();
                    }
                }

                return;
            }

            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // Only the SKU last passed to pay is consumed; a successful purchase of any other SKU
            // is not consumed or reported here.
            if (purchase.getSku().equals(currentSku)) {
                // the item just bought is consumable, so consume it.
                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                try {
                    iabHelper.consumeAsync(
                            purchase, mConsumeFinishedListener);
                } catch (Exception ex) {
                    complain(ex.getMessage());
                }
            }
        }
    };
    /**
     * Message code sent to the handler when billing setup throws, as the signal to query inventory
     * and replay purchases.
     */
    public static int DO_QUERYINVENTRY_LEAKAGE = 1;

    /**
     * The inventory query runs asynchronously, so the replay thread started by doLeakage runs
     * alongside it rather than after it.
     */
    public void doLeakageAndQueryInventory() {
        doQueryInventory();
        doLeakage();
    }

    /**
     * Replays purchases stored in the database for the current channel and user to
     * onPaymentSuccess, one at a time, on a new thread, and adds one to each stored call count
     * after it is sent.
     */
    public void doLeakage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A second call while a run is active returns at once without replaying
                    // anything.
                    if (callServerFinished) {
                        callServerFinished = false;
                        List<Purchase> localPurchases = purchaseDatabase.getLocalPurchase(channelId, uid);
                        if (localPurchases != null && paymentHandler != null) {
                            for (int i = 0; i < localPurchases.size(); i++) {
                                Purchase p = localPurchases.get(i);
                                if (p != null) {
                                    paymentHandler.onPaymentSuccess(p.getOriginalJson(), p.getSignature());
                                    // The count is taken from the loaded Purchase plus one, so a
                                    // purchase loaded with count 2 is stored as 3.
                                    purchaseDatabase.updateCallServerCount(p.getOrderId(), p.getCallServerCount() + 1);
                                    // Waits 30 seconds after each purchase, so three stored
                                    // purchases keep this thread busy for about 90 seconds.
                                    Thread.sleep(30000);
                                }
                            }
                        }
                        callServerFinished = true;
                    }

                } catch (Exception ex) {
                    callServerFinished = true;
                    Log.e(TAG, ex.getMessage());
                }
            }
        }).start();

    }

    /**
     * Builds the dialog from ctx, so it needs a context that can show a dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Errors go to the log and, when a handler is set, to its onDebug callback; nothing is shown
     * to the user.
     */
    public void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        if (paymentHandler != null) {
            paymentHandler.onDebug(message);
        }
    }

    /**
     * The context and price arguments are not read; the purchase is launched from the context
     * given to init, cast to Activity.
     */
    public void pay(final Context context,
                    float price, String paymentCode) {
        try {
            String payload = "";
            // Stored so the purchase callback can tell that a finished purchase is the one to
            // consume.
            this.currentSku = paymentCode;
            // Request code 100001 goes with this purchase, and the result only arrives once the
            // host Activity passes it to onActivityResult.
            iabHelper.launchPurchaseFlow((Activity) ctx,
                    currentSku, 100001, mPurchaseFinishedListener, payload);

        } catch (Exception ex) {
            complain(ex.getMessage());
            if (paymentHandler != null) {
                paymentHandler.onPaymentFailed();
            }
        }
    }

    /**
     * Return codes a listener receives when platform init completes: 0 for success and negative
     * values for each kind of failure.
     */
    public interface PlatformInitCompleteCallback {
        public int SUCCESS = 0;
        public int NETWORK_FAILED = -1;
        public int INIT_FAILED = -2;
        public int WRONG_CONFIG = -3;

        public void onPlatformInitComplete(int returnCode);
    }

    /**
     * Disposes the helper and closes the database; any billing call made after this uses those
     * closed objects.
     */
    public void release() {
        Log.e(TAG, "release");
        iabHelper.dispose();
        purchaseDatabase.close();
    }

    /**
     * Must be called from the host Activity's onActivityResult so the purchase flow can finish;
     * the return value is the helper's answer on whether it took the result.
     */
    public boolean onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
                + intent);

        return iabHelper.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Deletes the stored purchase with this order id, so doLeakage no longer replays it.
     */
    public void removePurchase(String oriderId) {
        purchaseDatabase.removePurchase(oriderId);
    }
}
