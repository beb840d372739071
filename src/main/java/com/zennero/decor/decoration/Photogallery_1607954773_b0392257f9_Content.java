/*
 * Shows the gallery's bundled photo assets in a swipeable pager, one viewer fragment per entry of
 * the photo_files string array, and offers wallpaper, share and caption actions from the options
 * and context menus. A page position becomes an asset path through getPhotoAssetPath. Sharing
 * copies that asset into private storage and sends it through FileProvider. Wallpaper requests go
 * through requestStoragePermission to setWallpaper, which either streams the asset into
 * WallpaperManager or, through openSetAsChooser, copies it into public Pictures, resolves a
 * MediaStore Uri and launches an ACTION_ATTACH_DATA chooser. captionState is saved across
 * recreation and read by both the adapter and refreshFragment. wallpaperSetPending is set before a
 * direct wallpaper write and cleared by the receiver that onCreate registers and onDestroy
 * unregisters.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zennero.decor.decoration.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1607954773_b0392257f9_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;

    PhotoViewPager viewPager;
    int selectedPosition = -1;


    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable
     * queries it with "material".
     */
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    /**
     * Set to 2 by requestStoragePermission and read by the rationale dialog's callback;
     * onRequestPermissionsResult handles only code 2, so the two must stay equal.
     */
    private int permissionRequestCode;

    /**
     * When true, onCreate opens the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is constructed; it gates the wallpaper menu entries and both
     * wallpaper routes.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
     * broadcast or IOException, so the success toast shows once per attempt.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts from captionsEnabled and is overwritten from saved state in onCreate and
     * onRestoreInstanceState.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Assigned in onCreate before the adapter is created, so every fragment built by getItem
     * receives the cache.
     */
    private ImageCache imageCache = null;

    private Uri copyImageToGallery(int position, boolean forWallpaper) {
        String path = getPhotoAssetPath(position);
        File result = null;
        Uri rc = null;

        if (path != "") {
            Uri mUri = Uri.parse(path);
            if (mUri != null) {
                String filename = mUri.getLastPathSegment();
                // The extension keeps its dot, so "photo.jpg" gives ".jpg".
                String fileExtension = filename.substring(filename.lastIndexOf("."));

                if (forWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        fileExtension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        fileExtension = ".jpg";
                        filename = "wallpaper";
                    }
                } else {
                    // A normal copy keeps the asset's own name; only a null or empty name falls
                    // back to "image.jpg".
                    if (filename != null && !"".equals(filename)) {

                    } else {
                        fileExtension = ".jpg";
                        filename = "image";
                    }
                }

                File destDir;

                // From API 8 the public Pictures directory comes from the platform; older versions
                // build the same path from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "ديكورات منزلية");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ديكورات منزلية");
                }

                // The result of mkdirs is not checked; if the folder can't be created, opening the
                // destination in copyStream throws an IOException, which the catch below handles.
                if (!(destDir.exists()))
                    destDir.mkdirs();

                String uniqueName = destDir.getAbsolutePath();
                if (uniqueName != null) {
                    uniqueName = uniqueFilePath(uniqueName, filename, fileExtension);
                }

                if (uniqueName != null) {
                    rc = Uri.parse(uniqueName);

                    if (rc != null)
                        result = new File(rc.getPath());

                } else {
                    result = null;
                }

                if (result != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // APK; for any other asset it throws, and the catch below runs.
                        copyStream(
                                getResources().getAssets().openFd(path),
                                result);

                        // Ask the media scanner to index the new file
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, rc);
                        // The scan lets MediaStore index the copy by path, which is the row
                        // getMediaUri later looks up.
                        sendBroadcast(mediaScanIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial file is left, so getMediaUri returns null for it.
                        result.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Returns the content Uri of the MediaStore image row whose DATA column equals the file's
     * absolute path, built as EXTERNAL_CONTENT_URI plus "/" plus the row id. If no row exists yet
     * but the file does, it inserts a row holding only DATA and returns the new Uri, which covers
     * a copy the scanner has not indexed yet. If there is neither a row nor a file, it returns
     * null.
     */
    private static Uri getMediaUri(Context ctxt, File file) {
        String path = file.getAbsolutePath();

        Cursor cursor = ctxt.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA
                        + "=? ", new String[]{path}, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""
                        + id);
            } else if (file.exists()) {
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.ImageColumns.DATA, path);
                return ctxt.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFilePath(String path, String filename,
                                         String fileExtension) {
        String result = filename + fileExtension;
        File f = new File(path, result);
        int idx = 0;

        while (f.exists()) {
            idx++;
            result = filename + idx + fileExtension;
            f = new File(path, result);
        }

        return "file://" + path + File.separator + result;
    }

    /**
     * Both wallpaper menu routes start here. Only when WRITE_EXTERNAL_STORAGE is already granted
     * does it call setWallpaper directly. Otherwise the grant arrives later in
     * onRequestPermissionsResult under code 2, which then calls setWallpaper for the current page.
     * When a rationale is due, the request is made only if the user presses OK in the dialog.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        // Check if we have write permission
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog passes this listener to both buttons, so Cancel
                                // reaches this method too and must do nothing.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat
                                            .requestPermissions(
                                                    Photogallery_1607954773_b0392257f9_Content.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                }
                            }
                        });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
            }
        } else {
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Positions outside 0..count-1 are ignored, so callers may pass position+1 while on the last
     * page. The adapter's instantiateItem returns the fragment already held for that position or
     * builds one, and records it in fragmentRefs.
     */
    private void refreshFragment(int position, boolean captions,
                                 boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment pvf = (PhotoViewerFragment) pagerAdapter
                    .instantiateItem(viewPager, position);

            if (pvf != null)
                pvf.setCaptionVisible(captions, animate);
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Both streams are closed in the
     * finally block, and any IOException from copying or closing is logged and rethrown to the
     * caller.
     */
    private static void copyStream(AssetFileDescriptor afd, File dst) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new BufferedInputStream(afd.createInputStream());

            output = new BufferedOutputStream(new FileOutputStream(dst));
            byte[] buf = new byte[8192];
            int len;

            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Shows a message with OK and Cancel that both call the same listener, so the listener must
     * check which button was pressed.
     */
    private void showPermissionRationale(String messageText,
                                         DialogInterface.OnClickListener listener) {
        // Explain why storage access is needed before requesting it.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // Set dialog message
        builder.setMessage(messageText)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create()
                .show();
    }

    /**
     * Copies the asset into the app's private files folder as "<current millis><ext>" and shares
     * it through a content Uri from FileProvider with authority package name + ".provider".
     * Returns null when sharing is off, the position has no asset, or any step throws.
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String assetPath = getPhotoAssetPath(position);
            if (assetPath != "") {
                // The extension keeps its dot and gives the copy the same type as the asset.
                String ext = assetPath.substring(assetPath.lastIndexOf("."));
                // A millisecond timestamp as the name gives each share its own copy in
                // getFilesDir().
                String filename = System.currentTimeMillis() + ext;

                File newFile = new File(getFilesDir(), filename);
                try (InputStream inputstream = getAssets().open(assetPath);
                     FileOutputStream fileoutputstream = new FileOutputStream(newFile)) {
                    byte[] buffer = new byte[1024];
                    int size;

                    // Stops when read returns 0 or -1.
                    while ((size = inputstream.read(buffer, 0, 1024)) > 0) {
                        fileoutputstream.write(buffer, 0, size);
                    }

                    // FileProvider needs a provider declared with exactly this authority whose
                    // paths cover getFilesDir(); otherwise getUriForFile throws and the catch
                    // below returns null.
                    Uri u = FileProvider.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", newFile);
                    // Lets the receiving app open the content Uri without storage permission of
                    // its own.
                    shareIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, u);

                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using. Returns null when sharing is
     * off or the intent could not be built, and callers check for null before startActivity.
     */
    private Intent createShareChooser(int position) {
        Intent chooser = null;

        if (shareEnabled) {
            Intent shareIntent = buildShareIntent(position);

            if (shareIntent != null)
                chooser = Intent.createChooser(shareIntent,
                        getString(R.string.share_using));
        }

        return chooser;
    }

    /**
     * Reads photo_files on each call and prefixes the gallery folder; for example, position 0 with
     * entry "a.jpg" gives "Photogallery_1607954773_b0392257f9/gallery_2/a.jpg". Out-of-range
     * positions and empty entries give "", which callers treat as "no photo".
     */
    private String getPhotoAssetPath(int position) {
        String rc = "";
        String[] photoFiles = getResources().getStringArray(
                R.array.Photogallery_1607954773_b0392257f9_photo_files);

        if (position >= 0 && position < photoFiles.length) {
            if (!"".equals(photoFiles[position]))
                rc = "Photogallery_1607954773_b0392257f9/gallery_2/"
                        + photoFiles[position];
        }
        return rc;
    }

    /**
     * Below API 9, unless SettingsHelper prefers the chooser, the asset is streamed straight into
     * WallpaperManager. Every other case goes through openSetAsChooser. The pending flag is raised
     * before setStream so that the wallpaper-changed broadcast shows the success toast; on
     * IOException it is lowered again and a failure toast is shown instead.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // Below API 9, unless the chooser is preferred, set the wallpaper directly
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !SettingsHelper.prefersSetAsChooser()) {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperSetPending = true;
                        InputStream input = getResources().getAssets()
                                .open(assetPath);
                        WallpaperManager m = WallpaperManager
                                .getInstance(Photogallery_1607954773_b0392257f9_Content.this);
                        try {
                            m.setStream(input);
                        } finally {
                            // Closes the asset stream even when setStream throws.
                            input.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                openSetAsChooser(position);
            }
        }
    }

    /**
     * Copies the asset into the gallery, resolves a MediaStore Uri for it and offers
     * ACTION_ATTACH_DATA through a chooser, granting read and write on the Uri to the app the user
     * picks. If no activity can handle the chooser, it opens the wallpaper settings when
     * SettingsHelper allows that, and otherwise sets the wallpaper directly the same way
     * setWallpaper does. Nothing happens when getMediaUri returns null.
     */
    private void openSetAsChooser(int photoPosition) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(photoPosition);
            if (assetPath != "") {
                // wallpaperEnabled is true inside this branch, so the copy is always named
                // "wallpaper…".
                Uri copiedUri = copyImageToGallery(photoPosition, wallpaperEnabled);

                Uri mediaUri = getMediaUri(this, new File(copiedUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (SettingsHelper.canOpenWallpaperSettings()) {
                            SettingsHelper
                                    .openWallpaperSettings(Photogallery_1607954773_b0392257f9_Content.this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    wallpaperSetPending = true;
                                    InputStream inputstream = getResources()
                                            .getAssets().open(assetPath);
                                    WallpaperManager m = WallpaperManager
                                            .getInstance(Photogallery_1607954773_b0392257f9_Content.this);
                                    try {
                                        m.setStream(inputstream);
                                    } finally {
                                        inputstream.close();
                                    }

                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ioException) {
                                wallpaperSetPending = false;
                                Toast.makeText(this,
                                        R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            } catch (NullPointerException ex) {

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do
    }

    /**
     * While a drag is in progress, the pages at position and position+1 are both on screen, so
     * both are brought in line with captionState without animation.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Need to refresh the fragment on either side
        refreshFragment(position, captionState, false);
        refreshFragment(position + 1, captionState, false);
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.activeView = null;
        // The newly selected page is synced with captionState in case it was created or cached
        // before the last toggle.
        refreshFragment(position, captionState, false);
    }

    /**
     * Pages map one-to-one to photo_files entries. fragmentRefs weakly holds the latest fragment
     * per position so the captions toggle can reach live off-screen pages without keeping them in
     * memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);
            // The cleared reference stays in the map; its get() returns null, which the captions
            // loop skips.
            WeakReference<Fragment> fragRef = fragmentRefs.get(position);
            if (fragRef != null)
                fragRef.clear();
        }

        @Override
        public int getCount() {
            // The page count is read from the array on every call.
            return getResources()
                    .getStringArray(
                            R.array.Photogallery_1607954773_b0392257f9_photo_files).length;
        }

        /**
         * Builds the fragment from the paths, titles and captions arrays at the same index, so the
         * titles and captions arrays must be at least as long as photo_files. Passing the current
         * captionState means pages created after a toggle start in the new state.
         */
        @Override
        public Fragment getItem(int position) {
            PhotoViewerFragment result = null;
            Resources res = getResources();

            if (res != null) {
                String[] photoPaths = res
                        .getStringArray(R.array.Photogallery_1607954773_b0392257f9_photo_files);
                String[] photoTitles = res
                        .getStringArray(R.array.Photogallery_1607954773_b0392257f9_photo_titles);
                String[] photoCaptions = res
                        .getStringArray(R.array.Photogallery_1607954773_b0392257f9_photo_captions);

                if (photoPaths != null && photoTitles != null
                        && photoCaptions != null) {
                    result = PhotoViewerFragment
                            .newInstance(
                                    "Photogallery_1607954773_b0392257f9/gallery_2/"
                                            + photoPaths[position],
                                    photoTitles[position],
                                    photoCaptions[position], captionState,
                                    imageCache);
                }
            }

            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object result = super.instantiateItem(container, position);

            if (result != null) {
                PhotoViewerFragment newFrag = (PhotoViewerFragment) result;
                WeakReference<Fragment> oldFragRef = fragmentRefs
                        .get(position);
                if (oldFragRef != null)
                    oldFragRef.clear();
                fragmentRefs.put(position,
                        new WeakReference<Fragment>(newFrag));
            }

            return result;
        }
    }

    /**
     * Receives every wallpaper-changed broadcast, whatever its source, but shows the success toast
     * only while this activity has a direct write pending, and clears the flag so the toast
     * appears once.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607954773_b0392257f9_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts, for example
     * UnpinnedNoImage to PinnedNoImage; any other style id passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int rc = super.getDetailOverridesResId();

        if (rc == R.style.DetailOverrides_UnpinnedWithBackgroundImage
                || rc == R.style.DetailOverrides_UnpinnedNoImage) {
            // Use the detail overrides styles that are applied when the ToolBar
            // is set to pinned.
            rc = rc == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage
                    : R.style.DetailOverrides_PinnedNoImage;
        }

        return rc;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from the activity_000_classes resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids set in onCreateContextMenu: group 1 starts the wallpaper flow
     * and group 3 shares the current page. Group 2 is consumed with no action, and any other group
     * goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Get the currently selected photo
        int selPos = viewPager.getCurrentItem();
        if (selPos != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled)
                        requestStoragePermission();
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(selPos);
                        if (intent != null)
                            startActivity(intent);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else
            return super.onContextItemSelected(item);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1607954773_b0392257f9_activity_title);
        // A fresh start uses captionsEnabled; a saved bundle without the key defaults to true.
        captionState = savedInstanceState != null ? savedInstanceState
                .getBoolean("CaptionState", true) : captionsEnabled;

        // The cache and captionState are set before the adapter exists, because getItem reads both
        // when it builds the first pages.
        imageCache = ImageCache.getInstance(this);

        // Listen for wallpaper changes to confirm that setting it worked
        IntentFilter wallpaperFilter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregister call in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Create the adapter that will return a fragment for each of the images
        // we have to display.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // 16dp gap between pages
        viewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                        .getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // A missing extra or -1 keeps the pager on page 0; otherwise the page is jumped to without
        // animation.
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            int selPos = -1;

            if (bundle != null)
                selPos = bundle.getInt("index_position", -1);

            if (selPos != -1)
                viewPager.setCurrentItem(selPos, false);
        }

        // onDelayedAdLoad loads into the same layout again with the same placement.
        AdBanner.load(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    /**
     * Group ids 1 and 3 are what onContextItemSelected switches on; the item ids are all 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * Removes the inflated captions and wallpaper items when those features are off. The share
     * item is added in code with id R.id.share, which is the id onOptionsItemSelected matches, and
     * is always shown in the action bar with the share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Deactivate unused menu items
        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            MenuItem mi = menu.add(0, R.id.share, 0,
                    R.string.options_menu_share);

            if (mi != null) {
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (mi != null) {
                    mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    mi.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdBanner.load(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share: {
                Intent intent = createShareChooser(viewPager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            }
            case R.id.set_as_wallpaper:
                // The wallpaper is set only once storage permission is confirmed.
                requestStoragePermission();
                return true;
            case R.id.captions: {
                // The current page animates its change, and other live fragments switch without
                // animation. Pages created later pick up the new state through getItem.
                captionState = !captionState;
                int currItem = viewPager.getCurrentItem();

                refreshFragment(currItem, captionState, true);

                for (int idx = 0; idx < pagerAdapter.getCount(); idx++) {
                    Fragment fragment = null;
                    // Positions never instantiated have no entry, and destroyed ones hold a
                    // cleared reference; both yield null here and are skipped.
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(idx);
                    if (fragRef != null)
                        fragment = fragRef.get();
                    PhotoViewerFragment lf = (PhotoViewerFragment) fragment;
                    if (idx != currItem && lf != null)
                        lf.setCaptionVisible(captionState, false);
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the one requestStoragePermission uses. On a grant, the wallpaper is set for
     * whichever page is current when the result arrives. An empty result array, which means the
     * request was cancelled, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Same key and default as onCreate, so both restore paths agree.
        if (savedInstanceState != null)
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onCreate and onRestoreInstanceState read back.
        if (outState != null)
            outState.putBoolean("CaptionState", captionState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * onCreate casts R.id.pager to PhotoViewPager and R.id.contentAdLayout to LinearLayout, so
     * this layout must provide both with those types.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }
}
