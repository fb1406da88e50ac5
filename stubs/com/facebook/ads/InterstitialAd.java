// Stand-in for Facebook Audience Network 4.x com.facebook.ads.InterstitialAd: never fills
// (see NoFill).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFill {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        listen(listener);
    }

    public void loadAd() {
        load();
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
