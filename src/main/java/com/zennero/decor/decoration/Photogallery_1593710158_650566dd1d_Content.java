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
  private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
  PhotoViewPager pager;
  PhotoPagerAdapter adapter;
  int lastPosition = -1;
  private boolean useIntentIndex = true;
  private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  /**
   * Registered in onCreate and unregistered in onDestroy. Keep the two calls paired, because
   * unregistering a receiver that was never registered throws IllegalArgumentException.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set to true only just before this activity calls setStream itself. The success toast then
   * fires only for a wallpaper change this activity started. It is cleared by the first
   * WALLPAPER_CHANGED broadcast or when the asset cannot be read.
   */
  private boolean wallpaperPending = false;
  private boolean captionState = captionsEnabled;
  private ImageCache imageCache = null;
  /**
   * Both request sites must use 2, because onRequestPermissionsResult only acts on code 2. The
   * rationale dialog reads this field and the direct request uses the literal.
   */
  private int permissionRequestCode;

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
  {
    /**
     * Weak references let the caption toggle reach live pages without keeping destroyed fragments
     * in memory. Entries are cleared but never removed, so keys stay within 0..getCount()-1.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager paramFragmentManager)
    {
      super(paramFragmentManager);
    }

    @Override
    public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
      // Clearing the reference after destruction makes the caption loop in onOptionsItemSelected
      // skip this position.
      super.destroyItem(paramViewGroup, paramInt, paramObject);

      WeakReference<Fragment> localWeakReference = this.fragmentRefs.get(paramInt);
      if (localWeakReference != null)
      {
        localWeakReference.clear();
      }
    }

    @Override
    public final int getCount()
    {
      // The page count comes from the files array. The titles and captions arrays are indexed by
      // the same position in getItem, so they must be at least as long.
      return Photogallery_1593710158_650566dd1d_Content.this.getResources().getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_files).length;
    }

    @Override
    public final Fragment getItem(int paramInt)
    {
      Fragment localFragment = null;
      Resources localResources = Photogallery_1593710158_650566dd1d_Content.this.getResources();

      if (localResources != null)
      {
        String[] arrayOfString1 = localResources.getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_files);
        String[] arrayOfString2 = localResources.getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_titles);
        String[] arrayOfString3 = localResources.getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_captions);

        if ((arrayOfString1 != null) && (arrayOfString2 != null) && (arrayOfString3 != null))
        {
          // For a file entry "a.jpg", the path is
          // "Photogallery_1593710158_650566dd1d/gallery_0/a.jpg". This must match the format built
          // in getPhotoAssetPath.
          String str = "Photogallery_1593710158_650566dd1d" + "/gallery_0" + "/" + arrayOfString1[paramInt];

          localFragment = PhotoViewerFragment.newInstance(str, arrayOfString2[paramInt], arrayOfString3[paramInt], captionState, imageCache);
        }
      }

      return localFragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
      // The fragment is cast to PhotoViewerFragment, and its weak reference replaces any earlier
      // one for the same position.
      Object localObject1 = super.instantiateItem(paramViewGroup, paramInt);

      if (localObject1 != null)
      {
        PhotoViewerFragment localFragment = (PhotoViewerFragment)localObject1;
        WeakReference<Fragment> localWeakReference1 = this.fragmentRefs.get(paramInt);
        if (localWeakReference1 != null)
        {
          localWeakReference1.clear();
        }
        this.fragmentRefs.put(paramInt, new WeakReference<Fragment>(localFragment));
      }

      return localObject1;
    }
  }

  final class WallpaperSetReceiver extends BroadcastReceiver
  {
    private WallpaperSetReceiver()
    {
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
      // Wallpaper changes made by other apps leave no toast, because wallpaperPending is false.
      if (Photogallery_1593710158_650566dd1d_Content.this.wallpaperPending)
      {
        Toast.makeText(paramContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Photogallery_1593710158_650566dd1d_Content.this.wallpaperPending = false;
      }
    }
  }

  // Page scroll state changed: nothing to do.
  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  // Page scrolled: refresh captions of the visible and the next page.
  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    // The following page is refreshed too, since it is partly on screen while dragging.
    setFragmentCaptions(paramInt1, this.captionState, false);
    setFragmentCaptions(paramInt1 + 1, this.captionState, false);
  }

  // Page selected.
  @Override
  public final void onPageSelected(int paramInt)
  {
    this.pager.activeView = null;
    setFragmentCaptions(paramInt, this.captionState, false);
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
    int i = super.getDetailOverridesResId();
    // Unpinned detail styles are swapped for their pinned forms, and every other style is returned
    // unchanged.
    if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      i = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (i == R.style.DetailOverrides_UnpinnedNoImage) {
      i = R.style.DetailOverrides_PinnedNoImage;
    }
    return i;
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
  public boolean onContextItemSelected(MenuItem paramMenuItem) {
    int i = this.pager.getCurrentItem();

    if (i != -1)
    {
      switch (paramMenuItem.getGroupId())
      {
        // Group ids 1 (wallpaper) and 3 (share) must match those added in onCreateContextMenu.
        // Group 2 is consumed with no action.
        case 3:
          if (this.shareEnabled) {
            Intent localIntent = createShareChooser(i);
            if (localIntent != null) {
              startActivity(localIntent);
            }
          }
          break;
        case 1:
          if (this.wallpaperEnabled) {
            // Wallpaper requests pass the storage permission check first. setAsWallpaper runs now
            // if permission is already granted, otherwise after the grant.
            ensureStoragePermission();
          }
          break;
        case 2:
          break;
        default:
          return super.onContextItemSelected(paramMenuItem); }

      return true;
    }

    return super.onContextItemSelected(paramMenuItem);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    int i = -1;

    super.onCreate(paramBundle);
    setToolbarTitle(R.string.Photogallery_1593710158_650566dd1d_activity_title);

    // If the saved state lacks the key, captions default to visible.
    if (paramBundle != null)
      this.captionState = paramBundle.getBoolean("CaptionState", true);
    else {
      this.captionState = this.captionsEnabled;
    }
    // Must be set before the adapter exists, because getItem hands this cache to every page.
    this.imageCache = ImageCache.getInstance(this);

    IntentFilter localIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    registerReceiver(this.wallpaperReceiver, localIntentFilter);
    this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
    this.pager = ((PhotoViewPager)findViewById(R.id.pager));

    // 16 dp converted to pixels. At density 2.0 the gap between pages is 32 px.
    int j = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics());

    this.pager.setPageMargin(j);
    this.pager.setAdapter(this.adapter);
    this.pager.setOnPageChangeListener(this);
    // The "index_position" extra picks the first page shown. If it is absent or -1, the pager
    // stays on page 0.
    if (this.useIntentIndex) {
      Bundle localBundle = getIntent().getExtras();
      if (localBundle != null) {
        i = localBundle.getInt("index_position", -1);
      }
      if (i != -1) {
        this.pager.setCurrentItem(i, false);
      }
    }
    AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);

    paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
    if (this.wallpaperEnabled) {
      paramContextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (this.shareEnabled)
      paramContextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, paramMenu);

    if (paramMenu != null) {
      if (!this.captionsEnabled) {
        paramMenu.removeItem(R.id.captions);
      }
      if (!this.wallpaperEnabled) {
        paramMenu.removeItem(R.id.set_as_wallpaper);
      }
    }
    // The share item is added in code rather than inflated.
    if (this.shareEnabled) {
      MenuItem localObject = paramMenu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (localObject != null) {
        localObject.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (localObject != null) {
          localObject.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          localObject.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(paramMenu);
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
  public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
    switch (paramMenuItem.getItemId())
    {
    case R.id.share:
        Intent localIntent = createShareChooser(this.pager.getCurrentItem());
        if (localIntent != null) {
          startActivity(localIntent);
        }
        return true;
    case R.id.set_as_wallpaper:
      ensureStoragePermission();
      return true;
    case R.id.captions:
      // Only the current page animates its caption change. Other live pages switch without
      // animation. Pages with no live fragment pick up captionState when getItem creates them.
      this.captionState = (!this.captionState);

      int j = this.pager.getCurrentItem();
      setFragmentCaptions(j, this.captionState, true);

      for (int k = 0; k < this.adapter.getCount(); k++) {
        PhotoPagerAdapter localPhotoPagerAdapter = this.adapter;
        PhotoViewerFragment localPhotoViewerFragment = null;
        WeakReference<Fragment> localWeakReference = localPhotoPagerAdapter.fragmentRefs.get(k);
        Fragment localFragment;
        if (localWeakReference != null) {
          localFragment = localWeakReference.get();
        } else {
          localFragment = null;
        }
        localPhotoViewerFragment = (PhotoViewerFragment)localFragment;

        if ((k != j) && (localPhotoViewerFragment != null)) {
          localPhotoViewerFragment.setCaptionVisible(this.captionState, false);
        }
      }

      return true;
    }
    return super.onOptionsItemSelected(paramMenuItem);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
    // Code 2 is the storage request made for the wallpaper. An empty result array, as on a
    // cancelled request, does nothing. The wallpaper is taken
    // from the page that is current when the result arrives.
    if (paramInt == 2) {
      if ((paramArrayOfInt.length > 0) && (paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED)) {
        int i = this.pager.getCurrentItem();
        setAsWallpaper(i);
      }
    } else
      super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
  }

  @Override
  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    if (paramBundle != null) {
      this.captionState = paramBundle.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(paramBundle);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // The key "CaptionState" must match the reads in onCreate and onRestoreInstanceState.
    if (paramBundle != null)
      paramBundle.putBoolean("CaptionState", this.captionState);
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

  private void setAsWallpaper(int paramInt) {
    if (!this.wallpaperEnabled) {
      return;
    }
    // On API 9 and above, or when SettingsHelper forces it, the wallpaper goes through the
    // ATTACH_DATA chooser. Otherwise the asset stream is handed straight to WallpaperManager.
    boolean bool = ((Build.VERSION.SDK_INT >= 9) || (SettingsHelper.prefersSetAsChooser()));

    if (bool) {
      startSetAsWallpaperIntent(paramInt);
    } else {
      String str = getPhotoAssetPath(paramInt);
      if (str != "")
        try
        {
          // Set before setStream, so the WALLPAPER_CHANGED broadcast that follows shows the
          // success toast.
          this.wallpaperPending = true;

          InputStream localInputStream = getResources().getAssets().open(str);

          WallpaperManager localWallpaperManager = WallpaperManager.getInstance(this);

          try {
            localWallpaperManager.setStream(localInputStream);
          } finally {
            localInputStream.close();
          }
          getActivityTitleForAnalytics();
        } catch (IOException localIOException) {
          this.wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
  }

  private String getPhotoAssetPath(int paramInt)
  {
    String[] arrayOfString = getResources().getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_files);

    // An index out of range, or an empty entry, returns "", which every caller tests for.
    if ((paramInt >= 0) && (paramInt < arrayOfString.length) && (!"".equals(arrayOfString[paramInt])))
    {
      return "Photogallery_1593710158_650566dd1d" + "/gallery_0" + "/" + arrayOfString[paramInt];
    }
    return "";
  }

  private void startSetAsWallpaperIntent(int paramInt) {
    if (!this.wallpaperEnabled) {
      return;
    }
    String str = getPhotoAssetPath(paramInt);
    if (str == "") {
      return;
    }
    // Copies the asset into the public Pictures folder, so another app can read it through
    // MediaStore. With the flag set, the file is named "wallpaper" and keeps the asset's
    // extension.
    Uri localUri1 = exportImage(paramInt, this.wallpaperEnabled);

    // Chooser targets receive a MediaStore content Uri rather than the file path. If no Uri can be
    // found or created, nothing is started.
    Uri localUri2 = getMediaStoreUri(this, new File(localUri1.getPath()));
    if (localUri2 == null) {
      return;
    }
    Intent localIntent1 = new Intent("android.intent.action.ATTACH_DATA");
    localIntent1.setDataAndType(localUri2, "image/*");
    localIntent1.putExtra("mimeType", "image/*");
    // The read and write grants let the chosen app open the MediaStore Uri.
    localIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

    Intent localIntent2 = Intent.createChooser(localIntent1, getString(R.string.set_as_chooser_title));

    localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getActivityTitleForAnalytics();
    try
    {
      startActivity(localIntent2);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      // A configured fallback takes precedence over setting the wallpaper directly.
      if (SettingsHelper.canOpenWallpaperSettings()) {
        SettingsHelper.openWallpaperSettings(this);
        return;
      }
      // No chooser target: set the wallpaper directly from the asset.
      try
      {
        if (str != "")
          try
          {
            this.wallpaperPending = true;

            InputStream localInputStream = getResources().getAssets().open(str);

            WallpaperManager localWallpaperManager = WallpaperManager.getInstance(this);

            try {
              localWallpaperManager.setStream(localInputStream);
            } finally {
              localInputStream.close();
            }
            getActivityTitleForAnalytics();
          } catch (IOException localIOException) {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
      }
      catch (NullPointerException localNullPointerException)
      {
      }
    }
  }

  /**
   * Indexes outside 0..getCount()-1 are ignored, so callers may pass position + 1 on the last
   * page. instantiateItem returns the existing fragment for a position, or creates one.
   */
  private void setFragmentCaptions(int paramInt, boolean paramBoolean1, boolean paramBoolean2) {
    if ((paramInt >= 0) && (paramInt < this.adapter.getCount())) {
      PhotoViewerFragment localFragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, paramInt);

      if (localFragment != null)
        localFragment.setCaptionVisible(paramBoolean1, paramBoolean2);
    }
  }

  private Intent createShareIntent(int paramInt) {
    if (!this.shareEnabled) {
      return null;
    }
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setType("image/*");

    String str = getPhotoAssetPath(paramInt);
    if (str == "") {
      return null;
    }
    // The extension runs from the last dot, and the file is named by the current time in millis.
    // For example, ".../a.jpg" at 123456789 ms gives "123456789.jpg". A path with no dot makes
    // substring(-1) throw, and the catch below turns that into null.
    int i = str.lastIndexOf(".");
    String str2 = str.substring(i);
    String str1 = System.currentTimeMillis() + str2;

    File localFile = new File(getFilesDir(), str1);
    try (InputStream localInputStream = getAssets().open(str);
         FileOutputStream localFileOutputStream = new FileOutputStream(localFile)) {
      byte[] arrayOfByte = new byte[1024];

      while (true)
      {
        // read returns -1 at the end of the stream, and 0 also ends the loop.
        int j = localInputStream.read(arrayOfByte, 0, 1024);
        if (j <= 0) {
          break;
        }
        localFileOutputStream.write(arrayOfByte, 0, j);
      }

      Uri localUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", localFile);

      // The read grant lets the receiving app read the provider Uri.
      localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      localIntent.putExtra("android.intent.extra.STREAM", localUri);
      return localIntent;
    } catch (Exception localException) {
      return null;
    }
  }

  private Intent createShareChooser(int paramInt)
  {
    if (!this.shareEnabled) {
      return null;
    }
    Intent localIntent = createShareIntent(paramInt);
    return localIntent == null ? null : Intent.createChooser(localIntent, getString(R.string.share_using));
  }

  private void ensureStoragePermission()
  {
    this.permissionRequestCode = 2;
    // With the permission already held, the wallpaper is set at once.
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
    {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
      {
        DialogInterface.OnClickListener local1 = new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramDialogInterface, int paramInt)
          {
            // Any other button closes without requesting the permission.
            if (paramInt == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1593710158_650566dd1d_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Photogallery_1593710158_650566dd1d_Content.this.permissionRequestCode);
            }
          }
        };
        showPermissionRationale(getString(R.string.file_save_permission_request), local1);
      }
      else
      {
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
      }
    }
    else
    {
      int i = this.pager.getCurrentItem();
      setAsWallpaper(i);
    }
  }

  private void showPermissionRationale(String paramString, DialogInterface.OnClickListener paramOnClickListener) {
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(paramString).setPositiveButton(android.R.string.ok, paramOnClickListener).setNegativeButton(android.R.string.cancel, paramOnClickListener).create().show();
  }

  /**
   * Copies the whole asset through an 8 KB buffer until read returns -1. Both streams are closed
   * in finally, and an IOException is logged and rethrown.
   */
  private static void copyAssetToFile(AssetFileDescriptor paramAssetFileDescriptor, File paramFile)
    throws IOException
  {
    InputStream localInputStream = null;
    OutputStream localOutputStream = null;
    byte[] arrayOfByte;
    int i;
    try {
      arrayOfByte = new byte[8192];
      localInputStream = new BufferedInputStream(paramAssetFileDescriptor.createInputStream());
      localOutputStream = new BufferedOutputStream(new FileOutputStream(paramFile));
      for (boolean bool = true; bool; bool = i != -1) {
        int j = 0;
        i = localInputStream.read(arrayOfByte);
        if (i != -1)
        {
          localOutputStream.write(arrayOfByte, j, i);
        }
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw localIOException;
    }
    finally
    {
      try
      {
        if (localInputStream != null)
          localInputStream.close();
        if (localOutputStream != null)
          localOutputStream.close();
      } catch (IOException localIOException) {
        localIOException.printStackTrace();
        throw localIOException;
      }
    }
  }

  private Uri exportImage(int paramInt, boolean paramBoolean)
  {
    String str1 = getPhotoAssetPath(paramInt);
    File localFile2 = null;

    if (str1 == "")
    {
      return null;
    }
    Uri localUri = Uri.parse(str1);
    if (localUri == null)
    {
      return null;
    }
    String str3 = localUri.getLastPathSegment();
    // With the wallpaper flag, "a.jpg" becomes "wallpaper.jpg". buildUniqueFileUri may then turn
    // it into "wallpaper1.jpg", "wallpaper2.jpg" and so on.
    int i = str3.lastIndexOf(".");
    String str2 = str3.substring(i);

    if (paramBoolean)
    {
      if ((str3 != null) && (!"".equals(str3)))
      {
        int j = str3.lastIndexOf(".");
        str2 = str3.substring(j);
        str3 = "wallpaper";
      }
      else
      {
        str3 = "wallpaper";
        str2 = ".jpg";
      }
    }
    else if ((str3 == null) || ("".equals(str3)))
    {
      str3 = "image";
      str2 = ".jpg";
    }

    File localFile1;
    // getExternalStoragePublicDirectory exists from API 8. Earlier releases build the same
    // Pictures path under the storage root by hand.
    if (Build.VERSION.SDK_INT >= 8)
      localFile1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "ديكورات منزلية");
    else {
      localFile1 = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ديكورات منزلية");
    }
    if (!localFile1.exists()) {
      localFile1.mkdirs();
    }
    String str4 = localFile1.getAbsolutePath();

    if (str4 != null) {
      str4 = buildUniqueFileUri(str4, str3, str2);
    }
    Uri localUri1;
    if (str4 != null)
    {
      localUri1 = Uri.parse(str4);
      if (localUri1 != null)
      {
        localFile2 = new File(localUri1.getPath());
      }
    }
    else
    {
      localUri1 = null;
    }

    if (localFile2 != null)
      try {
        AssetFileDescriptor localAssetFileDescriptor = getResources().getAssets().openFd(str1);
        copyAssetToFile(localAssetFileDescriptor, localFile2);

        // The scan makes MediaStore and gallery apps see the new file, which getMediaStoreUri then
        // looks up.
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri1);
        sendBroadcast(localIntent);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        // A failed copy leaves no file behind, so getMediaStoreUri finds nothing to offer.
        localFile2.delete();
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
      }
    return localUri1;
  }

  /**
   * Returns the MediaStore row whose _data equals the file path. If there is none and the file
   * exists, a row is inserted. Otherwise null is returned.
   */
  private static Uri getMediaStoreUri(Context paramContext, File paramFile)
  {
    Uri localUri = null;

    String str1 = paramFile.getAbsolutePath();

    Cursor localCursor = paramContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { str1 }, null);

    if ((localCursor != null) && (localCursor.moveToFirst())) {
      // For example, id 42 gives EXTERNAL_CONTENT_URI + "/42".
      int i = localCursor.getInt(localCursor.getColumnIndex("_id"));
      String str2 = String.valueOf(i);
      localUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, str2);
    }
    else if (paramFile.exists()) {
      ContentValues localContentValues = new ContentValues();

      localContentValues.put("_data", str1);

      localUri = paramContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
    }
    if (localCursor != null) {
      localCursor.close();
    }
    return localUri;
  }

  private static String buildUniqueFileUri(String paramString1, String paramString2, String paramString3) {
    String str = paramString2 + paramString3;
    File localFile = new File(paramString1, str);
    int i = 0;

    while (localFile.exists()) {
      i++;
      str = paramString2 + i + paramString3;
      localFile = new File(paramString1, str);
    }

    str = "file://" + paramString1 + File.separator + str;
    return str;
  }
}
