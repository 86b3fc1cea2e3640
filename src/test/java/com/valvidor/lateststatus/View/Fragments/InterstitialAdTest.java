/*
 * Checks each tab's interstitial ad: every tab's fragment holds an InterstitialAd in a field named
 * "ads", read here by reflection, which is filled, then the main looper is run two minutes on and
 * the ad is checked for showing. A tab shows its ad only while resumed, and again after each close
 * once refilled. All ad tests run offline; the last test checks that screen views of the activity
 * and the home fragment reach analytics.
 */
package com.valvidor.lateststatus.View.Fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private static InterstitialAd adOf(HomeActivity activity, int tab) {
        // Selects the tab, then reads the "ads" field of the fragment now shown.
        return ReflectionHelpers.getField(Host.selectTab(activity, tab), "ads");
    }

    private static void twoMinutes() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    }

    @Test
    public void eachTabShowsItsLoadedAdTwoMinutesAfterResumingAndAgainAfterEachClose() {
        Host.goOffline();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home comes last so its ad has already shown once before the close-and-refill check
        // below.
        for (int tab : new int[]{R.id.snap, R.id.smallLabel, R.id.showTitle, R.id.snackbar_text}) {
            InterstitialAd ad = adOf(activity, tab);
            ad.fill();
            twoMinutes();
            assertTrue(ad.isShowing());
        }
        // Reselecting home returns the fragment already shown, so this is the ad that just showed.
        InterstitialAd home = adOf(activity, R.id.snackbar_text);
        home.close();
        assertFalse(home.isShowing());
        home.fill();
        twoMinutes();
        assertTrue(home.isShowing());
    }

    @Test
    public void aPausedTabShowsNoAd() {
        Host.goOffline();
        for (int tab : new int[]{R.id.snackbar_text, R.id.smallLabel}) {
            // A fresh activity for each tab, paused before the ad is filled, so no ad may show
            // however much time passes.
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            InterstitialAd ad = adOf(controller.get(), tab);

            controller.pause();
            ad.fill();
            twoMinutes();

            assertFalse(ad.isShowing());
        }
    }

    @Test
    public void screenViewsReachAnalytics() {
        List<String> events = Host.analyticsEvents();

        Robolectric.buildActivity(HomeActivity.class).setup();

        // Events are joined as name and screen name, so the wait needs both the activity's and the
        // home fragment's screen views.
        Host.waitFor(() -> events.contains("app_screen:Home Activity") && events.contains("app_screen:Home Fragment"));
    }
}
