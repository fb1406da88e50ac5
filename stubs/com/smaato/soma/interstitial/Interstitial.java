// Stand-in for the Smaato SOMA SDK's com.smaato.soma.interstitial.Interstitial (the SDK is not
// served). It never fills: every load reports onFailedToLoadAd on the main looper after the
// delay a failed network request would take, so the caller's fallbacks run and its retries
// don't spin.
package com.smaato.soma.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.smaato.soma.AdSettings;

public class Interstitial {
    private static final long FAIL_DELAY_MS = 1000;
    private final AdSettings adSettings = new AdSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public Interstitial(Activity activity) {
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void asyncLoadNewBanner() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToLoadAd();
                }
            }
        }, FAIL_DELAY_MS);
    }

    public boolean isInterstitialReady() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
