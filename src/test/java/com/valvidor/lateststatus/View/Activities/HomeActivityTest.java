/*
 * Runs HomeActivity under Robolectric to check what it shows on start, which fragment and title
 * each bottom-navigation tab gives, and how the back key behaves on home and on pushed screens.
 * Each test builds a fresh activity with setup(), which takes it through create, start and resume,
 * and reads the fragment through Host.shown, which idles the main looper so that pending fragment
 * transactions have committed first. Tests that only look at navigation switch connectivity off
 * before building the activity, so the fragments see no network from the start.
 */
package com.valvidor.lateststatus.View.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import android.support.design.widget.BottomNavigationView;

import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Fragments.AccountFragment;
import com.valvidor.lateststatus.View.Fragments.CategoryFragment;
import com.valvidor.lateststatus.View.Fragments.HomeFragment;
import com.valvidor.lateststatus.View.Fragments.PhotosFragment;
import com.valvidor.lateststatus.View.Fragments.PhotosViewFragment;
import com.valvidor.lateststatus.View.Fragments.PostFragment;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Runs once for the class, before any test; Host.startBackend hands the server the base URL
     * from the lateststatus.baseUrl system property.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void startShowsToolbarTabsAndHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        BottomNavigationView navigation = activity.findViewById(R.id.showHome);
        assertEquals(4, navigation.getMenu().size());
        // Right after start the selected item must be the home tab, R.id.snackbar_text, the same
        // id later tests select to return home.
        assertEquals(R.id.snackbar_text, navigation.getSelectedItemId());
        // The expected title is read from the activity's resources, so the check follows the
        // resource value rather than a fixed text.
        assertEquals(activity.getString(0x7f0d0070), activity.title.getText().toString());
        assertTrue(Host.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void eachTabShowsItsFragmentAndTitle() {
        Host.goOffline();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment home = Host.shown(activity);

        // Selecting the tab that is already shown must give back the same fragment instance, not a
        // newly made one.
        assertSame(home, Host.selectTab(activity, R.id.snackbar_text));
        // Host.selectTab ends in Host.shown, which idles the looper, so the title read on the next
        // line already reflects the switch.
        assertTrue(Host.selectTab(activity, R.id.snap) instanceof PhotosFragment);
        assertEquals(activity.getString(0x7f0d0060), activity.title.getText().toString());
        assertTrue(Host.selectTab(activity, R.id.smallLabel) instanceof CategoryFragment);
        assertEquals(activity.getString(R.string.common_google_play_services_enable_text),
                activity.title.getText().toString());
        assertTrue(Host.selectTab(activity, R.id.showTitle) instanceof AccountFragment);
        assertEquals(activity.getString(R.string.app_name), activity.title.getText().toString());
    }

    @Test
    public void backOnHomeLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Moving the clock 2001 ms, one past two seconds, lets the first press expire; the next
        // press then counts as a first press again, and only the third, with no time passed,
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromOtherScreensSelectsTheirTab() {
        Host.goOffline();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PostFragment posts = new PostFragment();
        Bundle args = new Bundle();
        // The same Bundle with cat_id "2" is later given to PhotosViewFragment as well.
        args.putString("cat_id", "2");
        posts.setArguments(args);
        activity.changeFragment(posts, "postFragment");
        // Called only for its looper idle, so the transaction has committed before back is
        // pressed.
        Host.shown(activity);

        activity.onBackPressed();
        assertEquals(R.id.smallLabel, activity.navigation.getSelectedItemId());
        PhotosViewFragment picture = new PhotosViewFragment();
        picture.setArguments(args);
        activity.changeFragment(picture, "viewFragment");
        Host.shown(activity);
        activity.onBackPressed();
        // Back from the picture screen selects R.id.snap and shows PhotosFragment; one more back
        // from there goes to HomeFragment and does not finish the activity.
        assertEquals(R.id.snap, activity.navigation.getSelectedItemId());
        assertTrue(Host.shown(activity) instanceof PhotosFragment);
        activity.onBackPressed();
        assertTrue(Host.shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
    }
}
