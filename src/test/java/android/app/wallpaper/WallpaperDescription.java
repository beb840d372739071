package android.app.wallpaper;

/**
 * Test-only shim for the host: Robolectric 4.18.1's WallpaperManager shadow names this class,
 * which Android first ships in SDK 36, so on SDK 35 WallpaperManager could not load without it.
 * The app never uses it.
 */
public final class WallpaperDescription {
}
