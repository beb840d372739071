/*
 * Stand-in for the AdMob SDK, which no registry here serves. It reaches no ad server: ads
 * answer "no fill" unless a test has called InterstitialAd.setTestFill(true).
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
