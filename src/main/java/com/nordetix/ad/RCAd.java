package com.nordetix.ad;

import android.content.Context;

import com.nordetix.ad.exception.ExitAdCloseException;

/**
 * A native ad holder: loads through RCExitAd and reports to its NativeAdListener; release() destroys the ad.
 */
public class RCAd extends RCExitAd {

	public RCAd(Context context) throws ExitAdCloseException {
		super(context);
	}
}
