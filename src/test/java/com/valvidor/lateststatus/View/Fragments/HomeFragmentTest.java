/*
 * Tests the home feed: first page with its ad slot and what is kept of it, paging on scroll,
 * continuing from a kept list after the tab is rebuilt, the offline fallback to the last saved
 * reply, and a first page that arrives after the tab was left. The helpers compare post ids in
 * order with the null ad slots dropped, and scroll to the last item and wait until the adapter
 * reaches an exact count. MyApplication's list and PrefManager's saved JSON are the state shared
 * between the fragment and these checks; the backend is started once for the class.
 */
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

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void firstPageShowsPostsWithAnAdSlotAndIsKept() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment home = Host.shown(activity);
        Host.waitFor(() -> home.recycler.getAdapter() != null);

        List<PostHome> posts = MyApplication.getInstance().getArray();
        // 11 items, position 8 null with view type 1; the newest post, id 38, comes first, the
        // fragment's list is MyApplication's list, and the raw reply is saved in prefs.
        assertEquals(11, home.recycler.getAdapter().getItemCount());
        assertNull(posts.get(8));
        assertEquals(1, home.recycler.getAdapter().getItemViewType(8));
        assertEquals("38", posts.get(0).getPost_id());
        assertSame(home.posts, posts);
        assertTrue(new PrefManager(activity).getJson().contains("\"default_status\""));
    }

    /** Post ids of the list in order, the ad slots left out. */
    private static List<String> ids(List<PostHome> posts) {
        List<String> ids = new ArrayList<>();
        for (PostHome post : posts) if (post != null) ids.add(post.getPost_id());
        return ids;
    }

    private static List<String> newestFirst(int from, int to) {
        // From and to are both included, newest first: newestFirst(38, 9) gives "38", "37" down to
        // "9", 30 ids; from below to gives an empty list.
        List<String> ids = new ArrayList<>();
        for (int id = from; id >= to; id--) ids.add(String.valueOf(id));
        return ids;
    }

    private static void scrollToEndUntil(HomeFragment home, int itemCount) {
        // Scrolling to the last item is what makes the fragment ask for the next page; the wait
        // needs the count to hit itemCount exactly, so a page of another size times out.
        home.recycler.scrollToPosition(home.recycler.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> home.recycler.getAdapter().getItemCount() == itemCount);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPages() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment home = Host.shown(activity);
        Host.waitFor(() -> home.recycler.getAdapter() != null);

        // 11, then 22, then 34 items.
        scrollToEndUntil(home, 22);
        scrollToEndUntil(home, 34);

        // The 34 items hold posts 38 down to 9 with none missing or repeated, plus null ad slots,
        // two of them checked at 16 and 24.
        assertEquals(newestFirst(38, 9), ids(home.posts));
        assertNull(home.posts.get(16));
        assertNull(home.posts.get(24));
    }

    @Test
    public void aHomeTabMadeAgainFromTheKeptListGoesOnFromItsLastPost() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.waitFor(() -> Host.<HomeFragment>shown(activity).recycler.getAdapter() != null);
        // The first home fragment pages once to 22; the fragment made again on return from the
        // account tab must carry on to 34 from the kept list, so its ids run on without a gap.
        scrollToEndUntil(Host.<HomeFragment>shown(activity), 22);

        Host.selectTab(activity, R.id.showTitle);
        HomeFragment again = Host.selectTab(activity, R.id.snackbar_text);
        scrollToEndUntil(again, 34);

        assertEquals(newestFirst(38, 9), ids(again.posts));
    }

    @Test
    public void offlineShowsTheLastSavedReply() {
        // One saved post, id 7; started offline, the feed must show just that post, read from the
        // saved reply.
        new PrefManager(RuntimeEnvironment.getApplication()).setJson("{\"default_status\":["
                + "{\"post_id\":\"7\",\"content\":\"Saved status\",\"cat_name\":\"Love Status\"}]}");
        Host.goOffline();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        HomeFragment home = Host.shown(activity);
        assertEquals(1, home.recycler.getAdapter().getItemCount());
        assertEquals("Saved status", MyApplication.getInstance().getArray().get(0).getContent());
    }

    @Test
    public void aFirstPageArrivingAfterTheTabWasLeftIsStillKept() {
        HomeActivity activity = Host.homeLoaded();
        CategoryFragment categories = Host.selectTab(activity, R.id.smallLabel);
        Host.waitFor(() -> categories.recycler.getAdapter() != null);
        // Clearing the kept list forces a new first-page request; home is selected and left in one
        // go, and the reply must still fill the list.
        MyApplication.getInstance().getArray().clear();

        Host.selectTab(activity, R.id.snackbar_text, R.id.showTitle);

        Host.waitFor(() -> !MyApplication.getInstance().getArray().isEmpty());
    }

    @Test
    public void offlineWithoutAMobileRadioShowsTheToast() {
        // With the mobile network info null rather than disconnected, the same toast is expected.
        Host.goOfflineWithoutMobileRadio();
        Robolectric.buildActivity(HomeActivity.class).setup();

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineWithNothingSavedShowsTheToast() {
        Host.goOffline();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // With no saved reply to fall back on, no adapter is set.
        assertNull(Host.<HomeFragment>shown(activity).recycler.getAdapter());
    }
}
