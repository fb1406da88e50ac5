package com.nordetix.ad.inf;

import com.nordetix.ad.bean.NativeAd;

/**
 * A NativeAdListener that ignores every callback; subclasses override what they need.
 */
public class SimpleNativeAdStateChangeListener implements NativeAdListener {
	@Override
	public void onAdLoaded(NativeAd ad) {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdOpened() {
	}
}
