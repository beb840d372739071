package com.zennero.decor.decoration;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one memory cache of decoded photos, by asset path.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // An eighth of the heap, counted in kilobytes.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Counted in kilobytes to match the limit; for example, a 1000x1000 ARGB_8888
                // bitmap is 4,000,000 bytes, which is 3906 KB.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the path, or starts the task that loads it and returns null.
     */
    public BitmapDrawable getThumbnail(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        // A hit never runs the task; a null task just reports the miss.
        if (drawable == null && task != null) {
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
