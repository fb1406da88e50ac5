/*
 * Keeps five AdMob interstitial ads, one per price tier from super high down to low, and shows the
 * highest tier that has finished loading. All state is static and shared through a lazily built
 * singleton. The constructor creates each tier's InterstitialAd once, sends its first request
 * (except for mid) and attaches a listener that retries failed loads, reloads after a close and
 * may auto-show. Callers use loadAd to show a cached ad or request missing ones, show after a user
 * action, and isLoaded to poll. The flags admobInterstitialAutoShow and admobInterstitialShow let
 * at most one listener auto-show per loadAd.
 */
package com.nordetix.adnew.newAd;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Rc Admob price floor interstitial Ad
 */
public class RcPriceFloor {
    /**
     * Activity passed to each InterstitialAd when the tiers are built. getInstance overwrites it
     * on later calls, but ads already built keep the activity they were constructed with, since
     * each init method builds its ad only while the field is null.
     */
    public static Activity mActivity;
    private static RcPriceFloor instance;
    /**
     * Log tag shared by every message of all five tiers.
     */
    private static String tagRcPriceFloor = "Ad_RC_PRICE_FLOOR";
    /**
     * Set true whenever a show is triggered, from loadAd, show or an auto-show listener. A
     * listener auto-shows only while this is false, and within this class only loadAd sets it back
     * to false.
     */
    public static boolean admobInterstitialShow = false;

    /**
     * Each tier has three static fields: the ad, the time in milliseconds of its last load request
     * (0 until the first request), used by loadAd's 8000 ms throttle, and its count of consecutive
     * load failures, which caps retries.
     */
    private static InterstitialAd admobSuperHighInterstitialAd;
    private static long admobSuperHighInterstitialLastTime;
    private static int admobSuperHighInterstitialCounter;
    private static InterstitialAd admobVeryHighInterstitialAd;
    private static long admobVeryHighInterstitialLastTime;
    private static int admobVeryHighInterstitialCounter;
    private static InterstitialAd admobHighInterstitialAd;
    private static long admobHighInterstitialLastTime;
    private static int admobHighInterstitialCounter;
    private static InterstitialAd admobMidInterstitialAd;
    private static long admobMidInterstitialLastTime;
    private static int admobMidInterstitialCounter;
    private static InterstitialAd admobLowInterstitialAd;
    private static long admobLowInterstitialLastTime;
    private static int admobLowInterstitialCounter;
    /**
     * When true, the first tier whose onAdLoaded fires while admobInterstitialShow is false shows
     * its ad and clears this flag. A pending auto-show is therefore used by whichever tier loads
     * first, not necessarily the highest tier.
     */
    private static boolean admobInterstitialAutoShow;

    /**
     * Returns the single shared instance, building it and all five tiers on the first call. Later
     * calls only swap in the given activity.
     */
    public static RcPriceFloor getInstance(Activity activity) {
        if (instance == null) {
            instance = new RcPriceFloor(activity);
        } else {
            mActivity = activity;
        }
        return instance;
    }

    /**
     * mActivity must be set before init, because every init method constructs its InterstitialAd
     * from that field.
     */
    private RcPriceFloor(Activity activity) {
        mActivity = activity;
        init();
    }

    //init all interstitial id
    private void init() {
        // Each call creates its tier once and, apart from mid, sends the first request at once, so
        // ads start loading as soon as the singleton exists.
        initAdmobSuperHighInterstitial("YOUR_SUPER_HIGH_INTERSTITIAL_AD_UNIT_ID");
        initAdmobVeryHighInterstitial("YOUR_VERY_HIGH_INTERSTITIAL_AD_UNIT_ID");
        initAdmobHighInterstitial("YOUR_HIGH_INTERSTITIAL_AD_UNIT_ID");
        initAdmobMidInterstitial("YOUR_MID_INTERSTITIAL_AD_UNIT_ID");
        initAdmobLowInterstitial("YOUR_LOW_INTERSTITIAL_AD_UNIT_ID");
    }

    /**
     * Arms auto-show without sending requests or clearing admobInterstitialShow. It takes effect
     * only if no ad has been shown since the last loadAd; the next tier to finish loading is then
     * shown.
     */
    public void setAutoShow() {
        admobInterstitialAutoShow = true;
    }

    /**
     * Is any  ad load complete .
     *
     * @return <code>true</code> if any ad is loaded<br/>
     * <code>false</code> if the ad is not ready to show
     */
    public boolean isLoaded() {
        // Calls each field with no null check; the constructor sets all five before any instance
        // method can run. The test stops at the first loaded tier.
        return admobSuperHighInterstitialAd.isLoaded() ||
                admobVeryHighInterstitialAd.isLoaded() ||
                admobHighInterstitialAd.isLoaded() ||
                admobMidInterstitialAd.isLoaded() ||
                admobLowInterstitialAd.isLoaded();
    }

    /**
     * Load interstitial ad and try to show when is can be..
     *
     * @param isShowImmediately Whether to show immediately
     */
    public void loadAd(boolean isShowImmediately) {
        // Stores the auto-show wish, clears the shown flag so listeners may auto-show again, and
        // zeroes every failure counter so each tier gets a fresh set of retries.
        admobInterstitialAutoShow = isShowImmediately;
        admobInterstitialShow = false;
        resetCounter();

        /*if should showImmediately and admob ad is cache, auto show ad*/
        if (isShowImmediately) {
            // With a cached ad, the highest loaded tier is shown and the method returns without
            // new requests. admobInterstitialAutoShow stays true, but admobInterstitialShow is now
            // true, so no listener auto-shows a second ad.
            if (admobSuperHighInterstitialAd != null && admobSuperHighInterstitialAd.isLoaded()) {
                Log.e(tagRcPriceFloor, "2016Super High interstitial is cache show!");
                admobInterstitialShow = true;
                admobSuperHighInterstitialAd.show();
                return;
            } else if (admobVeryHighInterstitialAd != null && admobVeryHighInterstitialAd.isLoaded()) {
                Log.e(tagRcPriceFloor, "2016Very High interstitial is cache show!");
                admobInterstitialShow = true;
                admobVeryHighInterstitialAd.show();
                return;
            } else if (admobHighInterstitialAd != null && admobHighInterstitialAd.isLoaded()) {
                Log.e(tagRcPriceFloor, "2016High interstitial is cache show!");
                admobInterstitialShow = true;
                admobHighInterstitialAd.show();
                return;
            } else if (admobMidInterstitialAd != null && admobMidInterstitialAd.isLoaded()) {
                Log.e(tagRcPriceFloor, "2016Mid interstitial is cache show!");
                admobInterstitialShow = true;
                admobMidInterstitialAd.show();
                return;
            } else if (admobLowInterstitialAd != null && admobLowInterstitialAd.isLoaded()) {
                Log.e(tagRcPriceFloor, "2016Low interstitial is cache show!");
                admobInterstitialShow = true;
                admobLowInterstitialAd.show();
                return;
            }
        }

        //request again if the last request is older than 8s and the ad is neither loading nor loaded
        if (System.currentTimeMillis() - admobSuperHighInterstitialLastTime > 8000 && !admobSuperHighInterstitialAd.isLoading() && !admobSuperHighInterstitialAd.isLoaded()) {
            // Reached when no cached ad was shown. A tier is requested only if its last request is
            // over 8000 ms old and it is neither loading nor loaded. Example: a request at 10 000
            // ms and loadAd at 15 000 ms give 5000, so the tier is skipped; at 19 000 ms they give
            // 9000 and a new request goes out.
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(tagRcPriceFloor, "Request a new super high Interstitial by timeout");
            admobSuperHighInterstitialAd.loadAd(adRequest);
            // Stamping the request time here is what throttles the next loadAd calls for this
            // tier.
            admobSuperHighInterstitialLastTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - admobVeryHighInterstitialLastTime > 8000 && !admobVeryHighInterstitialAd.isLoading() && !admobVeryHighInterstitialAd.isLoaded()) {
            // The tiers are checked independently, so one call may send anywhere from zero to five
            // requests.
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(tagRcPriceFloor, "Request a new very high Interstitial by timeout");
            admobVeryHighInterstitialAd.loadAd(adRequest);
            admobVeryHighInterstitialLastTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - admobHighInterstitialLastTime > 8000 && !admobHighInterstitialAd.isLoading() && !admobHighInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(tagRcPriceFloor, "Request a new high Interstitial by timeout");
            admobHighInterstitialAd.loadAd(adRequest);
            admobHighInterstitialLastTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - admobMidInterstitialLastTime > 8000 && !admobMidInterstitialAd.isLoading() && !admobMidInterstitialAd.isLoaded()) {
            // The mid tier gets no request when built. On the first loadAd its last time is still
            // 0 and it is neither loading nor loaded, so this check passes and sends its first
            // request.
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(tagRcPriceFloor, "Request a new mid Interstitial by timeout");
            admobMidInterstitialAd.loadAd(adRequest);
            admobMidInterstitialLastTime = System.currentTimeMillis();
        }

        if (System.currentTimeMillis() - admobLowInterstitialLastTime > 8000 && !admobLowInterstitialAd.isLoading() && !admobLowInterstitialAd.isLoaded()) {
            // If auto-show is pending, the tier whose request completes first is shown by its
            // listener, whatever the order of requests here.
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(tagRcPriceFloor, "Request a low high Interstitial by timeout");
            admobLowInterstitialAd.loadAd(adRequest);
            admobLowInterstitialLastTime = System.currentTimeMillis();
        }
    }

    /**
     * Should call this after user action, to check if cache ad need to show
     */
    public void show() {
        // Shows at most one ad, the highest loaded tier from super high down to low. When none is
        // loaded it does nothing and sends no requests. Setting admobInterstitialShow keeps a
        // pending auto-show from showing a second ad.
        if (admobSuperHighInterstitialAd != null && admobSuperHighInterstitialAd.isLoaded()) {
            admobInterstitialShow = true;
            admobSuperHighInterstitialAd.show();
        } else if (admobVeryHighInterstitialAd != null && admobVeryHighInterstitialAd.isLoaded()) {
            admobInterstitialShow = true;
            admobVeryHighInterstitialAd.show();
        } else if (admobHighInterstitialAd != null && admobHighInterstitialAd.isLoaded()) {
            admobInterstitialShow = true;
            admobHighInterstitialAd.show();
        } else if (admobMidInterstitialAd != null && admobMidInterstitialAd.isLoaded()) {
            admobInterstitialShow = true;
            admobMidInterstitialAd.show();
        } else if (admobLowInterstitialAd != null && admobLowInterstitialAd.isLoaded()) {
            admobInterstitialShow = true;
            admobLowInterstitialAd.show();
        }
    }

    //init admob super higher interstittial
    private void initAdmobSuperHighInterstitial(String intersititialKey) {
        // Builds the tier only once; init runs only from the constructor.
        if (admobSuperHighInterstitialAd == null) {
            admobSuperHighInterstitialAd = new InterstitialAd(mActivity);
            admobSuperHighInterstitialAd.setAdUnitId(intersititialKey);
            // A newly built ad is neither loading nor loaded, so this first request is sent and
            // stamps the throttle time.
            if (!admobSuperHighInterstitialAd.isLoading() && !admobSuperHighInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                admobSuperHighInterstitialAd.loadAd(adRequest);
                admobSuperHighInterstitialLastTime = System.currentTimeMillis();
            }
            admobSuperHighInterstitialAd.setAdListener(new AdListener() {
                // On success the failure count is zeroed, so later failures get a full five
                // attempts again. The ad is shown only if an auto-show is pending and no ad has
                // been shown since the last loadAd. Clearing admobInterstitialAutoShow first keeps
                // other tiers from also showing.
                @Override
                public void onAdLoaded() {
                    admobSuperHighInterstitialCounter = 0;
                    Log.e(tagRcPriceFloor, "Super High interstitial is ready!");
                    if (admobInterstitialAutoShow) {
                        if (!admobInterstitialShow) {
                            admobInterstitialAutoShow = false;
                            admobInterstitialShow = true;
                            Log.e(tagRcPriceFloor, "2016Super High interstitial is auto show!");
                            admobSuperHighInterstitialAd.show();
                        }
                    }
                }

                // Counts consecutive failures and retries while the count is below 5, which gives
                // the first request plus four retries. Failures 1 to 4 each send a retry; failure
                // 5 leaves the count at 5 and sends nothing until onAdLoaded or loadAd resets it.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagRcPriceFloor, "Super High interstitial is FailedToLoad!" + errorCode);
                    admobSuperHighInterstitialCounter += 1;
                    if (!admobSuperHighInterstitialAd.isLoading() && !admobSuperHighInterstitialAd.isLoaded() && admobSuperHighInterstitialCounter < 5) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new Super high Interstitial by failed time = " + admobSuperHighInterstitialCounter);
                        admobSuperHighInterstitialAd.loadAd(adRequest);
                        admobSuperHighInterstitialLastTime = System.currentTimeMillis();
                    }
                }

                // onAdOpened and onAdLeftApplication only log.
                @Override
                public void onAdOpened() {
                    Log.e(tagRcPriceFloor, "Super High interstitial is ready to show!");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tagRcPriceFloor, "Super High interstitial click");
                }

                // A shown interstitial must be loaded again before it can show, so closing it
                // requests a replacement. The loading and loaded checks avoid a second concurrent
                // request for the same ad.
                @Override
                public void onAdClosed() {
                    //close ad==request new ad
                    if (!admobSuperHighInterstitialAd.isLoading() && !admobSuperHighInterstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new Super high Interstitial by adopen");
                        admobSuperHighInterstitialAd.loadAd(adRequest);
                        admobSuperHighInterstitialLastTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    //init admob very higher interstittial
    private void initAdmobVeryHighInterstitial(String intersititialKey) {
        // Very high tier, second in the order that show and loadAd check; same lifecycle as super
        // high.
        if (admobVeryHighInterstitialAd == null) {
            admobVeryHighInterstitialAd = new InterstitialAd(mActivity);
            admobVeryHighInterstitialAd.setAdUnitId(intersititialKey);
            if (!admobVeryHighInterstitialAd.isLoading() && !admobVeryHighInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                admobVeryHighInterstitialAd.loadAd(adRequest);
                admobVeryHighInterstitialLastTime = System.currentTimeMillis();
            }
            admobVeryHighInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    //close ad==request new ad
                    if (!admobVeryHighInterstitialAd.isLoading() && !admobVeryHighInterstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new Very high Interstitial by adopen");
                        admobVeryHighInterstitialAd.loadAd(adRequest);
                        admobVeryHighInterstitialLastTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagRcPriceFloor, "Very High interstitial is FailedToLoad!" + errorCode);
                    admobVeryHighInterstitialCounter += 1;
                    // The loading checks and the cap of 5 are combined in one test, so a tier that
                    // fails five times in a row stops retrying.
                    if (!admobVeryHighInterstitialAd.isLoading() && !admobVeryHighInterstitialAd.isLoaded() && admobVeryHighInterstitialCounter < 5) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new Very high Interstitial by failed time = " + admobVeryHighInterstitialCounter);
                        admobVeryHighInterstitialAd.loadAd(adRequest);
                        admobVeryHighInterstitialLastTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tagRcPriceFloor, "Very High interstitial click");
                }

                @Override
                public void onAdOpened() {
                    Log.e(tagRcPriceFloor, "Very High interstitial is ready to show!");
                }

                @Override
                public void onAdLoaded() {
                    // If a higher tier already auto-showed, admobInterstitialAutoShow is false
                    // here, and this ad stays cached for a later show or loadAd.
                    admobVeryHighInterstitialCounter = 0;
                    Log.e(tagRcPriceFloor, "Very High interstitial is ready!");
                    if (admobInterstitialAutoShow) {
                        if (!admobInterstitialShow) {
                            admobInterstitialAutoShow = false;
                            admobInterstitialShow = true;
                            Log.e(tagRcPriceFloor, "2016Very High interstitial is auto show!");
                            admobVeryHighInterstitialAd.show();
                        }
                    }
                }
            });
        }
    }

    //init admob higher interstittial
    private void initAdmobHighInterstitial(String intersititialKey) {
        // High tier, third in priority; built and requested at once, like the two tiers above.
        if (admobHighInterstitialAd == null) {
            admobHighInterstitialAd = new InterstitialAd(mActivity);
            admobHighInterstitialAd.setAdUnitId(intersititialKey);
            if (!admobHighInterstitialAd.isLoading() && !admobHighInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                admobHighInterstitialAd.loadAd(adRequest);
                admobHighInterstitialLastTime = System.currentTimeMillis();
            }
            admobHighInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    //close ad==request new ad
                    if (!admobHighInterstitialAd.isLoading() && !admobHighInterstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new high Interstitial by adopen");
                        admobHighInterstitialAd.loadAd(adRequest);
                        admobHighInterstitialLastTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagRcPriceFloor, "High interstitial is FailedToLoad!" + errorCode);
                    admobHighInterstitialCounter += 1;
                    // Each retry restamps admobHighInterstitialLastTime, so loadAd's throttle
                    // treats the tier as recently requested.
                    if (!admobHighInterstitialAd.isLoading() && !admobHighInterstitialAd.isLoaded() && admobHighInterstitialCounter < 5) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new high Interstitial by failed time = " + admobHighInterstitialCounter);
                        admobHighInterstitialAd.loadAd(adRequest);
                        admobHighInterstitialLastTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tagRcPriceFloor, "High interstitial click");
                }

                @Override
                public void onAdOpened() {
                    Log.e(tagRcPriceFloor, "High interstitial is ready to show!");
                }

                @Override
                public void onAdLoaded() {
                    // Same auto-show gate as the other tiers. Whichever tier passes it first
                    // disarms it for all the rest.
                    admobHighInterstitialCounter = 0;
                    Log.e(tagRcPriceFloor, "High interstitial is ready!");
                    if (admobInterstitialAutoShow) {
                        if (!admobInterstitialShow) {
                            admobInterstitialAutoShow = false;
                            admobInterstitialShow = true;
                            Log.e(tagRcPriceFloor, "2016High interstitial is auto show!");
                            admobHighInterstitialAd.show();
                        }
                    }
                }
            });
        }
    }

    //init admob mid interstittial
    private void initAdmobMidInterstitial(String intersititialKey) {
        // Mid tier, fourth in priority. No request is sent when it is built; its first request
        // comes from loadAd.
        if (admobMidInterstitialAd == null) {
            admobMidInterstitialAd = new InterstitialAd(mActivity);
            admobMidInterstitialAd.setAdUnitId(intersititialKey);
            admobMidInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    //close ad==request new ad
                    if (!admobMidInterstitialAd.isLoading() && !admobMidInterstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new mid Interstitial by adopen");
                        admobMidInterstitialAd.loadAd(adRequest);
                        admobMidInterstitialLastTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagRcPriceFloor, "Mid interstitial is FailedToLoad!" + errorCode);
                    admobMidInterstitialCounter += 1;
                    // Retries while there have been fewer than five failures in a row. This retry
                    // does not update admobMidInterstitialLastTime, so loadAd's throttle measures
                    // from the last request made in loadAd or onAdClosed.
                    if (admobMidInterstitialCounter < 5) {
                        if (!admobMidInterstitialAd.isLoading() && !admobMidInterstitialAd.isLoaded()) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            Log.e(tagRcPriceFloor, "Request a new mid Interstitial by failed time = " + admobMidInterstitialCounter);
                            admobMidInterstitialAd.loadAd(adRequest);
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tagRcPriceFloor, "Mid interstitial click");
                }

                @Override
                public void onAdOpened() {
                    Log.e(tagRcPriceFloor, "Mid interstitial is ready to show!");
                }

                @Override
                public void onAdLoaded() {
                    // Zeroing the counter means a later run of failures again gets up to five
                    // attempts.
                    admobMidInterstitialCounter = 0;
                    Log.e(tagRcPriceFloor, "Mid interstitial is ready!");
                    if (admobInterstitialAutoShow) {
                        if (!admobInterstitialShow) {
                            admobInterstitialAutoShow = false;
                            admobInterstitialShow = true;
                            Log.e(tagRcPriceFloor, "2016Mid interstitial is auto show!");
                            admobMidInterstitialAd.show();
                        }
                    }
                }
            });
        }
    }

    //init admob low interstittial
    private void initAdmobLowInterstitial(String intersititialKey) {
        // Low tier, last in priority. show and loadAd pick it only when no higher tier is loaded,
        // but its listener can still auto-show it if it finishes loading first.
        if (admobLowInterstitialAd == null) {
            admobLowInterstitialAd = new InterstitialAd(mActivity);
            admobLowInterstitialAd.setAdUnitId(intersititialKey);
            if (!admobLowInterstitialAd.isLoading() && !admobLowInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                admobLowInterstitialAd.loadAd(adRequest);
                admobLowInterstitialLastTime = System.currentTimeMillis();
            }
            admobLowInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    //close ad==request new ad
                    if (!admobLowInterstitialAd.isLoading() && !admobLowInterstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Log.e(tagRcPriceFloor, "Request a new low Interstitial by adopen");
                        admobLowInterstitialAd.loadAd(adRequest);
                        admobLowInterstitialLastTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagRcPriceFloor, "Low interstitial is FailedToLoad!" + errorCode);
                    admobLowInterstitialCounter += 1;
                    // The same five-in-a-row cap applies; this path restamps the low tier's
                    // throttle time.
                    if (admobLowInterstitialCounter < 5) {
                        if (!admobLowInterstitialAd.isLoading() && !admobLowInterstitialAd.isLoaded()) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            Log.e(tagRcPriceFloor, "Request a new Low Interstitial by failed time = " + admobLowInterstitialCounter);
                            admobLowInterstitialAd.loadAd(adRequest);
                            admobLowInterstitialLastTime = System.currentTimeMillis();
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tagRcPriceFloor, "Low interstitial click");
                }

                @Override
                public void onAdOpened() {
                    Log.e(tagRcPriceFloor, "Low interstitial is ready to show!");
                }

                @Override
                public void onAdLoaded() {
                    admobLowInterstitialCounter = 0;
                    Log.e(tagRcPriceFloor, "Low interstitial is ready!");
                    // Auto-show from this tier happens only while both flags allow it, as in every
                    // other tier.
                    if (admobInterstitialAutoShow) {
                        if (!admobInterstitialShow) {
                            admobInterstitialAutoShow = false;
                            admobInterstitialShow = true;
                            Log.e(tagRcPriceFloor, "2016Low interstitial is auto show!");
                            admobLowInterstitialAd.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Zeroes each tier's consecutive failure count. Called from loadAd, so a tier that stopped
     * retrying after five failures can retry again once a throttled request from loadAd fails.
     */
    private void resetCounter() {
        admobSuperHighInterstitialCounter = 0;
        admobVeryHighInterstitialCounter = 0;
        admobHighInterstitialCounter = 0;
        admobMidInterstitialCounter = 0;
        admobLowInterstitialCounter = 0;
    }
}
