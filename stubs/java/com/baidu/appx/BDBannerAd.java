// Stand-in for the Baidu banner ad view (com.baidu.appx), which no registry here serves: an ad
// stand-in that shows no ad. It stays hidden and, once added to a window, tells its listener that
// no ad loaded.
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {

	public interface BannerAdListener {
		void onAdvertisementViewWillStartNewIntent();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidClick();
	}

	private BannerAdListener mAdListener;

	public BDBannerAd(Activity activity, String appId, String appKey) {
		super(activity);
		setVisibility(GONE);
	}

	/**
	 * No ad is shown, so the size is not used.
	 */
	public void setAdSize(int adSize) {
	}

	public void setAdListener(BannerAdListener listener) {
		mAdListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAdListener != null) {
			mAdListener.onAdvertisementDataDidLoadFailure();
		}
	}
}
