/*
 * Loads one Facebook native ad for an exit screen and reports its lifecycle to a NativeAdListener.
 * Callers must call setAdStateChangeListener before loadAd, because every callback calls mListener
 * without a null check. loadFacebookAd destroys any held NativeAd, creates a new one, attaches
 * callbacks and starts the load. A click reports the open and immediately requests a replacement
 * ad. release destroys the held ad and drops the context.
 */
package com.nordetix.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.nordetix.ad.bean.CustomNativeAd;
import com.nordetix.ad.bean.FacebookNativeAd;
import com.nordetix.ad.exception.ExitAdCloseException;
import com.nordetix.ad.inf.NativeAdListener;
import com.nordetix.ad.umeng.EventUtils;
import com.nordetix.ad.utils.EventUtilQuit;
import com.nordetix.ad.utils.LogUtil;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.moreapp.util.RCAppUtils;

public class RCExitAd  {
	private Context mContext;
	private String mFacebookKey;
	private NativeAdListener mListener;

	private NativeAd mFacebookNativeAd;


	/**
	 * Only stores the context; no ad is requested until loadAd is called.
	 */
	public RCExitAd(Context context) throws ExitAdCloseException {
		initRCAd(context);
	}

	private void initRCAd(Context context) {
		mContext = context;
	}

	public void setAdStateChangeListener(NativeAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		loadNativeAd();
	}

	/**
	 * 加载 Facebook 原生广告
	 */
	public void loadNativeAd() {
		loadFacebookAd(Constant.QUIT_FACEBOOK_NATIVEAD_KEY);
	}


	/**
	 * Builds an ad from the app record returned by DatabaseHelper.getShareApp, falling back to
	 * RCAdConfigration's backup app; when both are null the listener is never called.
	 */
	private void loadCustomNativeAd() {
		AndroidApp app = DatabaseHelper.getShareApp(mContext);
		if (app == null) {
			app = RCAdConfigration.getBackUpAndroidApp();
		}
		if (app != null) {
			// A final copy is needed so the anonymous Runnables below can capture it.
			final AndroidApp adApp = app;
			CustomNativeAd.CustomNativeAdData adData = new CustomNativeAd.CustomNativeAdData(adApp);
			adData.setClickTask(new Runnable() {
				
				@Override
				public void run() {
					EventUtils.CExit.click(mContext, adApp.getAppName());
					RCAppUtils.startApplicationByDownloadUrl(mContext, adApp.getDownloadUrl(), adApp.getPackageName());
					// Rebuilds the ad after a click so the next showing reads the app record
					// again.
					loadCustomNativeAd();
				}
			});
			adData.setApplyTask(new Runnable() {
				
				@Override
				public void run() {
					EventUtils.CExit.imp(mContext, adApp.getAppName());
				}
			});
			mListener.onAdLoaded(adData);
		}
	}

	private void loadFacebookAd(String facebookKey) {
		// Destroys the earlier ad before replacing the field, so only one NativeAd is held at a
		// time.
		if (mFacebookNativeAd != null) {
			mFacebookNativeAd.destroy();
		}
		mFacebookNativeAd = new NativeAd(mContext, facebookKey);
		mFacebookNativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {
				int errCode = arg1.getErrorCode();
				String errMsg = arg1.getErrorMessage();
				// The no-fill message check only adds a log line; the listener is told of every
				// error, whatever its code.
				if (errCode == AdError.NO_FILL_ERROR_CODE) {
					if (errMsg.contains("No fill. We are not able to serve ads to this person.")) {
						LogUtil.i("没有安装过facebook");
					}
				}
				mListener.onAdFailedToLoad(arg1.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				// The identity check drops callbacks from an ad that a later reload has already
				// replaced.
				if (mFacebookNativeAd != null && mFacebookNativeAd == arg0) {
					Log.e("smaato", "Quit FaceBookNativeAd onAdLoaded");
					// Detaches any views registered for an earlier showing before the ad is handed
					// to the listener.
					mFacebookNativeAd.unregisterView();
					mListener.onAdLoaded(new FacebookNativeAd.FacebookNativeAdData((NativeAd) arg0));
					EventUtilQuit.QuitNative.FB_impression(mContext);
				}
			}

			@Override
			public void onAdClicked(Ad arg0) {
				mListener.onAdOpened();
				EventUtilQuit.QuitNative.FB_click(mContext);
				// Reloading here destroys the clicked ad and starts a fresh request under the same
				// placement ID.
				loadFacebookAd(Constant.QUIT_FACEBOOK_NATIVEAD_KEY);
			}
		});
		// MediaCacheFlag.ALL asks the SDK to cache all of the ad's media before onAdLoaded fires.
		mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		EventUtilQuit.QuitNative.FB_request(mContext);
	}

	/**
	 * Always returns true, whatever the load state.
	 */
	public boolean isHasExitAd() {
		return true;
	}

	public void release() {

		if (mFacebookNativeAd != null) {
			mFacebookNativeAd.destroy();
			mFacebookNativeAd = null;
		}
		// Drops the context so this object no longer holds a reference to it.
		mContext = null;
	}
}
