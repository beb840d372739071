package com.zennero.decor.decoration;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper {
    private FileProviderWrapper() {
    }

    /**
     * A content Uri for a file under a path that the provider with this authority serves.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
