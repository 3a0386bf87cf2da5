// Stand-in for the Google Play in-app billing helper's inventory (com.android.vending.billing.util),
// which no registry here serves: the purchases owned, by sku.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	/**
	 * The owned purchase of sku, or null if it is not owned.
	 */
	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
