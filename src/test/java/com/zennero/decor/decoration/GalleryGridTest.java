/*
 * Exercises the photo grid activities: every thumbnail of one gallery must be loaded, bound and
 * cached, and a tap on a tile must open the viewer at that tile's position. The second test builds
 * an adapter and holder by hand to check two cases. A thumbnail already in ImageCache is set
 * during binding, with no background load. A ThumbnailLoadTask that finishes after its ImageView
 * was re-tagged for another path leaves that view untouched.
 */
package com.zennero.decor.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    /**
     * Asset folder prefix for the gallery built in the first test; joined with the file names from
     * its photo_index_files array, it forms the keys the cache is checked with.
     */
    private static final String G3 = "Photogallery_1607954773_b0392257f9/gallery_2/";

    @Test
    public void showsEveryThumbnailAndATapOpensTheViewerAtThatPosition() throws Exception {
        Photogallery_1607954773_b0392257f9 gallery = Robolectric.buildActivity(Photogallery_1607954773_b0392257f9.class).setup().get();
        final RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        final String[] thumbnails = gallery.getResources().getStringArray(R.array.Photogallery_1607954773_b0392257f9_photo_index_files);
        // One adapter item per entry in the thumbnail array.
        assertEquals(thumbnails.length, grid.getAdapter().getItemCount());

        // Thumbnails arrive asynchronously, so this keeps draining the main looper until every
        // position has a laid-out holder with a drawable. A null holder means that row has not
        // been bound yet.
        TestSupport.await(() -> {
            for (int i = 0; i < thumbnails.length; i++) {
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                if (holder == null || ((ImageView) holder.itemView.findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (String thumbnail : thumbnails) {
            // Each loaded thumbnail must also be stored in ImageCache under the same
            // prefix-plus-file-name key.
            assertTrue(ImageCache.getInstance(gallery).getThumbnail(G3 + thumbnail, null) != null);
        }

        // Position 2 rather than 0 shows that the click passes the tile's own position on, not a
        // default.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Photogallery_1607954773_b0392257f9_Content.class.getName(), opened.getComponent().getClassName());
        // The -1 default makes an absent extra fail the assertion instead of reading as 0.
        assertEquals(2, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void aCachedThumbnailIsShownAtOnceAndALateLoadLeavesARecycledViewAlone() throws Exception {
        // Only create() is run, so the activity's own grid is not laid out; the test drives a
        // separate adapter against it.
        Photogallery_1593710158_650566dd1d gallery = Robolectric.buildActivity(Photogallery_1593710158_650566dd1d.class).create().get();
        String path = "Photogallery_1593710158_650566dd1d/gallery_0/" + gallery.getResources().getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_index_files)[0];
        BitmapDrawable cached = new BitmapDrawable(gallery.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The drawable is put in the cache before binding, so binding position 0 can find it.
        ImageCache.getInstance(gallery).put(path, cached);

        Photogallery_1593710158_650566dd1d.PhotoAdapter adapter = new Photogallery_1593710158_650566dd1d.PhotoAdapter(gallery, 100, gallery);
        Photogallery_1593710158_650566dd1d.PhotoAdapter.PhotoViewHolder holder =
                (Photogallery_1593710158_650566dd1d.PhotoAdapter.PhotoViewHolder) adapter.onCreateViewHolder(new FrameLayout(gallery), 0);
        adapter.onBindViewHolder(holder, 0);
        // assertSame checks that the very cached object was set during onBindViewHolder, not a
        // copy loaded later. The null tag shows that no path was recorded on the view for a
        // pending load.
        assertSame(cached, holder.thumbnail.getDrawable());
        assertNull(holder.thumbnail.getTag());

        ImageView rebound = new ImageView(gallery);
        // The task is made for kitchen_1 but the view is then tagged with kitchen_2, as a recycled
        // view would be. When the result comes back the tag no longer matches its path.
        ThumbnailLoadTask late = new ThumbnailLoadTask(rebound, G3 + "kitchen_1_thumb.jpg");
        rebound.setTag(G3 + "kitchen_2_thumb.jpg");
        late.execute();
        // get() only waits for the background part; the result is handed back on the main looper,
        // which the next line drains once before the check.
        late.get(10, TimeUnit.SECONDS);
        TestSupport.await(() -> true);
        assertNull(rebound.getDrawable());
    }
}
