/*
 * Interstitial helper that never loads, is never enabled, never holds or shows an ad, reports the
 * disabled priority and has nothing to release, so it never serves anything.
 */
package com.zennero.decor.decoration;

import android.app.Activity;

public final class NoOpInterstitialB extends InterstitialHelperBase {
    @Override
    protected final boolean load(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final int getPriority() {
        return Priorities.DISABLED;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean show() {
        return false;
    }

    @Override
    protected final void release() {

    }
}
