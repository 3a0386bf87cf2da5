// Stand-in for the Google Play in-app billing helper (com.android.vending.billing.util), which no
// registry here serves: a billing stand-in that answers unpaid. Setup and the inventory query
// succeed with nothing owned, and a purchase flow ends cancelled. Only a test's own call to
// setPaidSku makes it answer paid. Listeners are called later on the main thread, as a real query
// would answer.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// The sku the store answers paid for; null, so unpaid, unless a test sets it.
	private static String sPaidSku;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * For tests only (nothing in the app calls it): from now on the inventory owns sku and a
	 * purchase flow for it succeeds. Null makes it answer unpaid again.
	 */
	public static void setPaidSku(String sku) {
		sPaidSku = sku;
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		if (sPaidSku != null) {
			inventory.addPurchase(new Purchase(sPaidSku, ""));
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String developerPayload) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sku.equals(sPaidSku)) {
					listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), new Purchase(sku, developerPayload));
				} else {
					listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "User canceled."), null);
				}
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	/**
	 * No purchase screen is ever started, so no activity result is the helper's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
