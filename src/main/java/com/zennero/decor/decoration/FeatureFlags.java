package com.zennero.decor.decoration;

public final class FeatureFlags {
    /**
     * Set to true to take set-as-wallpaper out of the galleries.
     */
    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureFlags() {
    }

    /**
     * A compile-time constant, so callers' disabled branches are fixed at build time.
     */
    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
