package com.bradetra.easyenglishtopashtokeyboard;

/**
 * Told by GoogleAds what became of an interstitial ad.
 */
public interface InterstitialAdListener {
    void adLoaded();

    void AdFailed();

    void adClosed();
}
