/*
 * Shows a swipeable gallery of photos bundled as app assets, with optional captions, sharing and a
 * set-as-wallpaper action. A single resource array of file names sets the page count and the asset
 * path for each page, so the pager adapter, getPhotoPath, the share code and the wallpaper code
 * all index into that same array. captionsVisible is shared state: the options menu toggles it,
 * instance state saves and restores it, new fragments receive it, and live fragments are updated
 * through weak references the adapter keeps. Setting a wallpaper goes through
 * ensureStoragePermission and then setWallpaperAt, which either copies the asset into the public
 * Pictures folder for an ATTACH_DATA chooser or streams it to WallpaperManager; a registered
 * wallpaper-changed receiver shows a success toast when wallpaperSetPending is set.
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
import android.content.res.AssetManager;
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
import android.support.v7.app.AlertDialog;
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

/**
 * Detail activity hosting a PhotoViewPager; it listens to its own page changes to keep each
 * visible page's caption state in step with captionsVisible.
 */
public class Photogallery_1607954746_cfd0362603_Content extends AndromoActivity 
	implements ViewPager.OnPageChangeListener {
	
	/**
	 * Static, so one checker is shared by every instance of this activity.
	 */
	private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
	
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;

    int pendingIndex = -1;
	
	private final static String CAPTION_STATE_KEY = "CaptionState";
	private final static String INDEX_POSITION_KEY = "index_position";
	/**
	 * When true, onCreate jumps to the page given by the index_position intent extra.
	 */
	private boolean readIntentIndex = true;
	/**
	 * While false, the wallpaper menu entries are removed, and setWallpaperAt and
	 * setWallpaperViaIntent return without doing anything.
	 */
	private boolean wallpaperEnabled = false;
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Set to 2 by ensureStoragePermission; onRequestPermissionsResult handles request code 2.
	 */
	private int permissionRequestCode;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call, and cleared on IOException or when
     * the change broadcast arrives. Only while it is true does WallpaperChangeReceiver show the
     * success toast.
     */
    private boolean wallpaperSetPending = false;
	/**
	 * Starts from captionsEnabled; onCreate overwrites it from saved state when there is any.
	 */
	private boolean captionsVisible = captionsEnabled;
	private ImageCache imageCache = null;

	private Uri saveToPictures(int index, boolean forWallpaper) {
		
		String assetFileName = getPhotoPath(index);
		Uri savedUri = null;
		if (assetFileName != "") {
			Uri uri = Uri.parse(assetFileName);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				String extension = fileName.substring(fileName
						.lastIndexOf("."));

				if (forWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (fileName != null && !"".equals(fileName)) {
					} else {
						fileName = "image";
						extension = ".jpg";
					}
				}

				// Determine Uri of camera image to save.
				final String dirPhotoGallery="\u062f\u064a\u0643\u0648\u0631\u0627\u062a \u0645\u0646\u0632\u0644\u064a\u0629";
				File dir;
				// From API 8 (FROYO) the platform's public Pictures directory is used; older
				// builds build the same path by hand from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(
							Environment
									.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES),File.separator+dirPhotoGallery);
				} else {
					dir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator+dirPhotoGallery);
				}

				// mkdirs creates every missing parent folder in the chain, not just the last one.
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String outPathString = null;
				String dir2 = dir.getAbsolutePath();
				if (dir2 != null)
					outPathString = buildUniqueFileUri(dir2, fileName,
							extension);

				File savedFile = null;
				if (outPathString != null) {
					savedUri = Uri.parse(outPathString);
					if (savedUri != null) {
						savedFile = new File(savedUri.getPath());
					}
				}

				// Write file
				if (savedFile != null) {
					AssetFileDescriptor afd = null;
					try {
						AssetManager assetManager = getResources().getAssets();
						// AssetManager.openFd throws an IOException for an asset stored compressed
						// in the package; that case lands in the catch below.
						afd = assetManager.openFd(assetFileName);

						copyStream(afd, savedFile);

						// Notify media scanner
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
						// Once the media scanner has indexed the file, gallery apps can see it and
						// getMediaStoreUri can find its row.
						sendBroadcast(mediaScanIntent);

					} catch (IOException e) {
						e.printStackTrace();
						// No partial file is left, so getMediaStoreUri returns null for it.
						savedFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

			}
		}
		return savedUri;
		
	}

	/**
	 * Finds the MediaStore images row whose DATA column equals the file's absolute path and
	 * returns the content Uri with that row's id appended; id 42, for example, gives the images
	 * base Uri followed by /42. If no row matches but the file exists, it inserts a row for the
	 * path and returns the Uri from insert. If the file is missing, it returns null. The finally
	 * block closes the cursor on every return path.
	 */
	private static Uri getMediaStoreUri(Context context, File imageFile) {
		final String imagePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, 
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { imagePath }, 
				null);
 
		try {
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return Uri.withAppendedPath(baseUri, "" + id);
			} else {
				if (imageFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, imagePath);
					return context.getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else {
					return null;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	} 

	private static String buildUniqueFileUri(String dir, String fileName, String extension) {
		String name=fileName+extension;
			
		File newFile = new File(dir, name);
		int i = 0;
		// Loop until we find a file name that doesn't exist
		while (newFile.exists()) {
			i++;
			name = fileName + i + extension;
			newFile = new File(dir, name);
		}

		return "file://" + dir + File.separator + name;
	}	
	
	/**
	 * When write permission is already granted, it sets the current page as wallpaper straight
	 * away. Otherwise it requests the permission with code 2, showing a rationale dialog first
	 * when the platform asks for one. The answer arrives in onRequestPermissionsResult, which
	 * calls setWallpaperAt on a grant.
	 */
	private void ensureStoragePermission() {
		
		this.permissionRequestCode=2;
		// Check for runtime permission
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// Permission not granted

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// Show an explanation to the user This is a good place to show a dialog.
				showPermissionDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {
								// The same listener is attached to both buttons, so this check is
								// the only thing that makes cancel do nothing.
								if (arg1 == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat
											.requestPermissions(
													Photogallery_1607954746_cfd0362603_Content.this,
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
												    permissionRequestCode);

									// permissionRequestCode will be returned to you in your callback if the user grants
								}
							}
						});

			} else {

				// No explanation needed - Request the permissions directly// permissionRequestCode will be returned to you in your callback if the user grants
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}

		} else {
			setWallpaperAt(viewPager.getCurrentItem());
		}		
	}

	/**
	 * The bounds check lets callers pass position + 1 past the last page without effect.
	 * FragmentStatePagerAdapter.instantiateItem returns the fragment it already holds for that
	 * position, or builds one through getItem.
	 */
	private void refreshPageFragment(int position, boolean showCaptions,
			boolean animate) {
		if ((position >= 0) && (position < pagerAdapter.getCount())) {
			PhotoViewerFragment fr = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(viewPager, position);
			if (fr != null) {
				fr.setCaptionVisible(showCaptions, animate);
			}
		}
	}	
	
    /**
     * Builds a PhotoViewerFragment per page and records each live fragment in fragmentRefs.
     * Because the references are weak, the activity can reach a page without keeping it alive
     * after the pager drops it.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    	Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
    	
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            
        }

        @Override
        public Fragment getItem(int position) {
        	
            Resources res = getResources();
            if (res != null) {
            	
            	// The three arrays are read in parallel by position, so the title and caption
            	// arrays need at least as many entries as the file array that getCount uses.
            	String[] fileNames = res.getStringArray(
            			R.array.Photogallery_1607954746_cfd0362603_photo_files);
            	String[] titleNames = res
            			.getStringArray(R.array.Photogallery_1607954746_cfd0362603_photo_titles);
            	String[] photoCaptions = res
            			.getStringArray(R.array.Photogallery_1607954746_cfd0362603_photo_captions);
            	
            	
            	if ((fileNames == null) || (titleNames == null)
            			|| (photoCaptions == null))
            		return null;

            	// Builds the same asset path that getPhotoPath produces for this index.
            	String assetFileName = "Photogallery_1607954746_cfd0362603/" + "gallery_1" + "/" + fileNames[position];
            	// Passing the current captionsVisible means a page rebuilt after a caption toggle
            	// starts in the toggled state.
            	return PhotoViewerFragment.newInstance(assetFileName, titleNames[position],
            			photoCaptions[position], captionsVisible, imageCache);
            	
            }
            return null;
            
        }

        @Override
        public int getCount() {
            // The array is read again on every call, so the count always matches the resource.
            return getResources().getStringArray(
            		R.array.Photogallery_1607954746_cfd0362603_photo_files).length;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	
        	super.destroyItem(container, position, object);
        	
        	// The reference is cleared, but the map entry is left in place, so later lookups get
        	// null from ref.get() and skip this position.
        	WeakReference<Fragment> ref = fragmentRefs.get(position);
        	
        	if (ref != null) {
        		ref.clear();
        	}
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	Object obj = super.instantiateItem(container, position);
             
        	if (obj!= null) {
        		
        		PhotoViewerFragment fr = (PhotoViewerFragment) obj;
        		// Any older reference for this position is replaced, so the map holds at most one
        		// fragment per position.
        		WeakReference<Fragment> ref = fragmentRefs.get(position);
        		if (ref != null) {
        			ref.clear();
        		}
        		fragmentRefs.put(position, new WeakReference<Fragment>(fr));
        	}
        	
            return obj;
        }        
    }

    /**
     * Copies the asset into the file through an 8192-byte buffer. Any IOException is logged and
     * rethrown, so saveToPictures can delete the partial file. Both streams are closed in the
     * finally block.
     */
    private static void copyStream(AssetFileDescriptor fd,  File out) throws IOException {

    	InputStream in=null;
    	OutputStream outs = null;
    	
    	try {
    		
    	    byte[] buffer = new byte[8192];
    	    in = new BufferedInputStream(fd.createInputStream());
    	    outs = new BufferedOutputStream(new FileOutputStream(out));
    	    int nread = 0;
    	    while ((nread = in.read(buffer)) != -1) {
    	        outs.write(buffer, 0, nread);
    	    }
    	} catch (IOException e) {
    		e.printStackTrace();
    		throw e;
    	} finally {
    		try {
    			if (in!=null) in.close();
    			if (outs!=null) outs.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    			throw e;
    		}
    	}		
    }


    /**
     * A single listener handles both buttons; it tells them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showPermissionDialog(String msg, DialogInterface.OnClickListener listener)
	{
	    final AlertDialog.Builder alertDialog =  new AlertDialog.Builder(this);
	    
	    alertDialog.setMessage(msg)
	    .setPositiveButton(android.R.string.ok, listener)
	    .setNegativeButton(android.R.string.cancel, listener).create().show();
	}    

    /**
     * Sharing needs a real file, so the asset is copied into the app's private files directory
     * under the current time in milliseconds plus the original extension (for example
     * 123456789.png). The copy is then exposed through FileProvider with read permission granted.
     * It returns null when sharing is off, the index has no asset, or any step throws.
     */
    private Intent createShareIntent(int index) {
    	Intent share = null;
    	if (shareEnabled) {
    	
	    	share = new Intent(Intent.ACTION_SEND);
	        share.setType("image/*");

	        // The photo is stored as an asset - we need to store it as a file before we can share.
	        String nextPicture = getPhotoPath(index);
	        if (nextPicture != "") {
	            // We have the name of the picture, now we want to find the file URI
	
	            String imageExtension = nextPicture.substring(nextPicture.lastIndexOf("."));
	            String imageName = System.currentTimeMillis() + imageExtension;

	            File file = new File(getFilesDir(), imageName);
	            try (InputStream is = getAssets().open(nextPicture);
	                 FileOutputStream fos = new FileOutputStream(file)) {
	                byte[] buffer = new byte[1024];
	                int n;
	               	// The loop stops when read returns -1 at the end of the stream.
	               	while ((n=is.read(buffer,0,1024)) > 0) {
	               		fos.write(buffer, 0, n);
	            	}
	
	                // Create a URI and put it into your share intent...
	                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
	                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                share.putExtra(Intent.EXTRA_STREAM, uri);
	                
	            } catch (Exception e) {
	            	share = null;
	            }
	        } else {
	        	share = null;
	        }    		
    	}

    	return share;
    }

    /**
     * Wraps the share intent in a system chooser and returns null whenever createShareIntent does.
     */
    private Intent createShareChooser(int index) {
    	Intent shareChooser = null;
    	if (shareEnabled) {
    		Intent share = createShareIntent(index);
    		if (share != null) {
    			shareChooser = Intent.createChooser(share, getString(R.string.share_using));
    		}
    	}
    	return shareChooser;
    }
    
	/**
	 * Returns "" for an index outside the array or an empty entry; every caller checks for ""
	 * before using the path.
	 */
	private String getPhotoPath(int index) {
		
		String assetFileName = "";

		String[] fileNames = getResources().getStringArray(R.array.Photogallery_1607954746_cfd0362603_photo_files);
		if ((index >= 0) && (index < fileNames.length) && (!"".equals(fileNames[index])))
			assetFileName = "Photogallery_1607954746_cfd0362603/" + "gallery_1" + "/" + fileNames[index]; 
		
		return assetFileName;
	}
	
	/**
	 * Does nothing when wallpaperEnabled is false. On API 9 and later, or when SettingsHelper asks
	 * for it, the chooser path is used; otherwise the asset stream goes straight to
	 * WallpaperManager.
	 */
	private void setWallpaperAt(int index) {

    	if (wallpaperEnabled) {
    		if ((Build.VERSION.SDK_INT >= 9) || SettingsHelper.prefersSetAsChooser()) {
    			setWallpaperViaIntent(index);
    		} else {
    			String assetFileName = getPhotoPath(index);
    			if (assetFileName != "") {
        			try {
        				// The flag is set before setStream because changing the wallpaper fires
        				// the broadcast that WallpaperChangeReceiver checks.
        				wallpaperSetPending = true;
    					InputStream in = getResources().getAssets().open(assetFileName);

    					// Set the wallpaper
    					WallpaperManager wpm = WallpaperManager
    							.getInstance(Photogallery_1607954746_cfd0362603_Content.this);

    					try {
    						wpm.setStream(in);
    					} finally {
    						in.close();
    					}

    					getActivityTitleForAnalytics();

    				} catch (IOException e) {
    					wallpaperSetPending = false;
    					Toast.makeText(Photogallery_1607954746_cfd0362603_Content.this,
    							R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
    							.show();
    				}
    			}    			
    		}
    	} 		
	}

	/**
	 * Saves the photo to Pictures, converts it to a MediaStore Uri and offers an ATTACH_DATA
	 * chooser. If no activity can take the chooser, it opens the wallpaper settings when
	 * SettingsHelper allows, or else sets the wallpaper directly.
	 */
	private void setWallpaperViaIntent(int index) {
		
    	if (wallpaperEnabled) {
			// Save image and launch intent to set wallpaper
			String assetFileName = getPhotoPath(index);
			if (assetFileName != "") {
				// wallpaperEnabled is known to be true here, so the copy is saved under the
				// "wallpaper" base name.
				Uri savedUri = saveToPictures(index, wallpaperEnabled);
				Uri uri = getMediaStoreUri(this, new File(savedUri.getPath()));
				if (uri != null) {
					Intent intent = new Intent("android.intent.action.ATTACH_DATA");
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start a separate task from this activity.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						// No activity can handle the chooser

						if (SettingsHelper.canOpenWallpaperSettings()) {
							SettingsHelper.openWallpaperSettings(this);
						} else {
							// Try again by setting the wallpaper directly
							try {
								if (assetFileName != "") {
									try {
		    		    				// Set before setStream for the same reason as in
		    		    				// setWallpaperAt, so the change broadcast triggers the
		    		    				// success toast.
		    		    				wallpaperSetPending = true;
										InputStream in = getResources().getAssets().open(assetFileName);
			
										// Set the wallpaper
										WallpaperManager wpm = WallpaperManager.getInstance(this);
			
										try {
											wpm.setStream(in);
										} finally {
											in.close();
										}
			
										getActivityTitleForAnalytics();
			
									} catch (IOException e) {
	    		    					wallpaperSetPending = false;
										Toast.makeText(
												Photogallery_1607954746_cfd0362603_Content.this,
												R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
												.show();
									}
								}
							} catch (NullPointerException e) {
								// Ignored
							}
						}
					}
				}
			}
		}
	}
	
	// ====== Events ================
	
	// Page scroll state changed
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	// Page scrolled
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe both the outgoing page and the next one are partly on screen, so both are
		// brought in line with captionsVisible without animation.
		refreshPageFragment(position, captionsVisible, false);
		refreshPageFragment(position + 1, captionsVisible, false);
	}

	// Page selected
	@Override
	public void onPageSelected(int position) {
		viewPager.activeView = null;
    	refreshPageFragment(position, captionsVisible, false); 
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1607954746_cfd0362603_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return("Photo");
	}
	
	/**
	 * Swaps each unpinned detail style for its pinned counterpart; any other style id passes
	 * through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		
		int resId=super.getDetailOverridesResId();
		
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resId=R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
			resId=R.style.DetailOverrides_PinnedNoImage;
		}
		
		return resId;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return (getResources().getStringArray(R.array.activity_000_classes));
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}	
	
	@Override
	protected boolean isParentReachable() {
		return(parentChecker.isReachable(this, "material"));
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}	
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}

	/**
	 * Dispatches on group id: groups 1 and 3 match the items added in onCreateContextMenu, group 2
	 * is consumed with no action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;
		int index = viewPager.getCurrentItem();
		if (index != -1) {
			
			switch (item.getGroupId()) {
				case 1: {
					if (wallpaperEnabled) {
						ensureStoragePermission();
					}
					break;
				}
				case 2: {
					break;
				}
				case 3: {
					if (shareEnabled) {
						Intent share = createShareChooser(index);
						if (share != null) {
							startActivity(share);
						}
					}
					break;
				}
				default: {
					handled = super.onContextItemSelected(item);
					break;
				}
			}
		} else {
			handled = super.onContextItemSelected(item);
		}
		
		return(handled);
	}

	/**
	 * captionsVisible is settled before the adapter exists, so the first fragments are built with
	 * the right caption state. The wallpaper receiver registered here is unregistered in
	 * onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1607954746_cfd0362603_activity_title);
		
		if (savedInstanceState != null) {
			// Saved state without the key falls back to captions shown.
			this.captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
		} else {
			this.captionsVisible = captionsEnabled;
		}

		this.imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);		
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages; at a display density of 2.0 this
		// gives 32 pixels.
		int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
		                                               16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(marginPx);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	
		if (readIntentIndex) {
			
			Bundle bundleIntent = getIntent().getExtras();
	
			int nFirstPhotoIndex = -1;
	
			if (bundleIntent != null) {
				nFirstPhotoIndex = bundleIntent.getInt(INDEX_POSITION_KEY, -1);
			}
	
			// -1 is the default when the extra is missing, so the pager then stays on its first
			// page.
			if (nFirstPhotoIndex != -1) {
    			// We have an explicit index to go to here
				viewPager.setCurrentItem(nFirstPhotoIndex, false);				
			}
		}
		
		AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), 
			AdPlacement.CONTENT);
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// The group ids set here are the ones onContextItemSelected switches on.
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// The item gets id R.id.share, which onOptionsItemSelected handles, and is shown in
			// the toolbar rather than the overflow menu.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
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

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result=true;
		
		switch (item.getItemId()) {
		
			case R.id.share: {
				Intent share = createShareChooser(viewPager.getCurrentItem());
				if (share != null) {
					startActivity(share);
				}
				break;
			}
			case R.id.set_as_wallpaper: {
				// Storage permission comes first because the chooser path writes the image to
				// public storage.
				ensureStoragePermission();
		    	break;			
			}
			// The current page animates its change, the others switch without it. Pages whose
			// fragments were collected pick up captionsVisible from getItem when they are rebuilt.
			case R.id.captions: {
				
				// Flipping the flag first means both the refreshes below and any fragment built
				// later read the new value.
				captionsVisible=!captionsVisible;

				final int nCurrentItem = viewPager.getCurrentItem();
				refreshPageFragment(nCurrentItem, captionsVisible, true);

				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment fr = (PhotoViewerFragment) fragment;
					if ((i != nCurrentItem) && (fr != null)) {
						fr.setCaptionVisible(captionsVisible, false);
					}
				}
				
				break;
			}
			
			default: {
				result=super.onOptionsItemSelected(item);
				break;
			}
		}
		
		return(result);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// Code 2 matches both permission request paths in ensureStoragePermission.
		switch (requestCode) {

			case 2: {

				// If request is cancelled, the result arrays are empty.

				if ((grantResults.length > 0)
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

					// permission was granted
					setWallpaperAt(viewPager.getCurrentItem());

				} else {

					// permission denied
					return;
				}

				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
			}
		}
	}
    	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		// Reads the same key onCreate reads, so the value set here matches the one onCreate used.
		if (savedInstanceState != null) {
			this.captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		
		super.onSaveInstanceState(savedInstanceState);

		// Stores the user's toggle so it survives rotation and process recreation.
		if (savedInstanceState != null) {
			savedInstanceState.putBoolean(CAPTION_STATE_KEY, captionsVisible);
		}
	}

	@Override 
	public void onStart() { 
		super.onStart(); 
	} 

	@Override
	public void onStop() { 
		super.onStop();
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

    /**
     * Shows the success toast only when this activity set the wallpaper directly. Changes made
     * through the chooser, or by any other app, leave wallpaperSetPending false and are ignored.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag keeps a later wallpaper change from showing the toast again.
                wallpaperSetPending = false;
            }
        }
    }  	
}
