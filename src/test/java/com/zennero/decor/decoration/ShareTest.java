/*
 * Checks the share path from both the grid's context menu and the viewer's share item. Each builds
 * a chooser wrapping ACTION_SEND with a content URI, and resolving that URI through the
 * ContentResolver must yield exactly the asset's bytes. The grid's URI uses the FileAssetProvider
 * authority and the viewer's a different provider authority. Further tests cover the provider
 * throwing FileNotFoundException for an absent asset while still serving others. They also cover
 * each viewer handling share without starting anything when its copy cannot be written. The
 * application and its ContentResolver are shared fields read by every test.
 */
package com.zennero.decor.decoration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The asset both share paths are expected to hand over; the grid menu item and the viewer
     * opened at position 1 must both resolve to it.
     */
    private static final String ASSET = "Photogallery_1607954746_cfd0362603/gallery_1/bedroom_2.jpg";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Unwraps the chooser to its ACTION_SEND intent and returns its EXTRA_STREAM URI, asserting
     * both actions on the way.
     */
    private static Uri sharedStream(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void theGridAndTheViewerHandThePhotosBytesToAnotherApp() throws Exception {
        // Bytes read straight from the assets are the reference, so the comparisons below prove
        // each provider passes the file on unchanged.
        byte[] photo = TestSupport.read(app.getAssets().open(ASSET));

        Photogallery_1607954746_cfd0362603 gallery = Robolectric.buildActivity(Photogallery_1607954746_cfd0362603.class).setup().get();
        // A context menu item with id 1 in group 3, passed straight to the activity's handler,
        // which chooses the share action from these ids.
        RoboMenuItem share = new RoboMenuItem(1);
        share.setGroupId(3);
        gallery.onContextItemSelected(share);
        Uri fromGrid = sharedStream(shadowOf(gallery).getNextStartedActivity());
        assertEquals("com.zennero.decor.decoration.provider.FileAssetProvider", fromGrid.getAuthority());
        assertArrayEquals(photo, TestSupport.read(resolver.openInputStream(fromGrid)));

        Intent at = new Intent(app, Photogallery_1607954746_cfd0362603_Content.class).putExtra("index_position", 1);
        Photogallery_1607954746_cfd0362603_Content viewer = Robolectric.buildActivity(Photogallery_1607954746_cfd0362603_Content.class, at).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Uri fromViewer = sharedStream(chooser);
        // The viewer shares through a different authority than the grid, so both providers are
        // exercised.
        assertEquals("com.zennero.decor.decoration.provider", fromViewer.getAuthority());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Without the read grant flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(photo, TestSupport.read(resolver.openInputStream(fromViewer)));
    }

    @Test
    public void aMissingAssetFailsToOpenAndTheProviderGoesOnServing() throws Exception {
        try {
            // An asset path that does not exist must make openInputStream throw
            // FileNotFoundException.
            resolver.openInputStream(Uri.parse("content://com.zennero.decor.decoration.provider.FileAssetProvider/Photogallery_1607954746_cfd0362603/gallery_1/none.jpg"));
            fail("a missing asset opened");
        } catch (FileNotFoundException expected) {
            // the receiving app is told the file is not there
        }
        // The same provider must still serve an existing asset after that failure, and report a
        // JPEG type for it.
        Uri present = Uri.parse("content://com.zennero.decor.decoration.provider.FileAssetProvider/" + ASSET);
        assertArrayEquals(TestSupport.read(app.getAssets().open(ASSET)), TestSupport.read(resolver.openInputStream(present)));
        assertEquals("image/jpeg", resolver.getType(present));
    }

    @Test
    public void aViewerWhosePhotoCannotBeCopiedSharesNothingAndStaysOpen() throws Exception {
        // A plain file where the files folder should be: no copy can be written.
        File files = app.getFilesDir();
        // The files directory is emptied so it can be deleted, then replaced by a plain file of
        // the same name; any copy written under it then fails.
        for (File f : files.listFiles()) {
            assertTrue(f.delete());
        }
        assertTrue(files.delete() && files.createNewFile());
        // Each viewer is built without an index extra, so it opens its first photo.
        for (Class<? extends Activity> type : Arrays.asList(Photogallery_1593710158_650566dd1d_Content.class,
                Photogallery_1607954746_cfd0362603_Content.class, Photogallery_1607954773_b0392257f9_Content.class)) {
            Activity viewer = Robolectric.buildActivity(type).setup().get();
            // true means the menu click was handled; no started activity means no chooser was
            // launched.
            assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
    }
}
