/*
 * Fills one ad slot as a waterfall. loadNativeExpressAd asks Facebook first and falls through to
 * loadAdmobAd from the SDK's error callback. A Facebook ad is drawn into the container through
 * FacebookNativeAdData, while the AdMob view makes itself visible from its own listener. The ids
 * and views are fixed in the constructor, and nothing is shown when both ids are empty.
 */
package com.nordetix.adnew.newAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nordetix.ad.bean.FacebookNativeAd;

/**
 * One native ad slot: a Facebook native ad shown in the container, or, when Facebook has no id or
 * no ad, an AdMob Native Express ad in adView. An empty id skips its network; both views stay hidden
 * until an ad arrives.
 */
public class RcNativeAd1 {
    private static final String TAG = "RcNativeAd1";
    private final Activity mActivity;
    private final String mFacebookId;
    private final String mAdmobId;
    private final LinearLayout mContainer;
    private final NativeExpressAdView mAdView;
    /**
     * Holds the latest Facebook request and is replaced on each call. onAdLoaded draws only when
     * the reporting ad is this one, so a late load from an earlier request is ignored.
     */
    private com.facebook.ads.NativeAd mFacebookAd;

    public RcNativeAd1(Activity activity, String facebookPlacementId, String admobUnitId,
                       LinearLayout facebookNativeAdContainer, NativeExpressAdView adView) {
        mActivity = activity;
        mFacebookId = facebookPlacementId;
        mAdmobId = admobUnitId;
        mContainer = facebookNativeAdContainer;
        mAdView = adView;
    }

    public void loadNativeExpressAd() {
        if (TextUtils.isEmpty(mFacebookId)) {
            loadAdmobAd();
            return;
        }
        mFacebookAd = new com.facebook.ads.NativeAd(mActivity, mFacebookId);
        mFacebookAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "facebook native failed: " + adError.getErrorMessage());
                // If the AdMob id is empty too, the slot stays as it was.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == mFacebookAd) {
                    new FacebookNativeAd.FacebookNativeAdData(mFacebookAd).applyAdView(mContainer);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        // MediaCacheFlag.ALL asks the SDK to fetch the ad's media before it reports the load.
        mFacebookAd.loadAd(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
    }

    private void loadAdmobAd() {
        if (TextUtils.isEmpty(mAdmobId)) {
            return;
        }
        // Full width by 132 dp.
        mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 132));
        mAdView.setAdUnitId(mAdmobId);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());
    }
}
