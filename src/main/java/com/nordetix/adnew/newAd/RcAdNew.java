/*
 * Runs full-screen interstitial ads from Smaato, Facebook Audience Network and AdMob, together
 * with RcPriceFloor, for three slots: home, back and edit. All state is static: one singleton
 * holding the current Activity, one Smaato interstitial shared by every slot, Facebook and AdMob
 * objects kept per slot, and "...Show" flags. Each network's callback checks those flags so that
 * one request leads to at most one visible ad. The entry points set smaatoType (1 home, 2 back, 3
 * edit) and adPosition, and these two decide which EventUtil counters the request, impression and
 * click helpers call. Back and edit calls reload Smaato at most once per five seconds, tracked
 * through timeOut; the back slot also schedules a five-second AdMob fallback.
 */
package com.nordetix.adnew.newAd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.utils.EventUtil;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class RcAdNew {

    /**
     * Created lazily by getInstance; once it is set, later calls only replace mActivity.
     */
    private static RcAdNew instance;
    /**
     * The Activity from the latest getInstance call. Ad objects are built with whatever Activity
     * is current at that moment and are then reused, so they keep that Activity even after
     * mActivity changes.
     */
    public static Activity mActivity;
    /**
     * One Smaato interstitial shared by home, back and edit; its callbacks count and show under
     * whatever smaatoType holds when they fire.
     */
    private static Interstitial interstitial;
    /**
     * Facebook interstitials, one per slot, each created on its slot's first load and reused for
     * every later load.
     */
    private static com.facebook.ads.InterstitialAd facebookHomeInterstitialAd;
    private static com.facebook.ads.InterstitialAd facebookEditInterstitialAd;
    private static com.facebook.ads.InterstitialAd facebookBackInterstitialAd;
    /**
     * AdMob interstitials for home and back, created and loaded once, when the field is still
     * null.
     */
    private static InterstitialAd adMobHomeInterstitialAd;
    private static InterstitialAd adMobBackInterstitialAd;
    /**
     * Set true when a slot asks for a Smaato ad that is not ready yet; onReadyToShow then shows
     * the next ready ad once and clears the flag.
     */
    private static boolean smaatoInterstitialAutoShow;
    /**
     * Per-slot markers that Smaato has shown; the Facebook and AdMob paths for the same slot read
     * them and stand down.
     */
    private static boolean smaatoHomeInterstitialShow;
    private static boolean smaatoBackInterstitialShow;
    private static boolean smaatoEditInterstitialShow;
    /**
     * Cleared at the start of each Facebook load for that slot and set just before show, so one
     * load shows at most once.
     */
    private static boolean facebookHomeInterstitialShow;
    private static boolean facebookEditInterstitialShow;
    private static boolean facebookBackInterstitialShow;
    /**
     * Set only by the Facebook-back no-fill path when it shows the AdMob back ad; the back timer
     * reads it so it does not show a second ad.
     */
    private static boolean admonBackInterstitialShow;
    private static String tagSmaato = "Ad_smaato";
    private static String tagFacebook = "Ad_facebook";
    private static String tagAdMob = "Ad_adMob";
    /**
     * Stays -1 until initSmaato sets it to 1. Any value other than 1, 2 or 3 makes every event
     * helper below do nothing.
     */
    private static int smaatoType = -1;
    /**
     * Compared with Constant.BACKAD_* values when smaatoType is 2 and with Constant.SHAREAD_*
     * values when it is 3; a value that matches none sends no event.
     */
    private static int adPosition = -1;
    /**
     * Time in milliseconds of the latest Smaato load request. Example: a request at 10000 ms, then
     * a back call at 13000 ms gives a gap of 3000, which is not over 5000, so there is no reload;
     * a call at 16000 ms gives 6000 and triggers a reload.
     */
    private long timeOut = 0;

    /**
     * Starts the first Smaato load before RcPriceFloor is set up, so a Smaato ad may already be
     * loading when the first slot asks for one.
     */
    private RcAdNew(Activity activity) {
        mActivity = activity;
        initSmaato(mActivity);
        RcPriceFloor.getInstance(mActivity);//初始化价格底板
    }

    /**
     * Only the first call builds the instance and starts the Smaato load. Later calls swap the
     * Activity used from then on, but the existing Smaato interstitial stays bound to the first
     * one.
     */
    public static RcAdNew getInstance(Activity activity) {
        if (instance == null) {
            instance = new RcAdNew(activity);
        } else {
            mActivity = activity;
        }
        return instance;
    }

    /**
     * Creates a new Interstitial each time it runs and replaces the shared one. It sets smaatoType
     * to 1 only when it is still -1, so when the back or edit entry point has already set 2 or 3,
     * that value stays.
     */
    private void initSmaato(final Activity activity) {
        if (smaatoType == -1) {
            smaatoType = 1;
        }
        interstitial = new Interstitial(activity);
        interstitial.getAdSettings().setPublisherId(Constant.SMAATO_PUBLISHERID);
        interstitial.getAdSettings().setAdspaceId(Constant.ADSPACEID);
        // Below API 23 location permissions are granted at install time, so updates are enabled
        // directly; from 23 up they are enabled only when both fine and coarse location are
        // granted at runtime.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            interstitial.setLocationUpdateEnabled(true);
        } else if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                interstitial.setLocationUpdateEnabled(true);
            }
        }
        interstitial.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void onReadyToShow() {
                // Acts only when RcPriceFloor.admobInterstitialShow is false and a slot has asked
                // for an ad. The load started by the constructor leaves smaatoInterstitialAutoShow
                // false, so that ad is held until a slot requests it. The slot flag is set before
                // show() so that Facebook callbacks arriving later stand down.
                if (!RcPriceFloor.admobInterstitialShow) {
                    if (smaatoInterstitialAutoShow) {
                        smaatoInterstitialAutoShow = false;
                        if (smaatoType == 1) {
                            smaatoHomeInterstitialShow = true;
                            Log.e(tagSmaato, "2016smaatoHomeInterstitial show");
                        } else if (smaatoType == 2) {
                            smaatoBackInterstitialShow = true;
                            Log.e(tagSmaato, "2016smaatoBackInterstitial show");
                        } else if (smaatoType == 3) {
                            smaatoEditInterstitialShow = true;
                            Log.e(tagSmaato, "2016smaatoEditInterstitial show");
                        }
                        interstitial.show();
                    }
                }
            }
            @Override
            public void onWillOpenLandingPage() {
                Log.e(tagSmaato, "smaatoHomeInterstitial click");
                smaatoClickUmeng(activity);
            }

            @Override
            public void onWillShow() {
                smaatoImpressionUmeng(activity);
                interstitial.asyncLoadNewBanner();//load new
                Log.e(tagSmaato, "smaatoInterstitial after show requst");
                smaatoRequestUmeng(activity);
                timeOut = System.currentTimeMillis();
            }

            @Override
            public void onWillClose() {
            }

            @Override
            public void onFailedToLoadAd() {
                Log.e(tagSmaato, "smaatoHomeInterstitial onFailed");
                if (!interstitial.isInterstitialReady()) {
                    interstitial.asyncLoadNewBanner();//load new
                    smaatoRequestUmeng(activity);
                    Log.e(tagSmaato, "smaatoInterstitial onFailed requst");
                    timeOut = System.currentTimeMillis();
                }
            }
        });
        // The first load; smaatoInterstitialAutoShow is still false here, so this ad is not shown
        // automatically.
        interstitial.asyncLoadNewBanner();//load new
        smaatoRequestUmeng(activity);
        Log.e(tagSmaato, "smaatoInterstitial init requst");
        timeOut = System.currentTimeMillis();
    }

    public void initHomeInterstitial() {
        initHomeInterstitial(true);
    }

    /**
     * Delegates loading to RcPriceFloor, then sets smaatoType to 1 so later Smaato, Facebook and
     * AdMob events count under the home group. The Smaato show flags are left as they are, so this
     * call does not make a Smaato ad show.
     */
    public void initHomeInterstitial(boolean saveBtnShow) {
        if (mActivity != null) {
            RcPriceFloor.getInstance(mActivity).loadAd(saveBtnShow);
            smaatoType = 1;
        }
    }

    /**
     * Clears the shown flag first so this load may display. The listener is attached only when the
     * object is first created, and later calls just load again. Once loaded, the ad shows at once
     * unless RcPriceFloor, Smaato home or this ad has already shown.
     */
    private void initFaceBookHomeInterstitial(String intersititialKey) {
        facebookHomeInterstitialShow = false;
        if (facebookHomeInterstitialAd == null) {
            facebookHomeInterstitialAd = new com.facebook.ads.InterstitialAd(mActivity, intersititialKey);
            facebookHomeInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The identity check drops callbacks from any object other than the current
                    // home ad.
                    if (ad == facebookHomeInterstitialAd) {
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                        }
                        Log.e(tagFacebook, "facebookHomeInterstitialAd failed to load: " + adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == facebookHomeInterstitialAd) {
                        Log.e(tagFacebook, "facebookHomeInterstitialAd loaded.");
                        if (!RcPriceFloor.admobInterstitialShow && !smaatoHomeInterstitialShow && !facebookHomeInterstitialShow) {
                            facebookHomeInterstitialShow = true;
                            facebookHomeInterstitialAd.show();
                            faceBookImpressionUmeng(mActivity);
                            Log.e(tagFacebook, "2016facebookHomeInterstitialAd show");
                        }
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(tagFacebook, "facebookHomeInterstitialAd Clicked");
                    faceBookClickUmeng(mActivity);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    facebookHomeInterstitialAd.destroy();
                }
            });
        }
        // A failure to load is printed and then ignored; the request event below is still recorded
        // either way.
        try {
            facebookHomeInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceBookRequestUmeng(mActivity);
    }

    /**
     * Does anything only while the field is null, so later calls neither reload nor replace the
     * listener. The load is started before the listener is attached, and a new object is neither
     * loading nor loaded, so the check always passes on that first pass.
     */
    private void initAdmobHomeInterstitial(String intersititialKey) {
        if (adMobHomeInterstitialAd == null) {
            adMobHomeInterstitialAd = new InterstitialAd(mActivity);
            adMobHomeInterstitialAd.setAdUnitId(intersititialKey);
            if (!adMobHomeInterstitialAd.isLoading() && !adMobHomeInterstitialAd.isLoaded()) {//如果没有正在load而且没有loaded，则重新指定load一次
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobHomeInterstitialAd.loadAd(adRequest);
                adMobRequestUmeng(mActivity);
            }
            adMobHomeInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagAdMob, "adMobHomeInterstitial onAdFailedToLoad!" + errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app after the ad opens is counted as an AdMob click.
                    adMobClickUmeng(mActivity);
                    Log.e(tagAdMob, "adMobHomeInterstitial onAdLeftApplication!");

                }

                @Override
                public void onAdOpened() {
                    Log.e(tagAdMob, "adMobHomeInterstitial onAdOpened!");
                }

                @Override
                public void onAdLoaded() {
                    Log.e(tagAdMob, "adMobHomeInterstitial onAdLoaded!");
                }
            });
        }
    }

    /**
     * Sets adPosition first so every event recorded during this call goes to the right
     * back-position group. It then asks RcPriceFloor, tries Smaato, loads Facebook and AdMob, and
     * finally arms the five-second AdMob fallback.
     */
    public void initBackInterstitial(int positionId) {
        adPosition = positionId;
        if (mActivity != null) {
            RcPriceFloor.getInstance(mActivity).loadAd(true);
            smaatoType = 2;
            // When no Smaato object exists, it builds one and marks the request so that
            // onReadyToShow shows the ad once it is ready.
            if (interstitial == null) {
                initSmaato(mActivity);
                smaatoInterstitialAutoShow = true;
                smaatoBackInterstitialShow = false;
            } else {
                // A ready Smaato ad shows immediately, and its flag makes the Facebook and timer
                // paths stand down.
                if (interstitial.isInterstitialReady()) {
                    smaatoInterstitialAutoShow = false;
                    smaatoBackInterstitialShow = true;
                    interstitial.show();
                    Log.e(tagSmaato, "2016smaatoBackInterstitial Show");
                } else {
                    // Queues an automatic show for when the ad is ready, and reloads only when
                    // more than five seconds have passed since the last request.
                    smaatoInterstitialAutoShow = true;
                    smaatoBackInterstitialShow = false;
                    if ((System.currentTimeMillis() - timeOut) > 5 * 1000) {//距离最近一次请求大于5秒
                        interstitial.asyncLoadNewBanner();//load new
                        smaatoRequestUmeng(mActivity);
                        timeOut = System.currentTimeMillis();
                        Log.e(tagSmaato, "System.currentTimeMillis()-timeOut smaatoBackInterstitial 5秒后重新请" + (System.currentTimeMillis() - timeOut));
                    } else {
                        Log.e(tagSmaato, "System.currentTimeMillis()-timeOut smaatoBackInterstitial 小于5秒不重新请" + (System.currentTimeMillis() - timeOut));
                    }
                }
            }
            // Facebook is loaded before AdMob, so the Facebook no-fill callback may run while the
            // AdMob back object is still being created; that callback checks for null.
            initFaceBookBackInterstitial("YOUR_FACEBOOK_BACK_PLACEMENT_ID");
            initAdmobBackInterstitial("YOUR_ADMOB_BACK_AD_UNIT_ID");
            // Five seconds after the back slot is requested, AdMob is shown as a last resort, but
            // only if price-floor AdMob, Smaato, Facebook and the no-fill fallback have all stayed
            // silent. TimerTask runs on a background thread, so the show itself is posted to the
            // UI thread. adMobBackInterstitialAd is never null here, because
            // initAdmobBackInterstitial creates it synchronously just before the timer is
            // scheduled. The timer is cancelled as its one task runs, so its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    // Reads the static flags from the timer thread; any show that happened in the
                    // five seconds before this read blocks the fallback.
                    if (!RcPriceFloor.admobInterstitialShow && !smaatoBackInterstitialShow  && !facebookBackInterstitialShow && !admonBackInterstitialShow) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When AdMob has not finished loading after five seconds, nothing
                                // shows and this path does not retry.
                                if (adMobBackInterstitialAd.isLoaded()) {
                                    adMobBackInterstitialAd.show();
                                    adMobImpressionUmeng(mActivity);
                                    Log.e(tagAdMob, "2016adMobBackInterstitial Show");
                                }
                            }
                        });
                    }
                }
            }, 5 * 1000);

        }
    }

    /**
     * Works like the home Facebook loader, but adds an AdMob fallback when Facebook has no ad to
     * fill the slot.
     */
    private void initFaceBookBackInterstitial(String intersititialKey) {
        facebookBackInterstitialShow = false;
        if (facebookBackInterstitialAd == null) {
            facebookBackInterstitialAd = new com.facebook.ads.InterstitialAd(mActivity, intersititialKey);
            facebookBackInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (ad == facebookBackInterstitialAd) {
                        Log.e(tagFacebook, "facebookBackInterstitial onError" + adError.getErrorMessage());
                        // On no fill, when neither Smaato back nor this Facebook ad has shown,
                        // AdMob back is shown on the UI thread if it is loaded.
                        // admonBackInterstitialShow is set so the five-second timer will not show
                        // it again.
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                            if (!smaatoBackInterstitialShow && !facebookBackInterstitialShow) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The field can still be null when this runs, because the
                                        // Facebook load is started before
                                        // initAdmobBackInterstitial.
                                        if (adMobBackInterstitialAd != null) {
                                            if (adMobBackInterstitialAd.isLoaded()) {
                                                admonBackInterstitialShow = true;
                                                adMobBackInterstitialAd.show();
                                                adMobImpressionUmeng(mActivity);
                                                Log.e(tagAdMob, "2016adMobBackInterstitial Show");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == facebookBackInterstitialAd) {
                        Log.e(tagFacebook, "facebookBackInterstitial loaded.");
                        // Shows as soon as the ad is loaded unless RcPriceFloor, Smaato back or
                        // this ad has already shown.
                        if (!RcPriceFloor.admobInterstitialShow && !smaatoBackInterstitialShow && !facebookBackInterstitialShow) {
                            facebookBackInterstitialShow = true;
                            facebookBackInterstitialAd.show();
                            faceBookImpressionUmeng(mActivity);
                            Log.e(tagFacebook, "facebookBackInterstitialAd Show");
                        }
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(tagFacebook, "facebookBackInterstitialAd Clicked");
                    faceBookClickUmeng(mActivity);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    facebookBackInterstitialAd.destroy();
                }
            });
        }
        try {
            facebookBackInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceBookRequestUmeng(mActivity);
    }

    /**
     * Same pattern as the home AdMob loader: it builds and loads only on the first call, and later
     * calls do nothing.
     */
    private void initAdmobBackInterstitial(String intersititialKey) {
        if (adMobBackInterstitialAd == null) {
            adMobBackInterstitialAd = new InterstitialAd(mActivity);
            adMobBackInterstitialAd.setAdUnitId(intersititialKey);
            if (!adMobBackInterstitialAd.isLoading() && !adMobBackInterstitialAd.isLoaded()) {//如果没有正在load而且没有loaded，则重新指定load一次
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobBackInterstitialAd.loadAd(adRequest);
                adMobRequestUmeng(mActivity);
            }
            adMobBackInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagAdMob, "adMobBackInterstitial onAdFailedToLoad!" + errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(tagAdMob, "adMobBackInterstitial onAdLeftApplication!");
                    adMobClickUmeng(mActivity);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    Log.e(tagAdMob, "adMobBackInterstitial onAdLoaded!");
                }
            });
        }
    }

    /**
     * The same sequence as the back slot, with smaatoType set to 3. Facebook is the only second
     * network here: there is no AdMob object and no fallback timer.
     */
    public void initEditInterstitial(int positionId) {
        adPosition = positionId;
        if (mActivity != null) {
            RcPriceFloor.getInstance(mActivity).loadAd(true);//保存界面
            smaatoType = 3;
            if (interstitial == null) {
                initSmaato(mActivity);
                smaatoInterstitialAutoShow = true;
                smaatoEditInterstitialShow = false;
            } else {
                if (interstitial.isInterstitialReady()) {
                    smaatoInterstitialAutoShow = false;
                    smaatoEditInterstitialShow = true;
                    interstitial.show();
                    Log.e(tagSmaato, "2016smaatoEditInterstitial Show");
                } else {
                    // As in the back slot, this queues an automatic show and reloads only when
                    // more than five seconds have passed since the last Smaato request.
                    smaatoInterstitialAutoShow = true;
                    smaatoEditInterstitialShow = false;
                    if ((System.currentTimeMillis() - timeOut) > 5 * 1000) {//距离最近一次请求大于5秒
                        interstitial.asyncLoadNewBanner();//load new
                        smaatoRequestUmeng(mActivity);
                        timeOut = System.currentTimeMillis();
                        Log.e(tagSmaato, "System.currentTimeMillis()-timeOut smaatoEditInterstitial 5秒后重新请" + (System.currentTimeMillis() - timeOut));
                    } else {
                        Log.e(tagSmaato, "999System.currentTimeMillis()-timeOut smaatoEditInterstitial 小于5秒不重新请" + (System.currentTimeMillis() - timeOut));
                    }
                }
            }
            initFaceBookEditInterstitial("YOUR_FACEBOOK_EDIT_PLACEMENT_ID");
        }
    }

    /**
     * Unlike the back loader, a no-fill error here is only logged, so nothing falls back to AdMob
     * for the edit slot.
     */
    private void initFaceBookEditInterstitial(String intersititialKey) {
        facebookEditInterstitialShow = false;
        if (facebookEditInterstitialAd == null) {
            facebookEditInterstitialAd = new com.facebook.ads.InterstitialAd(mActivity, intersititialKey);
            facebookEditInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (ad == facebookEditInterstitialAd) {
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                        }
                        Log.e(tagFacebook, "999 facebookEditInterstitialAd failed to load: " + adError.getErrorMessage());
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == facebookEditInterstitialAd) {
                        Log.e(tagFacebook, "999 facebookEditInterstitialAd loaded.");
                        // Shows only when RcPriceFloor, Smaato edit and this ad have not already
                        // shown.
                        if (!RcPriceFloor.admobInterstitialShow && !smaatoEditInterstitialShow && !facebookEditInterstitialShow) {
                            facebookEditInterstitialShow = true;
                            facebookEditInterstitialAd.show();
                            faceBookImpressionUmeng(mActivity);
                            Log.e(tagFacebook, "999facebookEditInterstitialAd Show");
                        }
                    }
                }
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(tagFacebook, "999facebookEditInterstitialAd Clicked");
                    faceBookClickUmeng(mActivity);
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    facebookEditInterstitialAd.destroy();
                }
            });
        }
        try {
            facebookEditInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceBookRequestUmeng(mActivity);
    }

    /**
     * Only RcPriceFloor is asked to show; the Smaato, Facebook and AdMob objects here are not
     * used.
     */
    public void showHomeInterstitial() {
        if (mActivity != null) {
            RcPriceFloor.getInstance(mActivity).show();
        }
    }

    /**
     * Maps the current slot to an EventUtil group and records a Smaato request. Type 1 ignores
     * adPosition. Example: with smaatoType 2 and adPosition equal to BACKAD_SHARE_TO_HOME, this
     * calls ShareToHomeFullscreen.Smaato_request.
     */
    private void smaatoRequestUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.Smaato_request(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.Smaato_request(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.Smaato_request(activity);
                }
            }
        }
    }

    /**
     * Uses the same slot-to-group table as smaatoRequestUmeng, but records a Facebook request;
     * because it reads smaatoType when called, a slot switch before the callback changes the
     * group.
     */
    private void faceBookRequestUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.FB_request(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.FB_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.FB_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.FB_request(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.FB_request(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.FB_request(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.FB_request(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.FB_request(activity);
                }
            }
        }
    }

    /**
     * Uses the same table, calling each group's AdmobNoFloor_request counter.
     */
    private void adMobRequestUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.AdmobNoFloor_request(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.AdmobNoFloor_request(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.AdmobNoFloor_request(activity);
                }
            }
        }
    }

    /**
     * Same table; called from onWillShow, so it uses the slot that is current when the Smaato ad
     * opens.
     */
    private void smaatoImpressionUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.Smaato_impression(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.Smaato_impression(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.Smaato_impression(activity);
                }
            }
        }
    }

    /**
     * Same table; called right after a Facebook show() in each slot's onAdLoaded.
     */
    private void faceBookImpressionUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.FB_impression(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.FB_impression(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.FB_impression(activity);
                }
            }
        }
    }

    /**
     * Same table; called after either AdMob back show path, and for home when smaatoType is 1.
     */
    private void adMobImpressionUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.AdmobNoFloor_impression(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.AdmobNoFloor_impression(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.AdmobNoFloor_impression(activity);
                }
            }
        }
    }

    /**
     * Same table; called from the Smaato landing-page callback.
     */
    private void smaatoClickUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.Smaato_click(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.Smaato_click(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.Smaato_click(activity);
                }
            }
        }
    }

    /**
     * Same table; called from each Facebook listener's onAdClicked.
     */
    private void faceBookClickUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.FB_click(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.FB_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.FB_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.FB_click(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.FB_click(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.FB_click(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.FB_click(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.FB_click(activity);
                }
            }
        }
    }

    /**
     * Same table; called from the AdMob onAdLeftApplication callbacks.
     */
    private void adMobClickUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {//滤镜页广告
                EventUtil.HomeFullscreen.AdmobNoFloor_click(activity);
            } else if (smaatoType == 2) {//返回广告
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK) {
                    EventUtil.PreviewBackFullscreen.AdmobNoFloor_click(activity);
                }
            } else if (smaatoType == 3) {//保存页广告
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK) {
                    EventUtil.UnlockFullscreen.AdmobNoFloor_click(activity);
                }
            }
        }
    }
}
