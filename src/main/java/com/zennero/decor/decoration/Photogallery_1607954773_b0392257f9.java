/*
 * Shows a grid of photo thumbnails packaged as assets, opens a detail screen on tap, and offers a
 * long-press menu to set a photo as wallpaper or to share it. PhotoAdapter fills each cell from
 * the thumbnail name array, while the activity maps a position to a full photo asset through a
 * second array in getPhotoPath. Setting a wallpaper needs write-storage permission first. It then
 * either copies the asset into the public Pictures folder, registers the copy with MediaStore and
 * offers an attach-data chooser, or streams the asset straight into WallpaperManager.
 * wallpaperPending links a direct set to the toast shown when the wallpaper-changed broadcast
 * arrives.
 */
package com.zennero.decor.decoration;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as its own photo click listener, so the adapter's holders report taps straight to
 * onPhotoClick.
 */
public class Photogallery_1607954773_b0392257f9 extends AndromoActivity implements OnPhotoClickListener {

/**
 * Static, so it reaches the activity only through the listener passed in; the wallpaper and share
 * flags it reads are static fields of the activity.
 */
public static final class PhotoAdapter extends RecyclerView.Adapter {

    public PhotoAdapter(Context context, int thumbSize, OnPhotoClickListener clickListener) {
        super();
        inflater = LayoutInflater.from(context);
        imageLoader = ImageCache.getInstance(context);

        resources = context.getResources();
        // photoArrayResId is a field initializer, so it is already set when the constructor body
        // runs; the length of this array fixes getItemCount.
        photoFiles = resources.getStringArray(photoArrayResId);
        this.thumbSize = thumbSize;
        this.clickListener = clickListener;
    }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder h = (ThumbnailHolder) holder;
            if(h != null && h.thumbnail != null) {
                // Each thumbnail comes from the asset folder, with its name taken from the
                // index-file array rather than from the full photo array used by getPhotoPath.
                String photoFilePath = "Photogallery_1607954773_b0392257f9/gallery_2/" + photoFiles[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(h.thumbnail, photoFilePath);
                // The tag is set to the path before the cache lookup and cleared only when a
                // drawable comes back at once; a miss leaves the path on the view.
                h.thumbnail.setTag(photoFilePath);
                // On a miss getThumbnail returns null, and the task built for this view and path
                // has been passed to the cache along with the path.
                BitmapDrawable b = imageLoader.getThumbnail(photoFilePath, task);
                if(b != null) {
                    h.thumbnail.setImageDrawable(b);
                    h.thumbnail.setTag(null);
                }
            }
        }

        @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ThumbnailHolder holder = null;
            View v = null;
            v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.index_grid_entry,parent, false);

                // The holder gets the adapter's thumbSize and listener, so every cell is a square
                // of the size computed in onCreate.
                holder = new ThumbnailHolder(v, thumbSize, clickListener);

            return holder;
        }

    private final LayoutInflater inflater;
    private ImageCache imageLoader = null;
    Resources resources;
    String[] photoFiles;
    private int thumbSize;
    private OnPhotoClickListener clickListener;

    /**
     * getPhotoPath indexes a different array by the same position, so both arrays need the same
     * order and at least as many full-photo entries as there are thumbnails.
     */
    int photoArrayResId = R.array.Photogallery_1607954773_b0392257f9_photo_index_files;

    /**
     * Thumbnail view holder with click-listener (invokes external listener
     * on click) and context-menu.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        ImageView thumbnail = null;
        private OnPhotoClickListener listener;
        /**
         * The context menu is hooked up only when wallpaper or sharing is enabled, so with both
         * off a long press opens no menu.
         */
        public ThumbnailHolder(View view, int itemSize, OnPhotoClickListener clickListener) {
            super(view);
            listener = clickListener;
            view.setOnClickListener(this);
            if(wallpaperEnabled || shareEnabled) {
                view.setOnCreateContextMenuListener(this);
            }
            ImageView iv = (ImageView) view.findViewById(R.id.thumbnail);
            if (iv != null) {
                // Forces the thumbnail into an itemSize by itemSize square.
                iv.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            }
            thumbnail = iv;
        }
        @Override
        public void onClick(View v) {
            if(listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed or rebound, and that value is passed on unchanged.
                listener.onPhotoClick(getAdapterPosition());
            }
        }
        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            // Each menu item's id is the adapter position, and its group marks the action: 1 for
            // wallpaper, 3 for share. onContextItemSelected decodes both.
            int p = getAdapterPosition();
            menu.setHeaderTitle(R.string.photo_context_menu_title);
            if(wallpaperEnabled) {
                menu.add(1, p, 0, R.string.photo_context_menu_wallpaper);
            }
            if(shareEnabled) {
                menu.add(3, p, 0, R.string.photo_context_menu_share);
            }
        }
    }
}

/**
 * Read once when the class loads. When false, the context-menu entry and every wallpaper method
 * return without doing anything.
 */
private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
private static boolean shareEnabled = true;

/**
 * Stays -1 until onCreate fills it from ColumnCalculator.compute; nothing else in this class reads
 * it.
 */
int themeId = -1;
private int lastPosition = -1;
/**
 * Static, so one checker is shared by every instance of this activity.
 */
private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
PhotoAdapter adapter;
protected RecyclerView recyclerView;
protected RecyclerView.LayoutManager layoutManager;

/**
 * Set just before a direct WallpaperManager call and cleared on failure or by the receiver, so the
 * receiver shows its toast only after a direct set started here.
 */
private boolean wallpaperPending = false;
private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
/**
 * Always 2 when a request is made; onRequestPermissionsResult matches on that value.
 */
int permissionRequestCode;
/**
 * Position saved before the permission request so the result callback knows which photo to use; it
 * is not cleared afterwards.
 */
private int pendingPosition;
private int thumbnailSize = 0;
private int spanCount = 0;
/**
 * 1 equals LinearLayout.VERTICAL, which onCreate turns into a grid with spacing.
 * LinearLayout.HORIZONTAL (0) or any other value gives a single-column list.
 */
private int layoutType = 1;

private class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Wallpaper-changed broadcasts that arrive while no direct set is pending find the flag
        // false and are ignored.
        if (wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
        }
    }
}

private Uri exportPhotoUri(int which, boolean forWallpaper) {
    String path = getPhotoPath(which);
    if(path != "") {
        Uri uri = Uri.parse(path);
        if(uri != null) {
            // For an asset path such as a/b/photo.png, the last segment is photo.png and the
            // extension taken from the last dot is .png.
            String fileName = uri.getLastPathSegment();
            String extension = fileName.substring(fileName.lastIndexOf("."));
            // With forWallpaper the base name becomes "wallpaper", so repeated exports become
            // wallpaper, wallpaper1 and so on, keeping the original extension.
            if (forWallpaper) {
                if (fileName != null && !"".equals(fileName)) {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                } else {
                    fileName = "wallpaper";
                    extension = ".jpg";
                }
            } else {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
            }
            File picturesDir = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // Builds the app-named subfolder under the shared Pictures directory; mkdirs below
                // creates it if it is absent.
                picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "ديكورات منزلية");
            } else {
                picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ديكورات منزلية");
            }
            if (!picturesDir.exists()) {
                picturesDir.mkdirs();
            }
            String dirPath = picturesDir.getAbsolutePath();
            if (dirPath != null) {
                dirPath = uniqueFilePath(dirPath, fileName, extension);
            }
            File exportFile = null;
            Uri exportUri = null;
            if(dirPath != null) {
                exportUri = Uri.parse(dirPath);
                if(exportUri != null) {
                    exportFile = new File(exportUri.getPath());
                }
            }
            if(exportFile != null) {
                try {
                    // openFd reads the asset through a file descriptor, which works only for
                    // assets stored uncompressed in the package; otherwise it throws and the catch
                    // below runs.
                    AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                    copyStream(afd, exportFile);
                    // Asks the media scanner to index the new file so that it appears in
                    // galleries.
                    Intent broadcastIntent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE" , exportUri);
                    sendBroadcast(broadcastIntent);
                } catch(IOException e) {
                    e.printStackTrace();
                    // No partial file is left, so findMediaUri returns null and nothing is offered.
                    exportFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return exportUri;
        }
    }
    return null;
}

private void setAsWallpaper(int which) {
    if(wallpaperEnabled) {
        // From Gingerbread on, or when SettingsHelper asks for it, the export-and-chooser route is
        // used; only older releases without that preference write the wallpaper directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || SettingsHelper.prefersSetAsChooser()) {
            launchSetImageChooser(which);
        } else {
            String wallpaperPath = getPhotoPath(which);
            if(wallpaperPath != "") {
                try {
                    // Raised before setStream so the wallpaper-changed broadcast caused by the
                    // call finds it set.
                    wallpaperPending = true;
                    InputStream wallpaperStream = getResources().getAssets().open(wallpaperPath);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    try {
                        wpm.setStream(wallpaperStream);
                    } finally {
                        // Closed in finally so the asset stream is released whether or not
                        // setStream throws.
                        wallpaperStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}

/**
 * Exports the photo, resolves a MediaStore content URI for the copy and offers it through an
 * attach-data chooser. If no activity takes the chooser, it falls back to wallpaper settings, then
 * to a direct set.
 */
private void launchSetImageChooser(int which) {
    if(wallpaperEnabled) {
        String wallpaperPath = getPhotoPath(which);
        if(wallpaperPath != "") {
            // wallpaperEnabled is true inside this block, so the export is always named as a
            // wallpaper file.
            Uri exportUri = exportPhotoUri(which, wallpaperEnabled);
            Uri mediaUri = findMediaUri(this, new File(exportUri.getPath()));

            // A null media URI, as after a failed copy, ends the method with nothing shown.
            if(mediaUri != null) {

                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.setDataAndType(mediaUri, "image/*");
                attachIntent.putExtra("mimeType", "image/*");
                // The grant flags let the app chosen by the user read and write the content URI.
                attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chooser in a separate task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch(ActivityNotFoundException e) {
                    if(SettingsHelper.canOpenWallpaperSettings()) {
                        SettingsHelper.openWallpaperSettings(this);
                    } else {
                        // no activity handles the chooser, so set the wallpaper directly
                        try {
                            // Same direct path as setAsWallpaper, including the pending flag and
                            // the failure toast.
                            if (wallpaperPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream wallpaperStream = getResources().getAssets().open(wallpaperPath);
                                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                                    try {
                                        wpm.setStream(wallpaperStream);
                                    } finally {
                                        wallpaperStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch(NullPointerException e2) {
                            // setting the wallpaper failed; ignore rather than crash
                        }
                    }
                }
            }
        }
    }
}

/**
 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and returns
 * its content URI. With no row, it inserts one for an existing file and returns null for a missing
 * file.
 */
private static Uri findMediaUri(Context context, File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Images.Media._ID },
            MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null);

    // Only the first matching row is used.
    try {
        if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // Example: a row with _ID 42 gives the external images content URI with /42 appended.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if(imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    } finally {
        if(cursor != null) {
            cursor.close();
        }
    }
}

private static String uniqueFilePath(String baseDir, String prefix, String suffix) {
    String fileName = prefix+suffix;
    File testFile = new File(baseDir, fileName);
    int index = 0;
    while(testFile.exists()) {
        index++;
        fileName = prefix+index+suffix;
        testFile = new File(baseDir, fileName);
    }
    return "file://" + baseDir + File.separator + fileName;
}

/**
 * Copies the whole asset into dstFile in 8 KB chunks, overwriting any existing content, and
 * rethrows any read, write or close failure after printing it.
 */
private static void copyStream(AssetFileDescriptor afd, File dstFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try{
        byte[] buff = new byte[8192];
        in = new BufferedInputStream(afd.createInputStream());
        out = new BufferedOutputStream(new FileOutputStream(dstFile));

        int readCount = 0;
        while((readCount = in.read(buff)) != -1){
            // Only readCount bytes are written, since the last chunk is usually shorter than the
            // buffer.
            out.write(buff, 0, readCount);
        }
    } catch(IOException e) {
        e.printStackTrace();
        throw e;
    } finally{
        try {
            if(in != null) {
                in.close();
            }
            if(out != null) {
                out.close();
            }
        }catch(IOException e){
            e.printStackTrace();
            throw e;
        }
    }
}

/**
 * Returns the asset path of the full-size photo at position, or an empty string when that array
 * entry is blank; position must be a valid index into photo_files.
 */
private String getPhotoPath(int position) {
    String path = "";
    String[] pics = getResources().getStringArray(R.array.Photogallery_1607954773_b0392257f9_photo_files);
    if(!"".equals(pics[position])) {
        path = "Photogallery_1607954773_b0392257f9/gallery_2/" + pics[position];
    }
    return path;
}

/**
 * Opens the detail activity, which is found by class name at run time, at the tapped index; if
 * that class cannot be loaded, the tap does nothing. CLEAR_TOP removes any activities above an
 * existing instance of the detail screen.
 */
@Override
public void onPhotoClick(int index) {
    try {
        final Class<?> cls = Class.forName("com.zennero.decor.decoration.Photogallery_1607954773_b0392257f9_Content");
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", index);
        ActivityLauncher.start(this, intent);
    } catch(ClassNotFoundException e) {}
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered here and unregistered in onDestroy, so the receiver lives for the whole activity
    // lifetime.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    if(themeId == -1) {
        themeId = ColumnCalculator.compute(this);
    }

    setToolbarTitle(R.string.Photogallery_1607954773_b0392257f9_activity_title);

    recyclerView = (RecyclerView) findViewById(R.id.recycler);

                        if (recyclerView != null) {
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    // Cell size starts at a third of the shorter side, then the span count is
                    // rounded up so whole cells fill the width. Example: 1920x1080 gives 360, and
                    // 1920/360 is 5 in integers but 5.33 as a double, so spanCount becomes 6 and
                    // the final size is 1920/6 = 320. A 1080x1920 display stays at 3 columns of
                    // 360.
                    thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
                    spanCount = display.getWidth() / thumbnailSize;
                    if(spanCount < (double) display.getWidth() / thumbnailSize) {
                        spanCount++;
                    }
                    thumbnailSize = display.getWidth() / spanCount;
                    recyclerView.setHasFixedSize(true);

                    switch(layoutType) {
                        case LinearLayout.HORIZONTAL :
                            layoutManager = new LinearLayoutManager(this);
                            break;
                        case LinearLayout.VERTICAL:
                            layoutManager = new GridLayoutManager(this, spanCount);
                            break;
                        default:
                            layoutManager = new LinearLayoutManager(this);
                            break;
                    }

                    recyclerView.setLayoutManager(layoutManager);
                    // The adapter receives the final square size, so cells match the column width
                    // of the grid.
                    adapter = new PhotoAdapter(this,  thumbnailSize, this);
                    if(layoutType == LinearLayout.VERTICAL) {
                        RecyclerView.ItemDecoration itemDecoration =
                                new GridSpacingDecoration(this, 4.0f);
                        recyclerView.addItemDecoration(itemDecoration);
                    }
                    recyclerView.setAdapter(adapter);
                }

    LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    // AdBanner.load is also called from onDelayedAdLoad with the same container.
    AdBanner.load(this, adLayout);
}

@Override
protected void setContentView() {
    // Supplies the layout that holds the recycler and contentAdLayout views that onCreate looks
    // up.
    setContentView(R.layout.photo_index_main);
}

@Override
public void onStart() {
    super.onStart();
}

@Override
public void onResume() {
    super.onResume();
}

@Override
public void onPause() {
    super.onPause();
}

@Override
public void onStop() {
    super.onStop();
}

@Override
public void onDestroy() {
    super.onDestroy();
                    // Pairs with the registration in onCreate; leaving the receiver registered
                    // would leak it.
                    unregisterReceiver(wallpaperReceiver);
        }

@Override
protected boolean getHandleCustomWindowColor() {
    return false;
}

@Override
protected boolean isDetailActivity() {
    return false;
}

@Override
protected String getActivityTypeForAnalytics() {
    return "Photo Index";
}

@Override
protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1607954773_b0392257f9_activity_title);
}

@Override
protected boolean isParentReachable() {
    // Uses the shared static checker with the key material.
    return parentChecker.isReachable(this, "material");
}

@Override
public String[] getParentClassNamesArray() {
    // Candidate parent activity class names, read from a string array resource.
    return getResources().getStringArray(R.array.activity_000_classes);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
        }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
}

@Override
public void onBackPressed() {
    super.onBackPressed();
}

@Override
protected boolean isToolbarEnabled() {
    return true;
}

@Override
public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdBanner.load(this, adLayout);
}

@Override
public boolean onContextItemSelected(MenuItem item) {
    // The item id is the adapter position set in onCreateContextMenu. NO_POSITION means there is
    // no bound position, so it goes to the superclass.
    int position = item.getItemId();

    if(position == RecyclerView.NO_POSITION) {
        return super.onContextItemSelected(item);
    }
    // Group 1 is wallpaper and group 3 is share, as set in onCreateContextMenu. Group 2 is never
    // added there and simply returns true.
    switch(item.getGroupId()) {
        case 1:
            // wallpaper
            if(wallpaperEnabled) {
                // The request code and position are stored before any permission request, because
                // the dialog or the system callback runs later and needs both.
                permissionRequestCode = 2;
                pendingPosition = position;
                // With the permission already granted, the wallpaper is set at once; otherwise
                // setAsWallpaper runs later from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Show an explanation to the user; the permission is requested
                        // again once the user confirms the dialog.

                        final String message = getString( R.string.file_save_permission_request );
                        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons share this listener; cancel makes no request and
                                // leaves pendingPosition unchanged.
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1607954773_b0392257f9.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener)
                                .create()
                                .show();

                        // No explanation needed, we can request the permission.
                    } else {

                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                } else {
                    // permission granted
                    setAsWallpaper(pendingPosition);
                }
            }
            break;
        case 2:
            break;
        case 3: {
            // share
            if(shareEnabled) {
                Intent shareIntent = null;
                if(shareEnabled) {
                    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    String filePath = getPhotoPath(position);
                    if(filePath != "") {
                        // The share stream is a content URI served by the app's FileAssetProvider
                        // for the asset path. The type is always image/jpeg, whatever the file's
                        // extension.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zennero.decor.decoration.provider.FileAssetProvider/"+filePath));
                        shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                    }
                }
                if(shareIntent != null) {
                    startActivity(shareIntent);
                }
                // This break sits inside the shareEnabled check, so with sharing off control falls
                // into default and the superclass handles the item.
                break;
            }
        }
        default:
            return super.onContextItemSelected(item);
    }
    return true;
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
        // Matches the code 2 stored in permissionRequestCode before each request.
        case 2: {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission was granted
                setAsWallpaper(pendingPosition);
            }
            break;
        }
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
    }
}
}
