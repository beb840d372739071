/*
 * Robolectric tests that open gallery screens and check the interstitial cycle (load on open, show
 * on the way to a photo, reload after close), the AdConfig switch for banners and interstitials,
 * the non-personalized request flag, and the banner on every gallery screen. Ad state lives in
 * statics, so it is reset before and after each test. openGallery refreshes the admob field from
 * the source list each time it runs.
 */
package com.zennero.decor.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AdMobInterstitial admob;

    /** Ad state is static, so each test starts and leaves it fresh. */
    @Before
    @After
    public void freshAdState() {
        // With sources null, the next getSources call builds new source objects, so a loaded ad
        // never carries over between tests.
        InterstitialHelperBase.sources = null;
        InterstitialHelperBase.activeInterstitial = null;
        // Test fill off is the default: loads find no ad unless a test turns it on.
        InterstitialAd.setTestFill(false);
        AdConfig.getInstance().networkEnabled.clear();
    }

    /** Opens the first gallery; the stand-in answers its ad requests on the main thread. */
    private Photogallery_1593710158_650566dd1d openGallery() throws Exception {
        Photogallery_1593710158_650566dd1d gallery = Robolectric.buildActivity(Photogallery_1593710158_650566dd1d.class).setup().get();
        TestSupport.await(() -> true);
        // Index 0 is the highest-priority source; the cast expects the AdMob source to be sorted
        // first.
        admob = (AdMobInterstitial) InterstitialHelperBase.getSources(gallery).get(0);
        return gallery;
    }

    private static void assertOpensThePhoto(Photogallery_1593710158_650566dd1d gallery) {
        ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the test reads it
        // back here.
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Photogallery_1593710158_650566dd1d_Content.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aLoadedInterstitialShowsOnTheWayToAPhotoAndTheNextLoadsAfterItCloses() throws Exception {
        InterstitialAd.setTestFill(true);
        Photogallery_1593710158_650566dd1d gallery = openGallery();
        assertTrue(admob.isLoaded());
        InterstitialAd shown = admob.interstitial;

        // Showing the ad uses it up, so the source is no longer loaded afterwards.
        assertOpensThePhoto(gallery);
        assertSame(admob, InterstitialHelperBase.activeInterstitial);
        assertFalse(admob.isLoaded());

        // Closing the ad must clear activeInterstitial and start a new load for the last activity.
        shown.getAdListener().onAdClosed();
        assertNull(InterstitialHelperBase.activeInterstitial);
        // The reload finishes asynchronously, so the test waits for it and then expects a new
        // InterstitialAd object.
        TestSupport.await(() -> admob.isLoaded());
        assertNotSame(shown, admob.interstitial);
    }

    @Test
    public void withNoFillThePhotoStillOpensAndNoAdShows() throws Exception {
        // Without fill the load fails, leaving no interstitial object behind.
        Photogallery_1593710158_650566dd1d gallery = openGallery();
        assertFalse(admob.isLoaded());
        assertNull(admob.interstitial);

        // showLoaded finds nothing loaded and returns false, but ActivityLauncher starts the
        // intent anyway.
        assertOpensThePhoto(gallery);
        assertNull(InterstitialHelperBase.activeInterstitial);
    }

    @Test
    public void aDisabledNetworkNeitherLoadsNorShows() throws Exception {
        InterstitialAd.setTestFill(true);
        AdConfig.getInstance().networkEnabled.put("admob", false);
        Photogallery_1593710158_650566dd1d gallery = openGallery();
        assertNull(admob.interstitial);
        // AdBanner.load returns before adding a view, so the ad layout stays empty.
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());

        // An ad loaded before the network was switched off is not shown either.
        AdConfig.getInstance().networkEnabled.put("admob", true);
        // sources is not reset here, so the same source loads again, now with the network on.
        gallery = openGallery();
        assertTrue(admob.isLoaded());
        // Switching off after the load must keep the loaded ad from showing, since showLoaded
        // passes over sources that are not usable.
        AdConfig.getInstance().networkEnabled.put("admob", false);
        assertOpensThePhoto(gallery);
        assertNull(InterstitialHelperBase.activeInterstitial);
    }

    @Test
    public void requestsAskForNonPersonalizedAdsUntilTheUserAllowsThem() throws Exception {
        InterstitialAd.setTestFill(true);
        openGallery();
        assertEquals("1", admob.interstitial.getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        ((AndromoApplication) RuntimeEnvironment.getApplication()).personalizedAdsAllowed = true;
        InterstitialHelperBase.sources = null;
        openGallery();
        // When personalized ads are allowed, no AdMob extras bundle is attached at all.
        assertNull(admob.interstitial.getRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void everyGalleryScreenCarriesTheBanner() {
        Class<?>[] screens = {
                Photogallery_1593710158_650566dd1d.class, Photogallery_1593710158_650566dd1d_Content.class,
                Photogallery_1607954746_cfd0362603.class, Photogallery_1607954746_cfd0362603_Content.class,
                Photogallery_1607954773_b0392257f9.class, Photogallery_1607954773_b0392257f9_Content.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            AndromoActivity activity = Robolectric.buildActivity((Class<? extends AndromoActivity>) screen).setup().get();
            LinearLayout adLayout = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
            // The screen name is the failure message and shows which screen lacks the banner.
            assertEquals(screen.getSimpleName(), 1, adLayout.getChildCount());
            View banner = adLayout.getChildAt(0);
            assertTrue(banner instanceof AdView);

            // A delayed load puts a new banner in its place.
            activity.onDelayedAdLoad();
            assertEquals(1, adLayout.getChildCount());
            assertNotSame(banner, adLayout.getChildAt(0));
        }
    }
}
