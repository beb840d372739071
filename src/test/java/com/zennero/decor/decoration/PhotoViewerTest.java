/*
 * Drives the three photo viewer activities through their intents and menus. It checks the page
 * shown for an index_position extra and that a missing or -1 position falls back to the first
 * photo. It also checks that the captions menu item hides the caption panel on the current and
 * next live page, that this survives an activity recreation, and that Up starts MainActivity. Two
 * helpers are shared: at builds the launch intent, and currentPage fetches the fragment view for
 * the pager's current item.
 */
package com.zennero.decor.decoration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private static Intent at(Class<?> viewer, Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer);
        // A null position leaves the extra out entirely, which is a different case from passing
        // -1.
        return position == null ? intent : intent.putExtra("index_position", position.intValue());
    }

    private static View currentPage(Photogallery_1593710158_650566dd1d_Content viewer) {
        // Asks the viewer's adapter for the page at the pager's current item and returns that
        // fragment's view, so the test reads the same view the user sees.
        PhotoViewerFragment page = (PhotoViewerFragment) viewer.adapter.instantiateItem(viewer.pager, viewer.pager.getCurrentItem());
        return page.getView();
    }

    @Test
    public void showsThePhotoItWasOpenedAtAndTheCaptionsSwitchSurvivesARecreation() {
        ActivityController<Photogallery_1593710158_650566dd1d_Content> controller =
                Robolectric.buildActivity(Photogallery_1593710158_650566dd1d_Content.class, at(Photogallery_1593710158_650566dd1d_Content.class, 1)).setup();
        Photogallery_1593710158_650566dd1d_Content viewer = controller.get();
        // Opened with position 1, so the pager must start on the second photo; the title and
        // caption below are checked against index 1 of the resource arrays.
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = currentPage(viewer);
        assertEquals(viewer.getResources().getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_titles)[1],
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(viewer.getResources().getStringArray(R.array.Photogallery_1593710158_650566dd1d_photo_captions)[1],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.captionPanel).getVisibility());

        // The captions item is a toggle: one click turns the panel from VISIBLE to GONE on the
        // page already shown.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page.findViewById(R.id.captionPanel).getVisibility());
        // The neighbouring live page is switched too.
        PhotoViewerFragment next = (PhotoViewerFragment) viewer.adapter.instantiateItem(viewer.pager, 2);
        // Page 2 is already created next to the current page, so the switch must reach pages that
        // exist, not only the one on screen.
        assertEquals(View.GONE, next.getView().findViewById(R.id.captionPanel).getVisibility());

        // recreate() destroys the activity and builds a new one, so the hidden state must outlive
        // the old activity object.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, currentPage(viewer).findViewById(R.id.captionPanel).getVisibility());
    }

    @Test
    public void aMissingOrUnsetPositionOpensTheFirstPhoto() {
        // Both the absent extra (null) and an explicit -1 must open position 0.
        for (Integer position : new Integer[]{null, -1}) {
            Photogallery_1607954773_b0392257f9_Content viewer = Robolectric.buildActivity(Photogallery_1607954773_b0392257f9_Content.class,
                    at(Photogallery_1607954773_b0392257f9_Content.class, position)).setup().get();
            assertEquals(0, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        }
    }

    @Test
    public void upLeadsToTheStartScreen() {
        Photogallery_1607954746_cfd0362603_Content viewer = Robolectric.buildActivity(Photogallery_1607954746_cfd0362603_Content.class,
                at(Photogallery_1607954746_cfd0362603_Content.class, 0)).setup().get();
        // android.R.id.home is the Up button in the action bar.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    }
}
