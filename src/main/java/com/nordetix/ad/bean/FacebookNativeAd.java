package com.nordetix.ad.bean;

import android.view.View;
import android.widget.Button;

import com.nordetix.adnew.R;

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
			Button btn = (Button) adView.findViewById(R.id.facebook_native_ad_btn);
			if (btn != null) {
				btn.setText(mAd.getAdCallToAction());
			}
			adView.setVisibility(View.VISIBLE);
			mAd.registerViewForInteraction(adView);
		}
	}
}
