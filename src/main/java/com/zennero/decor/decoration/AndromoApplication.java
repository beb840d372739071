package com.zennero.decor.decoration;

import android.app.Application;

/**
 * The flag starts false, so requests are non-personalized from the first launch.
 */
public class AndromoApplication extends Application {
    /**
     * Whether the user allowed personalized ads. Until then ad requests ask for non-personalized
     * ones.
     */
    public boolean personalizedAdsAllowed;
}
