/*
 * Tests the "set as wallpaper" flow. With write permission granted, the chosen photo is copied to
 * a named folder under the public Pictures directory. The copy is registered with the media
 * scanner and offered through a chooser wrapping ACTION_ATTACH_DATA on a MediaStore URI. Without
 * permission, request code 2 is used and a later grant completes the remembered photo. With a
 * rationale pending, a dialog's positive button asks instead. When no activity can take the
 * chooser, the wallpaper is set through WallpaperManager and the success toast waits for the
 * WALLPAPER_CHANGED broadcast. The second gallery must offer no wallpaper item in either menu.
 */
package com.zennero.decor.decoration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Menu;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Activity.requestPermissions starts an activity with this action, which is how a permission
     * request shows up among the started intents.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the third gallery's viewer opened at the given position.
     */
    private static Photogallery_1607954773_b0392257f9_Content g3Viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1607954773_b0392257f9_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Photogallery_1607954773_b0392257f9_Content.class, intent).setup().get();
    }

    private static File saved(String name) {
        // The folder name is fixed by the app; every copy is expected inside it.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ديكورات منزلية"), name);
    }

    /** The ATTACH_DATA intent inside the chooser that was started, checked against the saved copy. */
    private void assertChooserCarries(Intent chooser, File copy, String assetPath) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI must lie under the external MediaStore images URI, meaning the copy was
        // added to MediaStore.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // Masking with both flags requires each of them to be set while ignoring any other flags
        // on the intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        // The copy on disk must match the asset byte for byte.
        assertArrayEquals(TestSupport.read(app.getAssets().open(assetPath)), TestSupport.read(new java.io.FileInputStream(copy)));
        // Only the most recent broadcast is checked, so the scan request must be the last
        // broadcast sent before the chooser.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());
    }

    @Test
    public void withThePermissionTheCopyLandsInPicturesAndTheChooserCarriesItsMediaStoreUri() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Photogallery_1607954773_b0392257f9_Content viewer = g3Viewer(1);

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Position 1 of the third gallery is kitchen_2.jpg, and the first copy takes the plain
        // name wallpaper.jpg.
        assertChooserCarries(shadowOf(viewer).getNextStartedActivity(), saved("wallpaper.jpg"), "Photogallery_1607954773_b0392257f9/gallery_2/kitchen_2.jpg");

        // A second copy takes the next free name.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // wallpaper.jpg now exists, so the next copy appends 1 before the extension.
        assertTrue(saved("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutThePermissionItIsRequestedAndAGrantSetsTheRememberedPhoto() throws Exception {
        shadowOf(app).denyPermissions(WRITE);
        Photogallery_1593710158_650566dd1d gallery = Robolectric.buildActivity(Photogallery_1593710158_650566dd1d.class).setup().get();
        // A context menu item with id 2 in group 1 selects the wallpaper action for a grid photo
        // without long-pressing a tile.
        RoboMenuItem wallpaperItem = new RoboMenuItem(2);
        wallpaperItem.setGroupId(1);

        gallery.onContextItemSelected(wallpaperItem);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // The request code ties the later result back to this action; the test replays the result
        // with the same code.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        assertEquals(PERMISSION_REQUEST, shadowOf(gallery).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(WRITE);
        // Robolectric does not deliver the permission result by itself, so it is called by hand
        // after granting. The activity must then finish with the photo it remembered,
        // living_3.jpg.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertChooserCarries(shadowOf(gallery).getNextStartedActivity(), saved("wallpaper.jpg"), "Photogallery_1593710158_650566dd1d/gallery_0/living_3.jpg");

        // When the system wants a rationale, the dialog's positive button asks.
        shadowOf(app).denyPermissions(WRITE);
        // With a rationale due, the viewer must show a dialog instead of requesting straight away,
        // so no request is recorded yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Photogallery_1607954773_b0392257f9_Content viewer = g3Viewer(0);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the button click runs before the check.
        TestSupport.await(() -> true);
        // The dialog's button must lead to a request with the same code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndTheBroadcastBringsTheToast() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // chooser cannot start and the app takes the direct WallpaperManager route.
        shadowOf(app).checkActivities(true);
        Photogallery_1607954773_b0392257f9_Content viewer = g3Viewer(0);

        // A change made elsewhere shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // A WALLPAPER_CHANGED broadcast before the app has set anything must not show the toast.
        TestSupport.await(() -> true);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The bitmap lands on the system wallpaper at once, but the toast is not shown by the set
        // itself.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(ShadowToast.getLatestToast());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestSupport.await(() -> true);
        // Only the broadcast after the app's own set, delivered by draining the looper, brings the
        // success toast.
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecondGalleryOffersNoWallpaper() throws Exception {
        // No index extra, so the viewer opens its first photo; its options menu still has captions
        // but no wallpaper entry.
        Photogallery_1607954746_cfd0362603_Content viewer = Robolectric.buildActivity(Photogallery_1607954746_cfd0362603_Content.class).setup().get();
        Menu options = shadowOf(viewer).getOptionsMenu();
        assertNotNull(options.findItem(R.id.captions));
        assertNull(options.findItem(R.id.set_as_wallpaper));

        Photogallery_1607954746_cfd0362603 gallery = Robolectric.buildActivity(Photogallery_1607954746_cfd0362603.class).setup().get();
        // Lets the grid bind its tiles so a holder exists at position 0.
        TestSupport.await(() -> true);
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) gallery.findViewById(R.id.recycler);
        // ContextMenuBuilder collects whatever the tile adds when its context menu is created.
        ContextMenuBuilder tileMenu = new ContextMenuBuilder(gallery);
        grid.findViewHolderForAdapterPosition(0).itemView.createContextMenu(tileMenu);
        // The tile menu must hold one item, in group 3, the group the share test uses for the
        // grid; no wallpaper entry is added.
        assertEquals(1, tileMenu.size());
        assertEquals(3, tileMenu.getItem(0).getGroupId());
    }
}
