/*
 * Shows a swipeable gallery of photos bundled as app assets, one page per entry in a string array
 * resource, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * pager adapter builds a viewer fragment per position from three parallel arrays of file names,
 * titles and captions, and keeps weak references to live fragments so that the caption toggle and
 * the page-change callbacks can push the shared captionState into each page. Sharing copies the
 * asset into the app's private files directory and hands it out through a FileProvider Uri.
 * Setting a wallpaper passes through a storage permission check, then exports the asset to a
 * public Pictures folder, registers it in MediaStore and offers an ATTACH_DATA chooser, falling
 * back to wallpaper settings or to WallpaperManager. A receiver registered in onCreate and removed
 * in onDestroy shows a success toast only while wallpaperPending is set.
 */
package com.zennero.decor.decoration;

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
import android.support.v4.content.ContextCompat;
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

public class Photogallery_1593710158_650566dd1d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
  /**
   * Shared by all instances; isParentReachable asks it with the key "material".
   */
  private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
  PhotoViewPager pager;
  PhotoPagerAdapter adapter;
  int lastPosition = -1;
  /**
   * When true, onCreate reads the "index_position" extra to pick the first page shown.
   */
  private boolean useIntentIndex = true;
  /**
   * Computed once per instance from the feature flag; it gates the wallpaper menu items and each
   * wallpaper method.
   */
  private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  /**
   * Registered for WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it lives
   * exactly as long as the activity.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set to true just before a direct WallpaperManager write. It is cleared when that write fails
   * or when the receiver consumes the following broadcast.
   */
  private boolean wallpaperPending = false;
  /**
   * Caption visibility shared by every page. It starts from captionsEnabled, is restored from
   * "CaptionState" in a saved bundle and is flipped by the captions menu item.
   */
  private boolean captionState = captionsEnabled;
  /**
   * Stays null until onCreate; every fragment made after that receives the same cache.
   */
  private ImageCache imageCache = null;
  /**
   * Holds the request code that the rationale dialog's listener reads when the user taps OK.
   */
  private int permissionRequestCode;

  /**
   * Builds one PhotoViewerFragment per photo and tracks which fragment currently sits at each
   * position.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Maps a position to the fragment last instantiated there. The references are weak, so the map
     * does not keep destroyed fragments alive. Entries are cleared rather than removed, so a
     * lookup can yield a reference whose get() returns null.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      // The superclass removes the fragment first. Clearing the reference afterwards makes later
      // lookups for this position see null instead of a detached fragment.
      super.destroyItem(container, position, object);

      WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
      if (fragmentRef != null)
      {
        fragmentRef.clear();
      }
    }

    @Override
    public final int getCount()
    {
      // The count follows the file-name array only. getItem indexes the title and caption arrays
      // by the same position, so each needs at least this many entries.
      return Photogallery_1593710158_650566dd1d_Content.this.getResources().getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position)
    {
      Fragment fragment = null;
      Resources resources = Photogallery_1593710158_650566dd1d_Content.this.getResources();

      if (resources != null)
      {
        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_files);
        String[] photoTitles = resources.getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_titles);
        String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_captions);

        if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null))
        {
          // For a file entry "a.jpg" the path becomes the gallery folder, then "gallery_0", then
          // "a.jpg", relative to the assets root.
          String assetPath = "Photogallery_1593710158_650566dd1d" + "/gallery_0" + "/" + photoFiles[position];

          // Passing captionState lets a page created mid-session open with the current caption
          // setting.
          fragment = PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionState, imageCache);
        }
      }

      // Stays null when resources or any of the arrays is unavailable.
      return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
      // The superclass returns the fragment it already holds for this position and calls getItem
      // only when it has none. This is why setFragmentCaptions can use instantiateItem as a
      // lookup.
      Object item = super.instantiateItem(container, position);

      if (item != null)
      {
        // The cast holds because getItem creates only PhotoViewerFragment pages.
        PhotoViewerFragment fragment = (PhotoViewerFragment)item;
        WeakReference<Fragment> oldRef = this.fragmentRefs.get(position);
        if (oldRef != null)
        {
          oldRef.clear();
        }
        // Replaces any earlier reference for this position, so the map tracks the newest fragment.
        this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
      }

      return item;
    }
  }

  final class WallpaperSetReceiver extends BroadcastReceiver
  {
    private WallpaperSetReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Wallpaper changes made by other apps leave no toast, because wallpaperPending is false.
      if (Photogallery_1593710158_650566dd1d_Content.this.wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        // Reset so one request produces one toast.
        Photogallery_1593710158_650566dd1d_Content.this.wallpaperPending = false;
      }
    }
  }

  // Page scroll state changed: nothing to do.
  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  // Page scrolled: refresh captions of the visible and the next page.
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // During a swipe, position is the page on the left and position + 1 is the page sliding in.
    // Both get the caption state without animation, and setFragmentCaptions ignores position + 1
    // past the last page.
    setFragmentCaptions(position, this.captionState, false);
    setFragmentCaptions(position + 1, this.captionState, false);
  }

  // Page selected.
  @Override
  public final void onPageSelected(int position)
  {
    this.pager.activeView = null;
    setFragmentCaptions(position, this.captionState, false);
  }

  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Photogallery_1593710158_650566dd1d_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Photo";
  }

  @Override
  protected int getDetailOverridesResId()
  {
    int resId = super.getDetailOverridesResId();
    // Swaps the two unpinned detail styles for their pinned counterparts, with or without a
    // background image. Any other style passes through unchanged.
    if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
      resId = R.style.DetailOverrides_PinnedNoImage;
    }
    return resId;
  }

  @Override
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity()
  {
    return true;
  }

  @Override
  protected boolean isParentReachable() {
    return parentChecker.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int position = this.pager.getCurrentItem();

    if (position != -1)
    {
      // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
      // is consumed without doing anything, and any other group goes to the superclass.
      switch (item.getGroupId())
      {
        case 3:
          if (this.shareEnabled) {
            Intent chooser = createShareChooser(position);
            if (chooser != null) {
              startActivity(chooser);
            }
          }
          break;
        case 1:
          if (this.wallpaperEnabled) {
            // The wallpaper work runs either right away or later in onRequestPermissionsResult,
            // depending on whether the permission is already held.
            ensureStoragePermission();
          }
          break;
        case 2:
          break;
        default:
          return super.onContextItemSelected(item); }

      return true;
    }

    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    int startPosition = -1;

    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1593710158_650566dd1d_activity_title);

    if (savedInstanceState != null)
      this.captionState = savedInstanceState.getBoolean("CaptionState", true);
    else {
      this.captionState = this.captionsEnabled;
    }
    // Must be set before the adapter exists, because getItem hands this cache to every page.
    this.imageCache = ImageCache.getInstance(this);

    IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    // Registration is paired with unregisterReceiver in onDestroy.
    registerReceiver(this.wallpaperReceiver, wallpaperFilter);
    this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.pager = ((PhotoViewPager)findViewById(R.id.pager));

    // 16 dp converted to pixels. At density 2.0 the gap between pages is 32 px.
    int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());

    this.pager.setPageMargin(pageMargin);
    // The adapter must be attached before setCurrentItem, or the start position would not exist
    // yet.
    this.pager.setAdapter(this.adapter);
    this.pager.setOnPageChangeListener(this);
    if (this.useIntentIndex) {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        // Without the extra, startPosition stays -1 and the pager remains on page 0.
        startPosition = extras.getInt("index_position", -1);
      }
      if (startPosition != -1) {
        // false jumps straight to the page without a smooth-scroll animation.
        this.pager.setCurrentItem(startPosition, false);
      }
    }
    // onDelayedAdLoad repeats this same load into the same layout.
    AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);

    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.wallpaperEnabled) {
      // Group id 1 marks wallpaper and group 3 marks share; onContextItemSelected switches on
      // these ids.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (this.shareEnabled)
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // The menu is inflated in full and then trimmed to the enabled features.
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      if (!this.captionsEnabled) {
        menu.removeItem(R.id.captions);
      }
      if (!this.wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    // The share item is added in code rather than inflated.
    if (this.shareEnabled) {
      // The id R.id.share routes taps to the share case in onOptionsItemSelected.
      MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (shareItem != null) {
          shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId())
    {
    case R.id.share:
        // Shares whichever page is showing; a null chooser, when the copy fails, does nothing.
        Intent chooser = createShareChooser(this.pager.getCurrentItem());
        if (chooser != null) {
          startActivity(chooser);
        }
        return true;
    case R.id.set_as_wallpaper:
      ensureStoragePermission();
      return true;
    case R.id.captions:
      // The shared state flips first, so pages created later through getItem pick up the new
      // value.
      this.captionState = (!this.captionState);

      int current = this.pager.getCurrentItem();
      // Only the visible page animates its caption change; the rest switch instantly below.
      setFragmentCaptions(current, this.captionState, true);

      // Walks every position, but only positions with a live weak reference are updated. Any other
      // page receives captionState when it is recreated.
      for (int k = 0; k < this.adapter.getCount(); k++) {
        PhotoViewerFragment photoFragment = null;
        WeakReference<Fragment> fragmentRef = this.adapter.fragmentRefs.get(k);
        Fragment fragment;
        if (fragmentRef != null) {
          fragment = fragmentRef.get();
        } else {
          fragment = null;
        }
        photoFragment = (PhotoViewerFragment)fragment;

        if ((k != current) && (photoFragment != null)) {
          photoFragment.setCaptionVisible(this.captionState, false);
        }
      }

      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 2 is the storage request made for the wallpaper. An empty result array, as on a
    // cancelled request, does nothing. The wallpaper is taken
    // from the page that is current when the result arrives.
    if (requestCode == 2) {
      // Only a granted first entry proceeds; a denial does nothing.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        setAsWallpaper(this.pager.getCurrentItem());
      }
    } else
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null) {
      // Reads the same key and default as onCreate, before the superclass restores the view
      // hierarchy.
      this.captionState = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (outState != null)
      outState.putBoolean("CaptionState", this.captionState);
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  protected void setContentView()
  {
    setContentView(R.layout.photo_main);
  }

  private void setAsWallpaper(int position) {
    if (!this.wallpaperEnabled) {
      return;
    }
    // The direct WallpaperManager path runs only below API 9 when the setting does not prefer a
    // chooser; otherwise the chooser route is taken.
    if ((Build.VERSION.SDK_INT >= 9) || (SettingsHelper.prefersSetAsChooser())) {
      startSetAsWallpaperIntent(position);
    } else {
      String assetPath = getPhotoAssetPath(position);
      if (assetPath != "")
        try
        {
          // Set before setStream so that the WALLPAPER_CHANGED broadcast this write triggers shows
          // the success toast.
          this.wallpaperPending = true;

          InputStream assetStream = getResources().getAssets().open(assetPath);

          WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

          try {
            wallpaperManager.setStream(assetStream);
          } finally {
            // Closed in finally whether setStream succeeds or throws.
            assetStream.close();
          }
          getActivityTitleForAnalytics();
        } catch (IOException e) {
          // A failed write must not make a later unrelated wallpaper change show the success
          // toast.
          this.wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
  }

  private String getPhotoAssetPath(int position)
  {
    String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_files);

    // An out-of-range position or an empty file entry yields "", which the callers treat as no
    // photo.
    if ((position >= 0) && (position < photoFiles.length) && (!"".equals(photoFiles[position])))
    {
      return "Photogallery_1593710158_650566dd1d" + "/gallery_0" + "/" + photoFiles[position];
    }
    return "";
  }

  private void startSetAsWallpaperIntent(int position) {
    if (!this.wallpaperEnabled) {
      return;
    }
    String assetPath = getPhotoAssetPath(position);
    if (assetPath == "") {
      return;
    }
    Uri exportedUri = exportImage(position, this.wallpaperEnabled);

    // Converts the exported file path into a MediaStore content Uri that another app can open.
    Uri mediaUri = getMediaStoreUri(this, new File(exportedUri.getPath()));
    // Without a MediaStore entry there is nothing to hand to the chooser.
    if (mediaUri == null) {
      return;
    }
    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
    intent.setDataAndType(mediaUri, "image/*");
    intent.putExtra("mimeType", "image/*");
    // The read and write grants let the chosen app open the MediaStore Uri.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

    // NEW_TASK starts the chooser in its own task.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getActivityTitleForAnalytics();
    try
    {
      startActivity(chooser);
    }
    catch (ActivityNotFoundException ex)
    {
      // First fallback when no app handles ATTACH_DATA: open the system wallpaper settings if that
      // is possible.
      if (SettingsHelper.canOpenWallpaperSettings()) {
        SettingsHelper.openWallpaperSettings(this);
        return;
      }
      // No chooser target: set the wallpaper directly from the asset.
      try
      {
        // Second fallback repeats the direct WallpaperManager path from setAsWallpaper, including
        // the pending flag and the failure toast.
        if (assetPath != "")
          try
          {
            this.wallpaperPending = true;

            InputStream assetStream = getResources().getAssets().open(assetPath);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

            try {
              wallpaperManager.setStream(assetStream);
            } finally {
              assetStream.close();
            }
            getActivityTitleForAnalytics();
          } catch (IOException e) {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
      }
      catch (NullPointerException npe)
      {
      }
    }
  }

  private void setFragmentCaptions(int position, boolean visible, boolean animate) {
    // The range check drops -1 and the position + 1 that onPageScrolled passes on the last page.
    if ((position >= 0) && (position < this.adapter.getCount())) {
      // Returns the existing fragment or builds one through getItem, and in both cases records it
      // in fragmentRefs.
      PhotoViewerFragment fragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, position);

      if (fragment != null)
        fragment.setCaptionVisible(visible, animate);
    }
  }

  private Intent createShareIntent(int position) {
    if (!this.shareEnabled) {
      return null;
    }
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("image/*");

    String assetPath = getPhotoAssetPath(position);
    if (assetPath == "") {
      return null;
    }
    // The extension runs from the last dot, so "gallery_0/a.jpg" gives ".jpg".
    String extension = assetPath.substring(assetPath.lastIndexOf("."));
    // The millisecond timestamp name makes each share write a new file instead of overwriting an
    // earlier copy.
    String fileName = System.currentTimeMillis() + extension;

    // The copy goes to the app's private files directory, which FileProvider then exposes.
    File file = new File(getFilesDir(), fileName);
    // Try-with-resources closes both streams whether the copy finishes or throws.
    try (InputStream in = getAssets().open(assetPath);
         FileOutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[1024];

      while (true)
      {
        // Reads up to 1024 bytes at a time. End of stream returns -1, which stops the loop.
        int count = in.read(buffer, 0, 1024);
        if (count <= 0) {
          break;
        }
        out.write(buffer, 0, count);
      }

      // The authority is the package name plus ".provider" and must match the provider declared
      // for this app. A file outside the provider's configured paths throws, and the catch below
      // turns that into null.
      Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

      // The read grant lets the receiving app read the provider Uri.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.putExtra("android.intent.extra.STREAM", uri);
      return intent;
    } catch (Exception e) {
      // Any failure returns null, and callers then skip starting the chooser.
      return null;
    }
  }

  private Intent createShareChooser(int position)
  {
    if (!this.shareEnabled) {
      return null;
    }
    Intent intent = createShareIntent(position);
    // Wraps the share intent in a chooser titled with the share_using string, or returns null when
    // no intent could be built.
    return intent == null ? null : Intent.createChooser(intent, getString(R.string.share_using));
  }

  private void ensureStoragePermission()
  {
    // Stored for the rationale dialog's listener; the result comes back to
    // onRequestPermissionsResult under code 2.
    this.permissionRequestCode = 2;
    // With the permission already held, the wallpaper is set at once.
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
    {
      // A rationale is shown when the system reports that the user denied the permission before.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
      {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which)
          {
            // Any other button closes without requesting the permission.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1593710158_650566dd1d_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Photogallery_1593710158_650566dd1d_Content.this.permissionRequestCode);
            }
          }
        };
        showPermissionRationale(getString(R.string.file_save_permission_request), listener);
      }
      else
      {
        // Asks directly with code 2; the answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
      }
    }
    else
    {
      setAsWallpaper(this.pager.getCurrentItem());
    }
  }

  private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
    // One listener serves both OK and Cancel and tells them apart by the button id it receives.
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
  }

  private static void copyAssetToFile(AssetFileDescriptor source, File destination)
    throws IOException
  {
    InputStream in = null;
    OutputStream out = null;
    byte[] buffer;
    int count;
    try {
      // Buffered streams with an 8 KB buffer copy the asset in chunks.
      buffer = new byte[8192];
      in = new BufferedInputStream(source.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destination));
      // The loop keeps reading until read returns -1, writing each chunk that arrives.
      for (boolean more = true; more; more = count != -1) {
        count = in.read(buffer);
        if (count != -1)
        {
          out.write(buffer, 0, count);
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // Rethrown after logging, so exportImage sees the failure and reacts to it.
      throw e;
    }
    finally
    {
      try
      {
        if (in != null)
          in.close();
        if (out != null)
          out.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  private Uri exportImage(int position, boolean forWallpaper)
  {
    String assetPath = getPhotoAssetPath(position);
    File exportFile = null;

    if (assetPath == "")
    {
      return null;
    }
    Uri assetUri = Uri.parse(assetPath);
    if (assetUri == null)
    {
      return null;
    }
    // The last path segment is the file name, for example "a.jpg".
    String fileName = assetUri.getLastPathSegment();
    String extension = fileName.substring(fileName.lastIndexOf("."));

    // A wallpaper export keeps the original extension under the base name "wallpaper", so "a.png"
    // becomes "wallpaper" plus ".png".
    if (forWallpaper)
    {
      if ((fileName != null) && (!"".equals(fileName)))
      {
        extension = fileName.substring(fileName.lastIndexOf("."));
        fileName = "wallpaper";
      }
      else
      {
        fileName = "wallpaper";
        extension = ".jpg";
      }
    }
    else if ((fileName == null) || ("".equals(fileName)))
    {
      fileName = "image";
      extension = ".jpg";
    }

    File picturesDir;
    // The export goes to a subfolder, named by the fixed string below, under the public Pictures
    // directory.
    if (Build.VERSION.SDK_INT >= 8)
      picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "ديكورات منزلية");
    else {
      picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ديكورات منزلية");
    }
    if (!picturesDir.exists()) {
      // mkdirs also creates any missing parent directories.
      picturesDir.mkdirs();
    }
    String exportPath = picturesDir.getAbsolutePath();

    if (exportPath != null) {
      exportPath = buildUniqueFileUri(exportPath, fileName, extension);
    }
    Uri exportUri;
    if (exportPath != null)
    {
      exportUri = Uri.parse(exportPath);
      if (exportUri != null)
      {
        exportFile = new File(exportUri.getPath());
      }
    }
    else
    {
      exportUri = null;
    }

    if (exportFile != null)
      try {
        // openFd needs the asset stored uncompressed in the package. Otherwise it throws an
        // IOException, which is handled below.
        AssetFileDescriptor descriptor = getResources().getAssets().openFd(assetPath);
        copyAssetToFile(descriptor, exportFile);

        // Asks the media scanner to index the new file so that it shows up in MediaStore.
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", exportUri);
        sendBroadcast(scanIntent);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        // A failed copy leaves no file behind, so getMediaStoreUri finds nothing to offer.
        exportFile.delete();
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
      }
    // The Uri is returned even after a failed copy; the caller's MediaStore lookup then finds no
    // file.
    return exportUri;
  }

  private static Uri getMediaStoreUri(Context context, File file)
  {
    Uri mediaUri = null;

    String path = file.getAbsolutePath();

    // Looks up the image row whose _data column equals the absolute path of the file.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { path }, null);

    if ((cursor != null) && (cursor.moveToFirst())) {
      int id = cursor.getInt(cursor.getColumnIndex("_id"));
      // Builds the content Uri by appending the row id to the images collection Uri.
      mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    else if (file.exists()) {
      ContentValues values = new ContentValues();

      values.put("_data", path);

      mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    // The cursor is closed on both branches before the method returns.
    if (cursor != null) {
      cursor.close();
    }
    return mediaUri;
  }

  private static String buildUniqueFileUri(String dir, String baseName, String extension) {
    String name = baseName + extension;
    File file = new File(dir, name);
    int i = 0;

    while (file.exists()) {
      i++;
      name = baseName + i + extension;
      file = new File(dir, name);
    }

    name = "file://" + dir + File.separator + name;
    return name;
  }
}
