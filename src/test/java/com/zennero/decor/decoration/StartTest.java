/*
 * Opens MainActivity and checks that its gallery list adapter holds exactly three entries: the
 * three gallery titles, in a fixed order. It then checks that tapping a row starts the gallery
 * activity for that row.
 */
package com.zennero.decor.decoration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void listsTheThreeGalleriesAndATapOpensOne() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) start.findViewById(R.id.galleries);
        ListAdapter titles = list.getAdapter();
        assertEquals(3, titles.getCount());
        assertEquals(start.getString(R.string.Photogallery_1593710158_650566dd1d_activity_title), titles.getItem(0));
        assertEquals(start.getString(R.string.Photogallery_1607954746_cfd0362603_activity_title), titles.getItem(1));
        assertEquals(start.getString(R.string.Photogallery_1607954773_b0392257f9_activity_title), titles.getItem(2));

        // Tapping row 1 must open the gallery whose title sits at index 1, so list order and
        // target activity must stay matched.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Photogallery_1607954746_cfd0362603.class.getName(), opened.getComponent().getClassName());
    }
}
