package com.nordetix.ad.bean;

import android.view.View;

/**
 * A loaded native ad, whatever its source.
 */
public abstract class NativeAd {
	/**
	 * Shows the ad in the native ad layout (icon, image, button) and makes it clickable.
	 */
	public abstract void applyAdView(View adView);
}
