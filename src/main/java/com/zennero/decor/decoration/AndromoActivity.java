package com.zennero.decor.decoration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail overrides style, sets the layout, puts the layout's
 * Toolbar up as the action bar and leads the up arrow to the first parent screen that loads.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether one of the screen's parent classes can be loaded. Each screen class keeps one
     * checker, so the answer is worked out once.
     */
    public static class ParentReachabilityChecker {
        /**
         * Null until the first call; after that the first answer is returned for every later call.
         */
        private Boolean reachable;

        public boolean isReachable(AndromoActivity activity, String theme) {
            if (reachable == null) {
                reachable = findParentClass(activity) != null;
            }
            return reachable;
        }
    }

    /**
     * Returns the first class named by getParentClassNamesArray() that loads, or null.
     */
    static Class<?> findParentClass(AndromoActivity activity) {
        String[] names = activity.getParentClassNamesArray();
        if (names != null) {
            for (String name : names) {
                try {
                    // The first name that loads wins, and later names are not tried.
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // try the next parent
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the layout is inflated with the
        // overridden style.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // A layout without a toolbar view gets neither setSupportActionBar nor the up arrow.
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
            }
        }
        // Every screen that opens starts loads for the interstitial sources that hold no ad yet.
        InterstitialHelperBase.loadAll(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = findParentClass(this);
            if (parent != null) {
                // CLEAR_TOP returns to an existing instance of the parent in the task and drops
                // the screens above it, instead of stacking a new copy.
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
            }
        }
        // With no loadable parent, the up press falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /**
     * The style applied over the theme when isDetailActivity() is true.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Hook for screens that load their banner again later.
     */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();
}
