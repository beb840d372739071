/*
 * Stand-in for the AdMob SDK, which no registry here serves. It reaches no ad server: ads
 * answer "no fill" unless a test has called InterstitialAd.setTestFill(true).
 */
package com.google.ads.mediation.admob;

/**
 * Names AdMob's own network when extras are added to a request.
 */
public final class AdMobAdapter {
}
