/*
 * Stand-in for the AdMob SDK, which no registry here serves. It reaches no ad server: ads
 * answer "no fill" unless a test has called InterstitialAd.setTestFill(true).
 */
package com.google.android.gms.ads;

/**
 * Told what becomes of an ad request; each callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
