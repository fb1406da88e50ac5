/*
 * Wraps a loaded Facebook Audience Network ad in the NativeAd contract. Applying it shows the view
 * and hands it to the SDK, which then handles clicks and impressions.
 */
package com.nordetix.ad.bean;

import android.view.View;

/**
 * Facebook Audience Network native ads.
 */
public class FacebookNativeAd {

	public static class FacebookNativeAdData extends NativeAd {
		private final com.facebook.ads.NativeAd mAd;

		public FacebookNativeAdData(com.facebook.ads.NativeAd ad) {
			mAd = ad;
		}

		@Override
		public void applyAdView(View adView) {
			adView.setVisibility(View.VISIBLE);
			mAd.registerViewForInteraction(adView);
		}
	}
}
