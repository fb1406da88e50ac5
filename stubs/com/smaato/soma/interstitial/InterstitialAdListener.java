// Stand-in for the Smaato SOMA SDK's com.smaato.soma.interstitial.InterstitialAdListener.
package com.smaato.soma.interstitial;

public interface InterstitialAdListener {
    void onReadyToShow();

    void onWillOpenLandingPage();

    void onWillShow();

    void onWillClose();

    void onFailedToLoadAd();
}
