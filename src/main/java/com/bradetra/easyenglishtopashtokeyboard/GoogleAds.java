/*
 * Call order matters: initializeInterstitialAd creates the interstitial and routes its load,
 * failure and close events to whichever listener is set when each event fires; then
 * callInterstitialAds starts a load and showInterstitialAds displays the result. Both of those
 * calls use mInterstitialAd, so initializeInterstitialAd must run first. The banner constructor
 * loads its AdView at once and needs no further call.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner of a screen and the interstitial ad, and tells an InterstitialAdListener what
 * became of the interstitial.
 */
public class GoogleAds {
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    /**
     * Read when each event fires, so a listener may be set before or after
     * initializeInterstitialAd, and with none set the events are dropped.
     */
    private InterstitialAdListener mListener;

    public GoogleAds(Context context, AdView adView) {
        mContext = context;
        adView.loadAd(new AdRequest.Builder().build());
    }

    public GoogleAds(Context context) {
        mContext = context;
    }

    public void initializeInterstitialAd(String adUnitId) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mListener != null) {
                    mListener.adLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mListener != null) {
                    mListener.AdFailed();
                }
            }

            @Override
            public void onAdClosed() {
                if (mListener != null) {
                    mListener.adClosed();
                }
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void callInterstitialAds(boolean isBreakAd) {
        // The load is asynchronous; its outcome reaches the listener later through onAdLoaded or
        // onAdFailedToLoad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad; with none loaded the listener hears AdFailed at once.
     */
    public void showInterstitialAds(boolean isBreakAd) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (mListener != null) {
            mListener.AdFailed();
        }
    }
}
