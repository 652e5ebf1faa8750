/*
 * Stand-in for the Play in-app billing client's inventory: the purchases the account owns, by sku.
 */
package com.miderio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only owned purchases; the billing sample's Inventory also keeps sku details and can add or
 * erase purchases.
 */
public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> owned) {
		purchases = new HashMap<String, Purchase>(owned);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
