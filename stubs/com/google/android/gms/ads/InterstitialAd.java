/*
 * Stand-in for the AdMob SDK, which no registry here serves. It reaches no ad server: ads
 * answer "no fill" unless a test has called InterstitialAd.setTestFill(true).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private static boolean testFill;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private AdRequest request;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * For tests only: whether later requests fill.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    /**
     * For tests only: the request last loaded.
     */
    public AdRequest getRequest() {
        return request;
    }

    /**
     * Answers on the main thread, as the SDK does: a fill when a test asked for one, else no fill.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
        loading = true;
        final boolean fill = testFill;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens the loaded ad; the stand-in shows nothing, and its close comes through onAdClosed.
     */
    public void show() {
        // Nothing here calls onAdClosed; the SDK calls it when the user dismisses the ad.
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdOpened();
            }
        }
    }
}
