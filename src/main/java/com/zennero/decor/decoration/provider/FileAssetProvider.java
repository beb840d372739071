/*
 * Answers content URIs by opening the asset named by the URI path and reporting a MIME type
 * guessed from its extension. Queries return null, and inserts, updates and deletes throw, so only
 * reads of single files work.
 */
package com.zennero.decor.decoration.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Serves the app's assets read-only to other apps:
 * content://com.zennero.decor.decoration.provider.FileAssetProvider/&lt;asset path&gt;.
 */
public class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing to set up; assets are opened per request.
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = assetPath(uri);
        try {
            // openFd needs an asset it can hand out as a file descriptor; any IOException becomes
            // the FileNotFoundException the method signature allows.
            return getContext().getAssets().openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException("No asset " + path);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Guessed from the extension alone, e.g. "photos/a.jpg" gives "image/jpeg"; an unknown
        // extension gives null.
        return URLConnection.guessContentTypeFromName(assetPath(uri));
    }

    private static String assetPath(Uri uri) {
        String path = uri.getPath();
        // Strips the leading slash of the URI path, e.g. "/photos/a.jpg" becomes "photos/a.jpg",
        // the relative form AssetManager expects.
        return path != null && path.startsWith("/") ? path.substring(1) : path;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only streams are served.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Assets are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Assets are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Assets are read-only");
    }
}
