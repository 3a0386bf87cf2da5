// Stand-in for the Google Play in-app billing helper's purchase (com.android.vending.billing.util),
// which no registry here serves: the sku bought and the payload the app sent with the purchase.
package com.android.vending.billing.util;

public class Purchase {

	private final String mSku;

	private final String mDeveloperPayload;

	Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
