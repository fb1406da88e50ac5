/*
 * Builds an exit dialog whose cancel button only closes it and whose exit button closes it and
 * then calls the ExitClickListener. The dialog registers itself as the listener of its own
 * RCExitAd: a loaded ad is drawn into the layout and sets mReady, and a failure clears it. Callers
 * check isReadyToShow() before show() and call release() when done.
 */
package com.nordetix.ad.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.nordetix.ad.RCExitAd;
import com.nordetix.ad.bean.NativeAd;
import com.nordetix.ad.exception.ExitAdCloseException;
import com.nordetix.ad.inf.NativeAdListener;
import com.nordetix.adnew.R;

/**
 * Exit confirmation hosting the exit native ad. The ad starts loading when the dialog is built; the
 * dialog is ready to show only once an ad has loaded.
 */
public class RCExitAdDialog extends Dialog implements NativeAdListener {
	public static final int STYLE_UNFULLSCREEN = 1;

	public interface ExitClickListener {
		void onClick(RCExitAdDialog exitAd);
	}

	private final RCExitAd mExitAd;
	private final View mAdLayout;
	private ExitClickListener mExitClickListener;
	private boolean mReady;

	public RCExitAdDialog(Activity activity, int style) throws ExitAdCloseException {
		super(activity);
		setContentView(R.layout.dialog_exit_ad);
		mAdLayout = findViewById(R.id.native_ad_layout);
		findViewById(R.id.exit_ad_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.exit_ad_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The dialog is dismissed first, so it is already closed when the caller's code
				// runs.
				if (mExitClickListener != null) mExitClickListener.onClick(RCExitAdDialog.this);
			}
		});
		// Created after setContentView, so mAdLayout is already found when onAdLoaded uses it. If
		// the exit ad is switched off, the exception leaves the constructor and no dialog exists.
		mExitAd = new RCExitAd(activity);
		mExitAd.setAdStateChangeListener(this);
		mExitAd.loadAd();
	}

	public void setExitClickListener(ExitClickListener listener) {
		mExitClickListener = listener;
	}

	public boolean isReadyToShow() {
		return mReady;
	}

	public void release() {
		mReady = false;
		dismiss();
		mExitAd.release();
	}

	@Override
	public void onAdLoaded(NativeAd ad) {
		ad.applyAdView(mAdLayout);
		mReady = true;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		mReady = false;
	}

	@Override
	public void onAdOpened() {
		// Tapping the ad closes the dialog without calling the exit listener.
		dismiss();
	}
}
