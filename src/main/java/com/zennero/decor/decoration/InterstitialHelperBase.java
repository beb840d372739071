package com.zennero.decor.decoration;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A source of interstitial ads. The app's sources load when a screen opens, and the first loaded
 * one by priority is shown on the way to a photo.
 */
public abstract class InterstitialHelperBase {
    private static final String TAG = "Interstitial";

    /**
     * The interstitial on screen now, or null.
     */
    public static InterstitialHelperBase activeInterstitial;

    static List<InterstitialHelperBase> sources;

    /**
     * Weak so that a source does not keep a closed screen alive; notifyClosed reloads only while
     * that screen still exists.
     */
    private WeakReference<Activity> lastActivity = new WeakReference<Activity>(null);

    protected abstract boolean load(Activity activity);

    protected abstract boolean isEnabled();

    protected abstract int getPriority();

    protected abstract boolean isLoaded();

    protected abstract boolean show();

    protected abstract void release();

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * A load found no ad: the source stays unloaded until the next screen opens.
     */
    protected void notifyLoadFailed() {
        Log.i(TAG, getName() + " has no ad");
    }

    /**
     * The ad was closed: the next one loads.
     */
    protected void notifyClosed() {
        Activity activity = lastActivity.get();
        // A source that was disabled after it loaded is not loaded again.
        if (activity != null && isUsable()) {
            load(activity);
        }
    }

    private boolean isUsable() {
        return getPriority() != Priorities.DISABLED && isEnabled();
    }

    /**
     * The app's sources, highest priority first.
     */
    static synchronized List<InterstitialHelperBase> getSources(Context context) {
        if (sources == null) {
            // Built once, reading the ad unit id from the first context passed; setting sources to
            // null makes the next call rebuild it.
            sources = new ArrayList<InterstitialHelperBase>(Arrays.asList(
                    new AdMobInterstitial(context.getString(R.string.admob_interstitial_id)),
                    new NoOpInterstitialA(), new NoOpInterstitialB(), new NoOpInterstitialC()));
            Collections.sort(sources, new Comparator<InterstitialHelperBase>() {
                @Override
                public int compare(InterstitialHelperBase a, InterstitialHelperBase b) {
                    // Descending order; the subtraction stays exact while priorities are small,
                    // like 0 and 100.
                    return b.getPriority() - a.getPriority();
                }
            });
        }
        return sources;
    }

    /**
     * Loads every usable source that holds no ad yet.
     */
    static void loadAll(Activity activity) {
        for (InterstitialHelperBase source : getSources(activity)) {
            // Usability is checked on every call, so a network switched off stops loading new ads.
            if (source.isUsable() && !source.isLoaded()) {
                // Remembered so that notifyClosed can load the next ad for this screen.
                source.lastActivity = new WeakReference<Activity>(activity);
                source.load(activity);
            }
        }
    }

    /**
     * Shows the first loaded source by priority; one that fails to show gives way to the next.
     */
    static boolean showLoaded(Activity activity) {
        for (InterstitialHelperBase source : getSources(activity)) {
            // Checked again here, so an ad loaded before its network was disabled is not shown.
            if (source.isUsable() && source.isLoaded()) {
                // Set before show() so callbacks during the show see the active source, and
                // cleared again if the show fails.
                activeInterstitial = source;
                if (source.show()) {
                    return true;
                }
                activeInterstitial = null;
            }
        }
        // False when nothing was loaded or every show failed; callers go on either way.
        return false;
    }
}
