package com.zennero.decor.decoration;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, scaled down to about the view's width (the screen's for a
 * view that fills its parent), puts it in the ImageCache, and sets it on the view while the
 * view's tag still equals the asset path.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;
    private final Resources resources;
    private final ImageCache cache;
    private final int targetSize;

    public ThumbnailLoadTask(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.assetPath = assetPath;
        this.resources = view.getResources();
        this.cache = ImageCache.getInstance(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A fixed positive width sets the target; match_parent or wrap_content (both negative) and
        // missing params fall back to the longer screen side.
        this.targetSize = params != null && params.width > 0 ? params.width : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass returns no bitmap and only fills outWidth and outHeight, so the
            // sample size is chosen before any pixels are decoded.
            decode(options);
            // The largest power of two that keeps the shorter side at least targetSize.
            options.inSampleSize = 1;
            // Example: a 4000x3000 photo with targetSize 1080 stops at 2, because 3000/4 = 750 is
            // below 1080.
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= targetSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The cache is filled even if the view is gone, so the next request for this path is a
            // hit.
            cache.put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // The stream is opened again for each decode because the bounds pass has already read the
        // first one.
        InputStream in = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // The tag check skips views that have since been given another asset or cleared.
        if (drawable != null && view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
