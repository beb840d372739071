/*
 * Stand-in for the AdMob SDK, which no registry here serves. It reaches no ad server: ads
 * answer "no fill" unless a test has called InterstitialAd.setTestFill(true).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The banner view. The stand-in has no server to ask, so it never fills and stays empty.
 */
public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored; the real AdView keeps it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
