package com.valvidor.lateststatus.View.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    private static Fragment select(HomeActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.showHome)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.enterAlwaysCollapsed);
    }

    private static HomeActivity homeLoaded() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.waitFor(() -> !MyApplication.getInstance().getArray().isEmpty());
        return activity;
    }

    @Test
    public void categoryTabListsCategoriesWithAnAdSlotAndKeepsThem() {
        HomeActivity activity = homeLoaded();
        CategoryFragment categories = (CategoryFragment) select(activity, R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);

        assertEquals(10, categories.recycler.getAdapter().getItemCount());
        assertEquals("Good Morning Status", categories.category.get(0).getCat_name());
        assertNull(categories.category.get(8));
        assertEquals(1, categories.recycler.getAdapter().getItemViewType(8));
        assertSame(categories.category, MyApplication.getInstance().getCategoriesArray());

        select(activity, R.id.snackbar_text);
        CategoryFragment again = (CategoryFragment) select(activity, R.id.smallLabel);
        assertSame(categories.category, again.category);
        assertEquals(10, again.recycler.getAdapter().getItemCount());
    }

    @Test
    public void offlineWithNoCategoriesKeptShowsTheToast() {
        HomeActivity activity = homeLoaded();
        Host.goOffline();
        CategoryFragment categories = (CategoryFragment) select(activity, R.id.smallLabel);

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(categories.recycler.getAdapter());
    }

    @Test
    public void tappingACategoryOpensItsPostsPageByPage() {
        HomeActivity activity = homeLoaded();
        CategoryFragment categories = (CategoryFragment) select(activity, R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);

        Host.tap(categories.recycler, 3);
        PostFragment posts = (PostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enterAlwaysCollapsed);
        assertEquals("4", posts.getArguments().getString("cat_id"));
        assertEquals("Motivational Status",
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        Host.waitFor(() -> posts.recycler.getAdapter() != null);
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
        assertEquals(20, ids.size());
    }

    @Test
    public void tappingTheAdSlotOpensNothing() {
        HomeActivity activity = homeLoaded();
        CategoryFragment categories = (CategoryFragment) select(activity, R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);

        Host.tap(categories.recycler, 8);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.enterAlwaysCollapsed)
                instanceof CategoryFragment);
    }
}
