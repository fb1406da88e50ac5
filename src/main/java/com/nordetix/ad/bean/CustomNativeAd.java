package com.nordetix.ad.bean;

import android.view.View;
import android.widget.Button;

import com.nordetix.adnew.R;
import com.nordetix.apps.bean.AndroidApp;

/**
 * House ads: one of our own apps shown as a native ad.
 */
public class CustomNativeAd {

	public static class CustomNativeAdData extends NativeAd {
		private final AndroidApp mApp;
		private Runnable mClickTask;
		private Runnable mApplyTask;

		public CustomNativeAdData(AndroidApp app) {
			mApp = app;
		}

		public void setClickTask(Runnable task) {
			mClickTask = task;
		}

		public void setApplyTask(Runnable task) {
			mApplyTask = task;
		}

		@Override
		public void applyAdView(View adView) {
			Button btn = (Button) adView.findViewById(R.id.facebook_native_ad_btn);
			btn.setText(mApp.getAppName());
			adView.setVisibility(View.VISIBLE);
			// the button takes its own taps, so it gets the listener too
			View.OnClickListener click = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickTask != null) mClickTask.run();
				}
			};
			adView.setOnClickListener(click);
			btn.setOnClickListener(click);
			if (mApplyTask != null) mApplyTask.run();
		}
	}
}
