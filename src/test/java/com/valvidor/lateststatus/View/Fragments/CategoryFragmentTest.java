/*
 * Tests the category tab: the list with its ad slot, keeping that list in MyApplication for reuse,
 * offline toasts, taps on rows that open a category's posts page by page, and replies that arrive
 * after the screen was left. Each test first loads the home feed with Host.homeLoaded, then
 * switches tabs with Host.selectTab and waits for the adapter, which is set only once the
 * categories are there. The backend is started once for the class.
 */
package com.valvidor.lateststatus.View.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.Model.PostHome;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void categoryTabListsCategoriesWithAnAdSlotAndKeepsThem() {
        HomeActivity activity = Host.homeLoaded();
        CategoryFragment categories = Host.selectTab(activity, R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);

        // Ten items, with position 8 a null entry whose view type is 1, the ad slot; the list is
        // the very object MyApplication keeps.
        assertEquals(10, categories.recycler.getAdapter().getItemCount());
        assertEquals("Good Morning Status", categories.category.get(0).getCat_name());
        assertNull(categories.category.get(8));
        assertEquals(1, categories.recycler.getAdapter().getItemViewType(8));
        assertSame(categories.category, MyApplication.getInstance().getCategoriesArray());

        Host.selectTab(activity, R.id.snackbar_text);
        // Leaving and coming back gives a fragment holding the same list object with the same
        // count, so the kept list is reused.
        CategoryFragment again = Host.selectTab(activity, R.id.smallLabel);
        assertSame(categories.category, again.category);
        assertEquals(10, again.recycler.getAdapter().getItemCount());
    }

    @Test
    public void offlineWithNoCategoriesKeptShowsTheToast() {
        HomeActivity activity = Host.homeLoaded();
        // Offline after the feed has loaded but before the tab opens: a toast, and no adapter is
        // ever set.
        Host.goOffline();
        CategoryFragment categories = Host.selectTab(activity, R.id.smallLabel);

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(categories.recycler.getAdapter());
    }

    @Test
    public void offlineWithoutAMobileRadioShowsTheToast() {
        HomeActivity activity = Host.homeLoaded();
        Host.goOfflineWithoutMobileRadio();

        Host.selectTab(activity, R.id.smallLabel);

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryOpenedOfflineWithoutAMobileRadioShowsTheToast() {
        CategoryFragment categories = Host.selectTab(Host.homeLoaded(), R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);
        // Offline only after the list is shown, so just the tap on row 3 meets the missing
        // network.
        Host.goOfflineWithoutMobileRadio();

        Host.tap(categories.recycler, 3);

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesArrivingAfterTheScreenWasLeftBreakNothing() {
        HomeActivity activity = Host.homeLoaded();
        // Both tabs are selected with nothing run in between, so the category fragment is left
        // before its reply comes; the wait checks the reply still fills the kept list.
        Host.selectTab(activity, R.id.smallLabel, R.id.showTitle);
        Host.waitFor(() -> !MyApplication.getInstance().getCategoriesArray().isEmpty());

        PostFragment posts = new PostFragment();
        Bundle category = new Bundle();
        category.putString("cat_id", "4");
        posts.setArguments(category);
        activity.changeFragment(posts, "postFragment");
        // PostFragment is replaced by home at once; the test passes if the latest dialog gets
        // dismissed without anything throwing.
        Host.selectTab(activity, R.id.snackbar_text);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingACategoryOpensItsPostsPageByPage() {
        HomeActivity activity = Host.homeLoaded();
        CategoryFragment categories = Host.selectTab(activity, R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);

        // Row 3 is the category with id "4", named "Motivational Status", which the posts page
        // gets as its argument and title.
        Host.tap(categories.recycler, 3);
        PostFragment posts = Host.shown(activity);
        assertEquals("4", posts.getArguments().getString("cat_id"));
        assertEquals("Motivational Status",
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        Host.waitFor(() -> posts.recycler.getAdapter() != null);
        // The first page gives 11 items; scrolling to position 10, the last, loads the next page
        // for 22.
        assertEquals(11, posts.recycler.getAdapter().getItemCount());
        posts.recycler.scrollToPosition(10);
        Host.waitFor(() -> posts.recycler.getAdapter().getItemCount() == 22);

        Set<String> ids = new HashSet<>();
        for (PostHome post : posts.posts) {
            if (post != null) {
                assertEquals("Motivational Status", post.getCat_name());
                ids.add(post.getPost_id());
            }
        }
        // Over the 22 items, 20 distinct post ids, each in the tapped category; the remaining
        // items are null ad slots.
        assertEquals(20, ids.size());
    }

    @Test
    public void tappingTheAdSlotOpensNothing() {
        HomeActivity activity = Host.homeLoaded();
        CategoryFragment categories = Host.selectTab(activity, R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);

        // Position 8 is the ad slot, so the tap must leave the category list shown.
        Host.tap(categories.recycler, 8);

        assertTrue(Host.shown(activity) instanceof CategoryFragment);
    }
}
