/*
 * Runs one Google Play in-app purchase of a consumable product in its own activity. onCreate reads
 * the product, request code, order id, user id and notify URL from the intent extras and queries
 * the inventory when havePassCharge is set. A leftover purchase is consumed at once; otherwise the
 * purchase flow starts, and its result reaches mPurchaseFinishedListener through onActivityResult
 * and the shared IabHelper. A successful consume stores a UserData record and posts a
 * BwPayResultRetransmitTask, whose status decides whether the success message is sent and the
 * record deleted before the activity closes.
 */
package com.bw.bradaza.googleplay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bw.bradaza.googleplay.BradaZaSDK;
import com.bw.bradaza.googleplay.storage.GcLog;
import com.bw.bradaza.googleplay.storage.UserData;
import com.bw.bradaza.googleplay.storage.UserDataDao;
import com.bw.bradaza.lite.GcSdkLite;
import com.bw.bradaza.lite.task.BwPayResultRetransmitTask;
import com.miderio.util.IabHelper;
import com.miderio.util.IabResult;
import com.miderio.util.Inventory;
import com.miderio.util.Purchase;

import java.util.HashMap;
import java.util.Map;

public class BwPayMainActivity extends Activity {
	private String mNotifyUrl;
	boolean mIsPremium = false;
	boolean mSubscribedToInfiniteGas = false;
	
    private static  BwPayMainActivity INST = null;
    private int mRC_Request;
	private Context mCon;
	private IabHelper mHelper;
	private String mPoint,orderId,mUserId;
	private Handler handler = new Handler();

	/**
	 * Checks for an unconsumed purchase of mPoint before buying, so an earlier purchase of the
	 * same product is consumed instead of being bought again.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			GcLog.debug("Query inventory finished.");
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				// On a failed query the purchase flow is still launched through the helper held by
				// BradaZaSDK, with orderId as the extra data argument; the failure is only logged
				// afterwards.
				BradaZaSDK.getInstance().getIabHelper().launchPurchaseFlow(BwPayMainActivity.this, mPoint,
						 mRC_Request, mPurchaseFinishedListener, orderId);
				complain("Failed to query inventory: " + result);
				return;
			}

			GcLog.debug("Query inventory was successful.");


			Purchase gasPurchase = inventory.getPurchase(mPoint);
			GcLog.info("gasPurchase = " + gasPurchase);
			// verifyDeveloperPayload always returns true, so any purchase found for mPoint is
			// consumed.
			if (gasPurchase != null
					&& verifyDeveloperPayload(gasPurchase)) {
				
				GcLog.debug("We have gas. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase(mPoint), mConsumeFinishedListener);

			} else {
				BradaZaSDK.getInstance().getIabHelper().launchPurchaseFlow(BwPayMainActivity.this, mPoint,
						mRC_Request, mPurchaseFinishedListener, orderId);
			}
		}
	};

	/**
	 * Receives the purchase flow result after onActivityResult hands it to mHelper. A failed
	 * purchase finishes the activity. A purchase whose SKU differs from mPoint is neither consumed
	 * nor closes the activity.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			GcLog.debug("Purchase finished: " + result + ", purchase: "
					+ purchase);
			// mHelper is set in onCreate; while it is null, callbacks that arrive do nothing.
			if (mHelper == null)
				return;
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				finish();
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			GcLog.debug("Purchase successful.");

			if (purchase.getSku().equals(mPoint)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				GcLog.debug("Purchase is gas. Starting gas consumption.");
			} 
		}
	};
	
	/**
	 * Last step of the flow: only a successful consume of mPoint leads to storage and server
	 * notification, and every other result closes the activity.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			GcLog.debug("Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			if (mHelper == null)
				return;
			if (result.isSuccess() && purchase.getSku().equals(mPoint)) {
				GcLog.debug("Consumption successful. Provisioning.");
				// The record is written before the server task runs and is deleted by token only
				// when the task reports status 0, so a charge whose notification fails stays
				// stored.
				UserDataDao userDataDao = new UserDataDao(BwPayMainActivity.this);
				final Map<String, String> extInfo = new HashMap<String,String>();
				extInfo.put("packageName", purchase.getPackageName());
				extInfo.put("productId", purchase.getSku());
				extInfo.put("token", purchase.getToken());
				extInfo.put("notifyUrl", mNotifyUrl);
				extInfo.put("googleOrderId", purchase.getOrderId());
				// Token and Google order id are kept in finals for the listener below, which
				// deletes the stored record by that token.
				final String tokenString = purchase.getToken();
				final String oderIdString = purchase.getOrderId();
				UserData user = new UserData(mUserId, purchase.getDeveloperPayload(), 
						purchase.getToken(), extInfo,System.currentTimeMillis());
				GcLog.info("user = " + user);
				userDataDao.insert(user);
				// The handler was created during the activity's field initialisation, so the task
				// is started on the thread that created the activity.
				handler.post(new Runnable() {
				@Override
				public void run() {
					BwPayResultRetransmitTask task = new BwPayResultRetransmitTask(mCon, extInfo, new BwPayResultRetransmitTask.PayResultRetransmitTaskListener() {
						@Override
						public void onFinished(int status, String msg) {
							GcLog.info("BwPayResultRetransmitTask finish status = " + status + " msg = " + msg);
							// Only status 0 counts as success; any other status still closes the
							// activity, but no charge message is sent.
							if (status == 0) {
								BradaZaSDK.getInstance().sendAppMsg(GcSdkLite.GC_CHARGE_SUCCESS, null);
								new UserDataDao(BwPayMainActivity.this).deleteByToken(tokenString);
							}
							close();
						}});
					// Arguments passed in order are the user id, developer payload, Google order
					// id, the literal "0", null and the notify URL.
					task.execute(mUserId, purchase.getDeveloperPayload(), oderIdString, "0", null, mNotifyUrl);
					}
				});
			} else {
				complain("Error while consuming: " + result);
				close();
			}

			GcLog.debug("End consumption flow.");
		}
	};
	
	public void close() {
		BwPayMainActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every exit path, whether close(), a purchase failure or the user leaving, and
		// sets BradaZaSDK's enableCharge flag to true.
		BradaZaSDK.getInstance().enableCharge = true;
		GcLog.error("BwPayMainActivity onDestroy");
	}

	void complain(String message) {
		GcLog.error("**** TrivialDrive Error: " + message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase flow launched with mRC_Request returns here. mHelper recognises its own
		// request and calls mPurchaseFinishedListener, while other results go to the default
		// Activity handling.
		GcLog.debug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (mHelper == null)
			return;
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			GcLog.debug("onActivityResult handled by IABUtil.");
		}
	}

	/** Logs the developer payload of a purchase; every purchase is accepted. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		GcLog.info("payload = " + payload);

		return true;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCon = this;
		INST = this;
		mHelper = BradaZaSDK.getInstance().getIabHelper();
		// getExtras() is dereferenced directly, so the starting intent must carry extras; a
		// missing "rc_request" gives 0.
		Bundle param = getIntent().getExtras();
		boolean havePassCharge = param.getBoolean("havePassCharge");
		orderId = param.getString("orderId");
		mUserId = param.getString("userId");
		mPoint = param.getString("point");
		mRC_Request = param.getInt("rc_request");
		mNotifyUrl = param.getString("notifyUrl");
		GcLog.info("orderId = " + orderId);
		GcLog.info("mUserId = " + mUserId);
		GcLog.info("mPoint = " + mPoint);
		GcLog.info("mRC_Request = " + mRC_Request);
		GcLog.info("mNotifyUrl = " + mNotifyUrl);

		// When havePassCharge is false, no query or purchase starts and the activity stays open
		// until it is closed.
		if (havePassCharge) {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}
			
	}
}
