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
 * The index activity class for the given photo gallery, using a RecyclerView.
 * It computes the number of columns to be displayed, as well as the size of
 * each cell, from the screen dimensions: a cell starts at a third of the
 * smaller screen dimension, and an additional column is added when the width
 * is not evenly divided. An internal adapter class renders the cells. Two
 * layout managers are provided, GridLayoutManager and LinearLayoutManager
 * (ListView-like), selected by the layout mode value.
 */

public class Photogallery_1607954746_cfd0362603 extends AndromoActivity implements OnPhotoClickListener {
    int permissionRequestCode;
    /**
     * The checker is static and shared by every instance of this activity.
     */
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    int cachedValue = -1;
    private static boolean wallpaperEnabled;
    private static boolean shareEnabled = true;

    // Adapter to be display in such class.
    PhotoAdapter adapter;
    // RecyclerView instance
    protected RecyclerView recyclerView;
    // Layout Manager
    protected RecyclerView.LayoutManager layoutManager;
    private static final int REQUEST_WRITE_STORAGE = 2;
    private int selectedPosition;
    private int lastIndex = -1;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    // Width of each thumbnail cell in pixels.
    private int columnWidth = 0;
    /**
     * Returns the Uri for the image saved to the pictures directory. If a file
     * with the desired name already exists in the target directory, it will
     * generate a new unique name.
     */
    private Uri saveImage(int selectedPosition, boolean isWallpaperRequest) {
        String photoPath = getPhotoPath(selectedPosition);
        if (photoPath == "") return null;
        String fileName = null;
        String fileExtension = null;
        Uri wallpaperUri = Uri.parse(photoPath);
        if (wallpaperUri == null) return null;
        String wallpaperFileName = wallpaperUri.getLastPathSegment();
        // The extension runs from the last dot, so "a.b.jpg" gives ".jpg".
        fileExtension = wallpaperFileName.substring(wallpaperFileName.lastIndexOf("."));
        if (isWallpaperRequest) {
            if (wallpaperFileName != null && !"".equals(wallpaperFileName)) {
                fileExtension = wallpaperFileName.substring(wallpaperFileName.lastIndexOf("."));
                // Every wallpaper request uses the same base name. Repeated saves therefore get
                // numbered copies through uniqueFilePath.
                fileName = "wallpaper";
            }
            else {
                fileName = "wallpaper";
                fileExtension = ".jpg";
            }
        }
        else {
            // Shared images keep the whole last segment as the base name, and fileExtension is
            // then appended to it.
            if (wallpaperFileName != null && !"".equals(wallpaperFileName)) fileName = wallpaperFileName;
             else {
                fileName = "image";
                fileExtension = ".jpg";
            }
        }
        File targetDirectory;
        // From API level 8, the public Pictures directory is used. Older devices build the same
        // path by hand under external storage.
        if (Build.VERSION.SDK_INT >= 8) targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "ديكورات منزلية");
         else targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ديكورات منزلية");
        if (!targetDirectory.exists()) {
            // mkdirs creates any missing parent directories. Its result is not checked, so a
            // failure shows up later as an IOException during the copy.
            targetDirectory.mkdirs();
        }
        String originalFilePath = targetDirectory.getAbsolutePath();
        if (originalFilePath != null) originalFilePath = uniqueFilePath(originalFilePath, fileName, fileExtension);
        Uri fileUri = null;
        if (originalFilePath != null) {
            fileUri = Uri.parse(originalFilePath);
            if (fileUri != null) {
                File outputFile = new File(fileUri.getPath());
                try {
                    AssetFileDescriptor wallpaperAssetDescriptor = getResources().getAssets().openFd(photoPath);
                    copyAssetToFile(wallpaperAssetDescriptor, outputFile);
                    // propagate the file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                    sendBroadcast(mediaScanIntent);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    // No partial file is left, so findOrInsertMediaUri returns null for it.
                    outputFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        return fileUri;
    }
    /**
     * Returns the MediaStore content Uri for the given file, inserting the
     * file into the MediaStore when it is not found there.
     */
    private static Uri findOrInsertMediaUri(Context context, File targetFile) {
        String filePath = targetFile.getAbsolutePath();
        Uri imageUri = null;
        // Get media content Uri.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Get asset column index.
            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            // Get image id.
            int id = cursor.getInt(idColumnIndex);
            // Append image id to the content uri and return to the caller.
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        // If not found in the MediaStore, insert the existing file into it.
        else if (targetFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) cursor.close();
        return imageUri;
    }
    /**
     * Returns a unique filePath that doesn't already exist in directoryPath, by
     * adding counter if necessary. Name of output file will have format of
     * fileNameWithoutExtension + extension, or
     * fileNameWithoutExtension + counter + extension. Returned is a file:// Uri
     * string of the unique path.
     */
    private static String uniqueFilePath(String directoryPath, String fileNameWithoutExtension, String extension) {
        String fileName = fileNameWithoutExtension + extension;
        File file = new File(directoryPath, fileName);
        int count = 0;
        // The loop tries name, name1, name2 and so on until a free name is found. With
        // "wallpaper.jpg" and "wallpaper1.jpg" present, it returns "wallpaper2.jpg".
        while (file.exists()) {
            count++;
            fileName = fileNameWithoutExtension + count + extension;
            file = new File(directoryPath, fileName);
        }
        // The result is a file Uri string, not a bare path.
        return "file://" + directoryPath + File.separator + fileName;
    }
    /**
     * Dump the given assetFileDescriptor to targetFile, closing all streams
     * involved when finished
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Data is copied in 8 KB chunks until read returns -1, so assets of any size stream
            // through without being fully loaded.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
            // The exception is logged and rethrown so the caller can tell the copy failed.
            throw exception;
        }
        finally {
            // Streams are closed in the finally block on both success and failure. The input
            // stream is closed before the output stream.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            }
            catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }
    private String getPhotoPath(int selectedPosition) {
        Resources resources = getResources();
        String[] allPhotos = resources.getStringArray(R.array.Photogallery_1607954746_cfd0362603_photo_files);
        // selectedPosition indexes straight into the array, so it must be within 0 to length - 1.
        String selectedPhotoFile = allPhotos[selectedPosition];
        String photoPath = "";
        // An empty entry yields an empty path. Callers test for that and stop.
        if (!"".equals(selectedPhotoFile)) photoPath = "Photogallery_1607954746_cfd0362603/gallery_1/" + selectedPhotoFile;
        return photoPath;
    }
    private void setAsWallpaper(int selectedPosition) {
        if (!wallpaperEnabled) return;
        // From API level 9, or when the setting prefers it, the image is offered through the
        // system "attach data" chooser. Otherwise the asset stream is written directly.
        if (Build.VERSION.SDK_INT >= 9 || SettingsHelper.prefersSetAsChooser()) {
            attachAsWallpaper(selectedPosition);
            return;
        }
        String photoPath = getPhotoPath(selectedPosition);
        if (photoPath == "") return;
        attemptSetAsWallpaper(photoPath);
    }
    private void attachAsWallpaper(int selectedPosition) {
        if (!wallpaperEnabled) return;
        String photoPath = getPhotoPath(selectedPosition);
        if (photoPath == "") return;
        // wallpaperEnabled is always true here because of the guard above, so the file is saved
        // under the "wallpaper" base name.
        Uri wallpaperUri = saveImage(selectedPosition, wallpaperEnabled);
        // The chooser needs a MediaStore content Uri, so the saved file path is looked up or
        // inserted there.
        Uri contentUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
        if (contentUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // The read and write grants let the receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        // The chooser is started with NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();
        try {
            startActivity(chooser);
        }
        catch (ActivityNotFoundException ex) {
            if (SettingsHelper.canOpenWallpaperSettings()) {
                SettingsHelper.openWallpaperSettings(this);
            }
            else {
                try {
                    attemptSetAsWallpaper(photoPath);
                }
                catch (NullPointerException npe) {
                }
            }
        }
    }
    private void attemptSetAsWallpaper(String photoPath) {
        // Set the wallpaper directly from the asset stream.
        if (photoPath != "") {
            try {
                // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast triggered
                // by this call shows the success toast.
                wallpaperPending = true;
                InputStream inputData = getResources().getAssets().open(photoPath);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                try {
                    wallpaperManager.setStream(inputData);
                }
                finally {
                    inputData.close();
                }
                getActivityTitleForAnalytics();
            }
            catch (IOException ioex) {
                // The flag is cleared on failure so a later wallpaper change made elsewhere does
                // not show a success toast.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }
    /*
     * Opens the detail activity for the clicked photo.
     * @see OnPhotoClickListener#onPhotoClick(int)
     */
    @Override public final void onPhotoClick(final int position) {
        try {
            Class<?> detailClass;
            // The detail activity is looked up by name. If the class is absent, the click does
            // nothing.
            detailClass = Class.forName("com.zennero.decor.decoration.Photogallery_1607954746_cfd0362603_Content");
            Intent detailIntent = new Intent(this, detailClass);
            // CLEAR_TOP reuses an existing detail activity in the task instead of stacking a new
            // one.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity reads the photo index from the "index_position" extra.
            detailIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, detailIntent);
        }
        catch (ClassNotFoundException e1) {
        }
    }
    /**
     * Instance of this class will be used to populate the RecyclerView with
     * photos.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {
        // Shared ImageCache holding thumbnails loaded from the assets.
        private ImageCache thumbnailCache = null;
        // Use LayoutInflater to read layout description to instantiate view
        // object.
        private final LayoutInflater inflater;
        int arrayResId = R.array.Photogallery_1607954746_cfd0362603_photo_index_files;
        // Hold reference to the resources to access the array of file names
        // that need to be rendered in the RecyclerView.
        Resources resources;
        // Holds reference to the array of names.
        String[] photoFiles;
        // A computed size for each thumbnail.
        private int thumbnailSize;
        private OnPhotoClickListener clickListener;
        public PhotoAdapter(Context context, int thumbnailWidth, OnPhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            thumbnailCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            thumbnailSize = thumbnailWidth;
            clickListener = listener;
        }
        /**
         * Total number of items to load in the Adapter.
         */
        @Override public final int getItemCount() {
            return photoFiles.length;
        }
        /**
         * Called by RecyclerView when requiring more information about the
         * data at the given position, or when the view is manually bound using
         * onBindViewHolder(Object, int).
         */
        @Override public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder == null || photoHolder.thumbnail == null) return;
            // The prefix must match the one in getPhotoPath. The adapter reads the index file
            // array while getPhotoPath reads the full photo array, so positions in both arrays
            // must line up.
            String photoPath = "Photogallery_1607954746_cfd0362603/gallery_1/" + photoFiles[position];
            ThumbnailLoadTask loader = new ThumbnailLoadTask(photoHolder.thumbnail, photoPath);
            // The tag is set to the requested path before the cache lookup. The load task can then
            // compare it with its own path when a recycled view has moved on to another photo.
            photoHolder.thumbnail.setTag(photoPath);
            // Get image from the cache if available.
            BitmapDrawable target = thumbnailCache.getThumbnail(photoPath, loader);
            if (target != null) {
                photoHolder.thumbnail.setImageDrawable(target);
                // clear the tag used by the loading task.
                photoHolder.thumbnail.setTag(null);
            }
        }
        /**
         * Called when RecyclerView needs a new RecyclerView.ViewHolder of the
         * given type to represent an item.
         */
        @Override public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflate layout from an xml description
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }
        /**
         * Custom view holder to hold the references to the different views
         * which will be used in the RecyclerView items.
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            // Renders a thumbnail using an ImageView.
            ImageView thumbnail = null;
            private OnPhotoClickListener listener;
            public PhotoViewHolder(final View view, int thumbnailSize, OnPhotoClickListener onPhotoClickListener) {
                super(view);
                listener = onPhotoClickListener;
                view.setOnClickListener(this);
                // The context menu is attached only when at least one of its entries would be
                // shown.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // The thumbnail is a square of thumbnailSize pixels, which is the recomputed
                    // column width.
                    android.widget.LinearLayout.LayoutParams thumbnailViewParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(thumbnailViewParams);
                }
            }
            @Override public final void onClick(View v) {
                // Safe way to get the position of the selected item;
                // getPosition() is deprecated now.
                if (listener != null) {
                    // getAdapterPosition reflects pending adapter changes, so the click reports
                    // the current index.
                    int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }
            @Override public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // This is RecyclerView.NO_POSITION when the holder is no longer bound.
                // onContextItemSelected then hands the item to the superclass.
                int menuItemPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1607954746_cfd0362603.wallpaperEnabled) {
                    // The item id is the adapter position. onContextItemSelected reads it back as
                    // the photo index. Group 1 means wallpaper.
                    menu.add(1, menuItemPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1607954746_cfd0362603.shareEnabled) {
                    // Group 3 means share. These group ids must match the cases in
                    // onContextItemSelected.
                    menu.add(3, menuItemPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    // Holds number of columns to be displayed.
    private int columnCount = 0;
    // 0 = list, 1 = grid.
    private int layoutMode = 1;
    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1607954746_cfd0362603_activity_title);
    }
    @Override protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override public String[] getParentClassNamesArray() {
        String[] result = null;
        Resources r = getResources();
        result = r.getStringArray(R.array.activity_000_classes);
        return result;
    }
    @Override protected boolean isDetailActivity() {
        return false;
    }
    @Override protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }
    @Override protected boolean isToolbarEnabled() {
        return true;
    }
    /*
     * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
    @Override public void onBackPressed() {
        super.onBackPressed();
    }
    /*
     * (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected
	 * (android.view.MenuItem)
	 */
    @Override public boolean onContextItemSelected(MenuItem item) {
        final int menuItemPosition = item.getItemId();
        // A menu item created for an unbound holder carries NO_POSITION and must not be used as an
        // array index.
        if (menuItemPosition == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 2: {
                break;
            }
            case 3: {
                if (shareEnabled) {
                    Intent result = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(menuItemPosition);
                        if (photoPath != "") {
                            // The shared stream is a content Uri under the app's asset provider
                            // authority, followed by the asset path. Receiving apps read the photo
                            // through that provider.
                            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.parse("content://com.zennero.decor.decoration.provider.FileAssetProvider/".concat(String.valueOf(photoPath))));
                            result = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }
                    if (result != null) {
                        startActivity(result);
                    }
                }
                break;
            }
            case 1: {
                if (wallpaperEnabled) {
                    permissionRequestCode = REQUEST_WRITE_STORAGE;
                    // The position is kept in a field because the permission result arrives later
                    // in onRequestPermissionsResult, which has no menu item.
                    this.selectedPosition = menuItemPosition;
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String rationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1607954746_cfd0362603.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                            builder.setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                            builder.create().show();
                        }
                        else {
                            // Only REQUEST_WRITE_STORAGE is handled in onRequestPermissionsResult.
                            // A grant then sets the wallpaper for selectedPosition.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                        }
                    }
                    else {
                        setAsWallpaper(menuItemPosition);
                    }
                }
                break;
            }
            default: {
                return super.onContextItemSelected(item);
            }
        }
        return true;
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered in onCreate and unregistered in onDestroy. The two calls must
        // stay paired.
        this.registerReceiver(wallpaperReceiver, wallpaperFilter);
        // The value is computed once per activity instance. -1 marks it as not yet calculated.
        if (cachedValue == -1) cachedValue = ColumnCalculator.compute(this);
        setToolbarTitle(R.string.Photogallery_1607954746_cfd0362603_activity_title);
        // find the RecyclerView control in the current layout.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // The initial cell size is a third of the smaller screen dimension.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // A cell starts at a third of the smaller screen side, so three cells always fit
            // across the narrower axis. For 1080x1920, min(360, 640) = 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Integer division gives the number of whole cells that fit. For 1920x1080 it is 1920
            // / 360 = 5.
            columnCount = display.getWidth() / columnWidth;
            // get the extra column if needed, only if the given size to columnCount
            // is not enough.
            if (columnCount < ((double) display.getWidth() / columnWidth)) {
                columnCount++;
            }
            // Recalculate columnWidth.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // layout Manager to be used to set alignment for Items.
            switch (layoutMode) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Instantiate my custom adapter to plugin it to the RecyclerView.
            adapter = new PhotoAdapter(this, columnWidth, this);
            // Add items spacing to the adapter in grid mode.
            if (layoutMode == 1) {
                // Spacing is added only in grid mode, so list rows stay flush.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Load the ad into its holder.
        LinearLayout adHolder = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adHolder);
    }
    /*
     * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Load the ad into its holder.
        LinearLayout adHolder = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adHolder);
    }
    @Override public void onDestroy() {
        super.onDestroy();
        // This matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
    /*
     * (non-Javadoc)
	 * @see
	 * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    /*
     * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
    @Override public void onPause() {
        super.onPause();
    }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // An empty grantResults means the request was interrupted and is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
    /*
     * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
    @Override public void onResume() {
        super.onResume();
    }
    /*
     * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
    @Override public void onStart() {
        super.onStart();
    }
    /*
     * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
    @Override public void onStop() {
        super.onStop();
    }
    @Override protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
    final class WallpaperReceiver extends BroadcastReceiver {
        /*
         * (non-Javadoc)
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
		 */
        @Override public final void onReceive(final Context context, final Intent intent) {
            // The toast appears only for a change this activity started, and only once, because
            // the flag is reset here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
