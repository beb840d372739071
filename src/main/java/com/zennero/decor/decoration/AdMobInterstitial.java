/*
 * Wraps a Google Mobile Ads InterstitialAd for one ad unit as the "admob" interstitial network.
 * load builds a request with test devices and, when the app disallows personalization, the
 * non-personalized extra, then creates a fresh InterstitialAd and starts loading it. The listener
 * drops that instance on failure or close and notifies the base class, so isLoaded and show stay
 * false until the next load succeeds.
 */
package com.zennero.decor.decoration;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdMobInterstitial extends InterstitialHelperBase {
    String adUnitId;
    InterstitialAd interstitial;

    public AdMobInterstitial(String id) {
        this.adUnitId = id;
    }

    /**
     * Calls addTestDevice for each entry in list order and returns the same builder; a null
     * builder or an empty list adds nothing, but a null list throws on isEmpty.
     */
    private static AdRequest.Builder addTestDevices(AdRequest.Builder builder, List<String> devices) {
        int i = 0;
        if (!(builder == null || devices.isEmpty())) {
            while (i < devices.size()) {
                builder.addTestDevice(devices.get(i));
                i++;
            }
        }
        return builder;
    }

    @Override
    public final String getName() {
        return "admob";
    }

    @Override
    protected final boolean load(Activity activity) {
        // Skips the request when there is no activity, the network is disabled or a request is
        // still loading, so an in-flight ad is not replaced; an already loaded ad is replaced.
        // Returns true either way.
        if (activity != null && isEnabled() && (this.interstitial == null || !this.interstitial.isLoading())) {
            AdRequest adRequest;
            // The cast throws ClassCastException if the application object is of any other class.
            boolean personalizedAds = ((AndromoApplication) activity.getApplicationContext()).personalizedAdsAllowed;
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            addTestDevices(builder, Arrays.asList(new String[]{"C3A07D917FB812C0D983BB0E8D5D9AF5", "54ECB63777CA3A9837821C6F65597541", "39AC1E0681DF6192A1296E1C7D59C841", "EE6ADD045A3DB3B101625D6445959A80", "62D023E4E59CB4BA182D1FE9D285D0E5", "227AC149C3E11155016989EEA03C7765", "40D0E80D3564CD8BAB1502DD480FCC84", "E478379C828DDE4B9ED70FA2DF3EA108", "C51A0605F37ACDBBE2B50644DF698F1B"}));
            if (!"".isEmpty()) {
                List<String> devices = new ArrayList<>();
                if (!"".isEmpty()) {
                    devices = Arrays.asList("".split("\\s*,\\s*"));
                }
                addTestDevices(builder, devices);
            }
            if (!personalizedAds) {
                // Request non-personalized ads
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");
                // The extras bundle is keyed by the AdMobAdapter class, so it applies only to that
                // adapter.
                builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            }
            adRequest = builder.build();
            // A new instance per request, built from the application context rather than the
            // activity.
            this.interstitial = new InterstitialAd(activity.getApplicationContext());
            this.interstitial.setAdUnitId(this.adUnitId);
            final String poolUnitId = "${andromo.ads.interstitial.andromo.admob.pool.id}";
            this.interstitial.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    poolUnitId.equals(AdMobInterstitial.this.adUnitId);
                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    poolUnitId.equals(AdMobInterstitial.this.adUnitId);
                    // Nulling the instance makes isLoaded false and lets the next load start a new
                    // request.
                    AdMobInterstitial.this.interstitial = null;
                    AdMobInterstitial.this.notifyLoadFailed();
                }

                @Override
                public final void onAdOpened() {
                    poolUnitId.equals(AdMobInterstitial.this.adUnitId);
                }

                @Override
                public final void onAdClosed() {
                    AdMobInterstitial.this.interstitial = null;
                    // Clears the shared static so no interstitial counts as on screen before
                    // notifyClosed runs.
                    InterstitialHelperBase.activeInterstitial = null;
                    AdMobInterstitial.this.notifyClosed();
                }
            });
            this.interstitial.loadAd(adRequest);
        }
        return true;
    }

    @Override
    protected final boolean isEnabled() {
        Boolean enabled = AdConfig.getInstance().networkEnabled.get("admob");
        // A network missing from the map counts as enabled; only an explicit false disables it.
        return enabled == null ? true : enabled.booleanValue();
    }

    @Override
    protected final int getPriority() {
        return Priorities.ADMOB;
    }

    @Override
    protected final boolean isLoaded() {
        return this.interstitial != null && this.interstitial.isLoaded();
    }

    @Override
    protected final boolean show() {
        if (isEnabled()) {
            new StringBuilder("showInterstitial - AdMob unitID").append(this.adUnitId);
            // Shows only an ad that has finished loading; otherwise returns false without starting
            // a load.
            if (this.interstitial != null && this.interstitial.isLoaded()) {
                this.interstitial.show();
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void release() {
        if (this.interstitial != null) {
            this.interstitial = null;
        }
    }
}
