package com.zennero.decor.decoration;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Shows a loaded interstitial, if there is one, and starts the intent.
     */
    public static void start(Activity activity, Intent intent) {
        // The start happens whether or not an ad was shown, and only after the show call returns.
        InterstitialHelperBase.showLoaded(activity);
        activity.startActivity(intent);
    }
}
