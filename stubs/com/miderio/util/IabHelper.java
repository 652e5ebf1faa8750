/*
 * Stand-in for the Play in-app billing client helper. Setup always succeeds. The purchases the
 * device's one Play account owns are held in memory, shared by every helper. launchPurchaseFlow
 * starts the purchase screen (ACTION_PURCHASE, extras EXTRA_SKU and EXTRA_PAYLOAD) for result;
 * only that result, handed back through handleActivityResult, pays (RESULT_OK) or cancels.
 * startSetup, queryInventoryAsync and consumeAsync answer on the main looper.
 */
package com.miderio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class IabHelper {
	public static final String ACTION_PURCHASE = "com.miderio.util.PURCHASE";
	public static final String EXTRA_SKU = "sku";
	public static final String EXTRA_PAYLOAD = "payload";

	private static final Map<String, Purchase> OWNED = new LinkedHashMap<String, Purchase>();
	private static int orderSeq;

	private final String packageName;
	private final String publicKey;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean debug;
	private int pendingRequest;
	private String pendingSku, pendingPayload;
	private OnIabPurchaseFinishedListener pendingListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context context, String publicKey) {
		this.packageName = context.getPackageName();
		this.publicKey = publicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	private void log(String msg) {
		if (debug) {
			Log.d("IabHelper", msg);
		}
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		log("setup for " + packageName);
		main.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(true, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		final Inventory inv;
		synchronized (OWNED) {
			inv = new Inventory(OWNED);
			log("inventory: " + OWNED.keySet());
		}
		main.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inv);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		boolean owned;
		synchronized (OWNED) {
			Purchase p = OWNED.get(purchase.getSku());
			owned = p != null && p.getToken().equals(purchase.getToken());
			if (owned) {
				OWNED.remove(purchase.getSku());
			}
		}
		final IabResult result = owned ? new IabResult(0, "Successful consume of sku " + purchase.getSku())
				: new IabResult(8, "Item not owned: " + purchase.getSku());
		log(result.toString());
		main.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/**
	 * No check that setup finished or that another async call is running, unlike the real helper,
	 * which throws IllegalStateException in those cases.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		synchronized (OWNED) {
			if (OWNED.containsKey(sku)) {
				listener.onIabPurchaseFinished(new IabResult(7, "Item already owned: " + sku), null);
				return;
			}
		}
		pendingRequest = requestCode;
		pendingSku = sku;
		pendingPayload = extraData;
		pendingListener = listener;
		log("purchase screen for " + sku + ", request " + requestCode);
		act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku)
				.putExtra(EXTRA_PAYLOAD, extraData), requestCode);
	}

	/**
	 * Ignores data and builds the purchase itself, where the real helper reads INAPP_PURCHASE_DATA
	 * and INAPP_DATA_SIGNATURE from it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		OnIabPurchaseFinishedListener listener = pendingListener;
		if (listener == null || requestCode != pendingRequest) {
			return false;
		}
		pendingListener = null;
		log("purchase result " + resultCode + " for " + pendingSku);
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
		} else if (resultCode != Activity.RESULT_OK) {
			// The real helper answers -1006 (IABHELPER_UNKNOWN_PURCHASE_RESPONSE) for an
			// unexpected result code, not -1002.
			listener.onIabPurchaseFinished(new IabResult(-1002, "Unknown purchase result " + resultCode), null);
		} else {
			Purchase p;
			try {
				String json = new JSONObject().put("orderId", "GPA." + System.currentTimeMillis() + "." + (++orderSeq))
						.put("packageName", packageName).put("productId", pendingSku)
						.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
						.put("developerPayload", pendingPayload)
						.put("purchaseToken", UUID.randomUUID().toString()).toString();
				// Signs with HMAC-SHA256 keyed by the public key string; real purchases come
				// RSA-signed by Google Play, and the real helper checks that signature against the
				// key, which this stub never does.
				Mac mac = Mac.getInstance("HmacSHA256");
				mac.init(new SecretKeySpec(publicKey.getBytes("UTF-8"), "HmacSHA256"));
				p = new Purchase(json, Base64.encodeToString(mac.doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP));
			} catch (Exception e) {
				listener.onIabPurchaseFinished(new IabResult(-1003, "Purchase failed: " + e), null);
				return true;
			}
			synchronized (OWNED) {
				OWNED.put(pendingSku, p);
			}
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), p);
		}
		return true;
	}

	public void dispose() {
		// Only drops the pending purchase; the real helper also unbinds the billing service.
		pendingListener = null;
		log("disposed");
	}
}
