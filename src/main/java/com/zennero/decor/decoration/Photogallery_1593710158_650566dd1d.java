/*
 * An activity that shows the bundled gallery images as a grid of thumbnails, opens a detail screen
 * when one is tapped, and offers a long-press menu to set an image as wallpaper or share it.
 * PhotoAdapter builds the grid from one string array of asset names and gets each thumbnail from
 * ImageCache. The grid position is then used as an index into a second string array in
 * getPhotoPath, so both arrays need an entry at each position. Setting a wallpaper runs through a
 * storage permission check, a copy into the public pictures folder, a media store lookup and an
 * ATTACH_DATA chooser, with WallpaperManager used directly as a fallback. The wallpaperPending
 * flag is shared between those paths and the receiver that shows the success toast.
 */
package com.zennero.decor.decoration;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1593710158_650566dd1d extends AndromoActivity implements OnPhotoClickListener {

    /**
     * One checker for all instances of this activity; isParentReachable asks it with the
     * "material" key.
     */
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();


    /**
     * Maps a grid position to an asset path under the gallery folder; for example an entry
     * "rose.jpg" becomes "Photogallery_1593710158_650566dd1d/gallery_0/rose.jpg". A position
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String filename = "";

        Resources resources = getResources();
        String[] filenames = resources.getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_files);

        // An empty entry yields "", which callers test for.
        if (!"".equals(filenames[position])) {
            filename = "Photogallery_1593710158_650566dd1d/gallery_0/" + filenames[position];
        }

        return filename;
    }


    /**
     * Does nothing when wallpapers are disabled. Whenever SDK_INT is 9 or more, or the settings
     * prefer a chooser, the work goes to setImageAs; only older devices without that preference
     * stream the asset straight into WallpaperManager here.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= 9 || SettingsHelper.prefersSetAsChooser()) {
                setImageAs(position);
            } else {
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // The flag is raised before setStream so the ACTION_WALLPAPER_CHANGED
                        // broadcast that follows is reported as a success; the catch lowers it
                        // again so a later change from elsewhere does not show a toast.
                        wallpaperPending = true;
                        InputStream sourceStream = getResources().getAssets().open(path);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(sourceStream);
                        } finally {
                            sourceStream.close();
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
     * Set to 2 just before the rationale dialog, whose OK button passes it as the request code
     * that onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;

    /**
     * Remembers the long-pressed position across the asynchronous permission request so
     * onRequestPermissionsResult can finish the job.
     */
    private int selectedPosition;


    /**
     * Copies the asset to public storage, finds its media store URI, and offers it to any app that
     * accepts ACTION_ATTACH_DATA for images. If no app takes it, the device wallpaper settings are
     * opened when possible, otherwise the asset is streamed straight into WallpaperManager as in
     * setAsWallpaper.
     */
    private void setImageAs(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            if (path != "") {
                Uri newImageUri = exportToPictures(position);

                File file = new File(newImageUri.getPath());

                Uri contentUri = findOrInsertMediaUri(this, file);

                // A null URI means the file was not found on disk, so no chooser is shown.
                if (contentUri != null){

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    // The receiving app gets read and write access to the media store URI through
                    // these grants.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {

                        startActivity(chooser);
                    }
                    // No activity can take the image, so set it as wallpaper directly
                    catch (ActivityNotFoundException anfex) {

                        // Opening the wallpaper settings is preferred; the stream below is used
                        // only when those settings cannot be opened.
                        if (SettingsHelper.canOpenWallpaperSettings()) {
                            SettingsHelper.openWallpaperSettings(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream sourceStream = getResources().getAssets().open(path);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(sourceStream);
                                        } finally {
                                            sourceStream.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {}
                        }
                    }
                }
            }
        }
    }

    // Looks up the media store entry for the file, inserting one if it is missing
    private static Uri findOrInsertMediaUri(Context context, File mediaFile){

        // The path is matched against the DATA column; a hit gives the row ID, e.g. ID 42 becomes
        // EXTERNAL_CONTENT_URI with "/42" appended.
        String mediaPath = mediaFile.getAbsolutePath();

        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA+"=? ", new String[] { mediaPath }, null);

        try {
            if (c != null && c.moveToFirst()){

                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID))));
            } else if (mediaFile.exists()) {

                ContentValues newMediaFile = new ContentValues();
                newMediaFile.put(MediaStore.MediaColumns.DATA, mediaPath);
                // Only the DATA column is filled in; the insert's own returned URI is passed back.
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newMediaFile);
            } else {
                return null;
            }
        } finally {
            // Runs on every return path, so the cursor is closed whether a row was found, inserted
            // or neither.
            if (c != null) {
                c.close();
            }
        }
    }

    // Copies the asset into the public pictures folder and returns the new file's URI
    private Uri exportToPictures(int position) {
        // Example: asset "…/gallery_0/rose.png" gives name "rose.png" and extension ".png"; with
        // wallpapers enabled the name becomes "wallpaper", so the copy is "wallpaper.png", or
        // "wallpaper1.png" if that already exists. Returns null when the asset entry is empty.
        String path = getPhotoPath(position);
        String filename;
        String extension;
        Uri newImageUri = null;

        if (path != "") {
            Uri sourceUri = Uri.parse(path);

            if (sourceUri != null) {
                filename = sourceUri.getLastPathSegment();
                extension = filename.substring(filename.lastIndexOf("."));

                if (wallpaperEnabled) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }

                File pictures;
                // API 8 and later use the public Pictures directory; older versions build the same
                // Pictures path from the external storage root. Both add the same subfolder.
                if (Build.VERSION.SDK_INT >= 8) {
                    pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "ديكورات منزلية");
                } else {
                    pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ديكورات منزلية");
                }

                // mkdirs creates every missing parent as well, so the subfolder can be written to
                // on first use.
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }

                String destFile = pictures.getAbsolutePath();

                if (destFile != null) {
                    destFile = uniqueFilePath(destFile, filename, extension);
                }

                if (destFile != null) {
                    newImageUri = Uri.parse(destFile);
                    if (newImageUri != null) {
                        File f = new File(newImageUri.getPath());
                        if (f != null) {
                            try {
                                // If the copy fails, the partial file is removed, so
                                // findOrInsertMediaUri returns null for it and nothing is offered.
                                copyAsset(getResources().getAssets().openFd(path), f);
                                // Asks the media scanner to index the new file so gallery apps can
                                // see it.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newImageUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                                f.delete();
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }

        return newImageUri;
    }

    // Appends a counter to the name until no file with that name exists
    private static String uniqueFilePath(String basePath, String filename, String fileext) {
        String result = null;
        int index = 0;
        String nextName = filename + fileext;

        File nextFile = new File(basePath, nextName);
        // Counts up from 1 until a free name is found; for example if wallpaper.jpg and
        // wallpaper1.jpg exist, the loop stops at wallpaper2.jpg.
        while (nextFile.exists()) {
            ++index;
            nextName = filename + index + fileext;
            nextFile = new File(basePath, nextName);
        }

        result = "file://" + basePath + File.separator + nextName;

        return result;
    }

    /**
     * Streams the asset into the destination file in 8192-byte chunks; any IOException is logged
     * and rethrown so exportToPictures can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor src, File destFile) throws IOException {
        InputStream fin = null;
        OutputStream fout = null;

        try {
            byte[] buffer = new byte[8192];
            int numBytes = 0;

            fin = new BufferedInputStream(src.createInputStream());
            fout = new BufferedOutputStream(new FileOutputStream(destFile));

            // Only numBytes are written because the last read usually fills part of the buffer.
            while ((numBytes = fin.read(buffer)) != -1) {
                fout.write(buffer, 0, numBytes);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Both streams are closed here on success and on failure; an error while closing is
            // logged and rethrown too.
            try {
                if (fin != null) {
                    fin.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException iex) {
                iex.printStackTrace();
                throw iex;
            }
        }
    }


    /**
     * Feeds the grid from the index array; each cell's thumbnail path is the gallery folder plus
     * that entry, and clicks and menus are passed back through OnPhotoClickListener.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {

        String[] photoFiles;
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        Resources resources;
        int fileArrayId;
        private int thumbSize;
        private OnPhotoClickListener listener;

        public PhotoAdapter(Context context, int thumbnailSize, OnPhotoClickListener clickListener) {
            fileArrayId = R.array.Photogallery_1593710158_650566dd1d_photo_index_files;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileArrayId);
            thumbSize = thumbnailSize;
            listener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // The view's tag is set to the path while its thumbnail is pending, and cleared
                // when ImageCache returns a drawable at once and it is shown right away.
                String imagePath = "Photogallery_1593710158_650566dd1d/gallery_0/" + photoFiles[position];
                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(viewHolder.thumbnail, imagePath);
                viewHolder.thumbnail.setTag(imagePath);
                BitmapDrawable thumbnail = imageLoader.getThumbnail(imagePath, loadTask);
                if (thumbnail != null) {
                    viewHolder.thumbnail.setImageDrawable(thumbnail);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same square size computed in onCreate.
            return new PhotoViewHolder(itemView, thumbSize, listener);
        }

        /**
         * Sizes the thumbnail to a thumbSize square and forwards taps to the listener. The
         * long-press menu is registered only when wallpaper or sharing is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbSize, OnPhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }

            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // The menu item ID carries the adapter position and the group ID picks the
                    // action (1 wallpaper, 3 share); onContextItemSelected reads both back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

    }

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Raised only while this activity is setting a wallpaper itself, and cleared by the receiver
     * or by a failed stream.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts only while
     * the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();


    /**
     * The detail activity class is looked up by name at run time; it gets the tapped position as
     * "index_position" and CLEAR_TOP. If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {

        try {

            Class<?> clazz = Class.forName("com.zennero.decor.decoration.Photogallery_1593710158_650566dd1d_Content");

            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ex) {

        }
    }


    /**
     * -1 means not computed yet; onCreate fills it once from ColumnCalculator.
     */
    int themeId = -1;

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Changes that did not start here leave the flag false, so they produce no toast.
            if (wallpaperPending) {

                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1593710158_650566dd1d_activity_title);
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
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Fixed once when the class loads, so a flag change shows only after a restart.
     */
    private final static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private final static boolean shareEnabled = true;

    private int thumbnailSize = 0;
    private int spanCount = 0;
    // 1 = grid of tiles, 0 = list
    private int layoutType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for wallpaper changes to confirm sets started by this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = ColumnCalculator.compute(this);
        }

        setToolbarTitle(R.string.Photogallery_1593710158_650566dd1d_activity_title);

        recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1080×1920 portrait screen gives min(360, 640) = 360, spanCount 1080/360 =
            // 3, and thumbnails of 1080/3 = 360. A 1920×1080 landscape screen gives 360, spanCount
            // 1920/360 = 5, raised to 6 below, and thumbnails of 1920/6 = 320.
            thumbnailSize = java.lang.Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly, so tiles shrink to
            // fill the full width instead of leaving a gap.
            if ((double)spanCount < (double)display.getWidth()/(double)thumbnailSize) {
                ++spanCount;
            }
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 1:

                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {

                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // Loads the banner into the ad container; onDelayedAdLoad loads it again into the same
        // layout.
        LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdBanner.load(this, layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdBanner.load(this, layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onStart(){

        super.onStart();
    }

    @Override
    public void onStop(){

        super.onStop();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID is the adapter position that PhotoViewHolder stored when it built the menu.
        int position = item.getItemId();

        // NO_POSITION means no position was available, so the item is passed to the superclass
        // instead of being used as an index.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {

                    // Code 2 links this request to the case 2 branch in
                    // onRequestPermissionsResult.
                    permissionRequestCode = 2;

                    selectedPosition = item.getItemId();

                    // Writing the copy to public storage needs WRITE_EXTERNAL_STORAGE. If it is
                    // granted the wallpaper is set at once; if not, a rationale dialog or a direct
                    // request comes first, and the result callback continues the work.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int button) {
                                    // Only OK starts the request; Cancel closes the dialog and
                                    // nothing else happens.
                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                                Photogallery_1593710158_650566dd1d.this,
                                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    ;
                            dialog.show();
                        }
                        else {
                            // The literal 2 matches permissionRequestCode and the case in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }
                    }
                    else {
                        setAsWallpaper(selectedPosition);
                    }

                }
                break;

            // Group 2 is never added to the menu and has no action.
            case 2:
                break;

            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String imagePath = getPhotoPath(item.getItemId());

                        if (imagePath != "") {

                            // The shared URI is the asset path appended to the app's content
                            // provider authority, so no copy to storage is needed. The MIME type
                            // is set to image/jpeg for every image.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zennero.decor.decoration.provider.FileAssetProvider/" + imagePath));

                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(
        int                 requestCode,
        String              permissions[],
        int[]               grantResults
    ) {
        switch (requestCode) {

            case 2:
                // Only one permission is requested, so the first result decides; a denial or an
                // empty result, which happens when the request is interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
