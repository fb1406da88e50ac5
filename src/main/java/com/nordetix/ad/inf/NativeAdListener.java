/*
 * Callbacks an ad loader sends its owner on load, failure and open.
 */
package com.nordetix.ad.inf;

import com.nordetix.ad.bean.NativeAd;

public interface NativeAdListener {
	void onAdLoaded(NativeAd ad);

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();
}
