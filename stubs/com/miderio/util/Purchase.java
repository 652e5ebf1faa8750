/*
 * Stand-in for the Play in-app billing client's purchase: read from the purchase JSON Play
 * signs (orderId, packageName, productId, purchaseTime, purchaseState, developerPayload,
 * purchaseToken) and its signature. The call count is the app's own (PurchaseDatabase).
 */
package com.miderio.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String orderId, packageName, sku, developerPayload, token, originalJson, signature;
	private final long purchaseTime;
	private final int purchaseState;
	private int callServerCount;

	/**
	 * Takes no item type, unlike the billing sample's Purchase(itemType, json, signature), so
	 * there is no getItemType here.
	 */
	public Purchase(String originalJson, String signature) throws JSONException {
		JSONObject o = new JSONObject(originalJson);
		orderId = o.optString("orderId");
		packageName = o.optString("packageName");
		sku = o.optString("productId");
		purchaseTime = o.optLong("purchaseTime");
		purchaseState = o.optInt("purchaseState");
		developerPayload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getOrderId() { return orderId; }
	public String getPackageName() { return packageName; }
	public String getSku() { return sku; }
	public long getPurchaseTime() { return purchaseTime; }
	public int getPurchaseState() { return purchaseState; }
	public String getDeveloperPayload() { return developerPayload; }
	public String getToken() { return token; }
	public String getOriginalJson() { return originalJson; }
	public String getSignature() { return signature; }
	public int getCallServerCount() { return callServerCount; }

	public void setCallServerCount(int callServerCount) {
		this.callServerCount = callServerCount;
	}

	@Override
	public String toString() {
		return "Purchase: " + originalJson;
	}
}
