/*
 * Each load builds a fresh AdView with the banner size and unit id from resources, swaps it into
 * the given layout and sends one ad request. The request carries the non-personalized flag
 * whenever AndromoApplication says the user has not allowed personalized ads. The call does
 * nothing on a null activity or layout, or when "admob" is switched off in AdConfig.
 */
package com.zennero.decor.decoration;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zennero.decor.decoration.ads.AdPlacement;

/**
 * Puts an AdMob banner into a screen's ad layout and requests an ad for it.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout layout) {
        // Screens that name no placement get CONTENT, the enum's only value.
        load(activity, layout, AdPlacement.CONTENT);
    }

    public static void load(Activity activity, LinearLayout layout, AdPlacement placement) {
        // A network absent from the map gives null, and Boolean.FALSE.equals(null) is false, so
        // only an explicit false stops the load.
        Boolean enabled = AdConfig.getInstance().networkEnabled.get("admob");
        if (activity == null || layout == null || Boolean.FALSE.equals(enabled)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        // A later load replaces the banner in the same layout.
        layout.removeAllViews();
        layout.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        // The application context must be an AndromoApplication, or this cast throws.
        if (!((AndromoApplication) activity.getApplicationContext()).personalizedAdsAllowed) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());
    }
}
