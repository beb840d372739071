package com.zennero.decor.decoration;

import android.app.Activity;
import android.content.Intent;

public final class SettingsHelper {
    /**
     * Below API 9, offer the "set as" chooser instead of writing the wallpaper directly.
     */
    private static final boolean SET_AS_CHOOSER = false;
    /**
     * When no app takes the "set as" chooser, open the wallpaper settings screen instead of
     * setting the wallpaper directly.
     */
    private static final boolean OPEN_WALLPAPER_SETTINGS = false;

    private SettingsHelper() {
    }

    public static boolean prefersSetAsChooser() {
        return SET_AS_CHOOSER;
    }

    public static boolean canOpenWallpaperSettings() {
        return OPEN_WALLPAPER_SETTINGS;
    }

    public static void openWallpaperSettings(Activity activity) {
        // ACTION_SET_WALLPAPER opens the system's wallpaper chooser; startActivity throws
        // ActivityNotFoundException if no app handles it.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
