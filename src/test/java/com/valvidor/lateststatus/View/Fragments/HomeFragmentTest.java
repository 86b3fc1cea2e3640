package com.valvidor.lateststatus.View.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.Helper.PrefManager;
import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.Model.PostHome;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    private static HomeFragment homeOf(HomeActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.enterAlwaysCollapsed);
    }

    @Test
    public void firstPageShowsPostsWithAnAdSlotAndIsKept() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment home = homeOf(activity);
        Host.waitFor(() -> home.recycler.getAdapter() != null);

        List<PostHome> posts = MyApplication.getInstance().getArray();
        assertEquals(11, home.recycler.getAdapter().getItemCount());
        assertNull(posts.get(8));
        assertEquals(1, home.recycler.getAdapter().getItemViewType(8));
        assertEquals("33", posts.get(0).getPost_id());
        assertSame(home.posts, posts);
        assertTrue(new PrefManager(activity).getJson().contains("\"default_status\""));
    }
}
