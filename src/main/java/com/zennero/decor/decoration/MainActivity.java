/*
 * Lists the gallery titles and, on a tap, opens the gallery at the same index through
 * ActivityLauncher, so a loaded interstitial can show first.
 */
package com.zennero.decor.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: the galleries by their titles; a tap opens one.
 */
public class MainActivity extends AndromoActivity {
    /**
     * Parallel to TITLES: index i of each array belongs to the same gallery, so both must keep the
     * same length and order.
     */
    private static final Class<?>[] GALLERIES = {
            Photogallery_1593710158_650566dd1d.class,
            Photogallery_1607954746_cfd0362603.class,
            Photogallery_1607954773_b0392257f9.class};
    private static final int[] TITLES = {
            R.string.Photogallery_1593710158_650566dd1d_activity_title,
            R.string.Photogallery_1607954746_cfd0362603_activity_title,
            R.string.Photogallery_1607954773_b0392257f9_activity_title};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls setContentView(), so R.id.galleries can be found only after this
        // line.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);

        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = (ListView) findViewById(R.id.galleries);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list holds TITLES.length rows, so position indexes GALLERIES; a shorter
                // GALLERIES would throw here.
                ActivityLauncher.start(MainActivity.this, new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.main_activity);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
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
        // An empty list makes findParentClass return null, so the up button falls through to the
        // default handling.
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // With false, the toolbar shows no up arrow on this top screen.
        return false;
    }
}
