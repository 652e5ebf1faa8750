/*
 * Callback interface for payment events. onPaymentSuccess receives the purchase's JSON and its
 * signature as two separate strings.
 */
package com.miderio.handler;

/** Receives what MiderioPlatform reports: billing set up, purchases paid, failed or cancelled. */
public interface PaymentHandler {
	void onPayInit(int code, String msg);

	void handleMessage(int what);

	void onPaymentSuccess(String json, String signature);

	void onPaymentFailed();

	void onPaymentCanceled();

	void onDebug(String msg);
}
