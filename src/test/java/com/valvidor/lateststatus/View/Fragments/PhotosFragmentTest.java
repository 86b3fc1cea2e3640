/*
 * Robolectric tests of the photos tab, which is reached by selecting R.id.snap on a loaded home
 * activity through the Host helper. The backend is started once for the class before any test
 * runs. photosTab waits until the fragment's recycler has an adapter, so tests can inspect it. The
 * tests cover the grid's contents and span sizes, the offline toast, the app-wide image array
 * filling after the tab is left, and a tap opening PhotosViewFragment for the tapped category.
 */
package com.valvidor.lateststatus.View.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotosFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    private static PhotosFragment photosTab() {
        PhotosFragment photos = Host.selectTab(Host.homeLoaded(), R.id.snap);
        // Without this wait, getAdapter() could still be null when a test calls getItemCount or
        // getItemViewType on it.
        Host.waitFor(() -> photos.recycler.getAdapter() != null);
        return photos;
    }

    @Test
    public void photosTabShowsCategoriesWithPicturesInTheGrid() {
        PhotosFragment photos = photosTab();

        assertEquals(12, photos.recycler.getAdapter().getItemCount());
        assertNull(photos.category.get(3));
        assertEquals(1, photos.recycler.getAdapter().getItemViewType(6));
        // assertSame requires the fragment's list to be the very object MyApplication holds; an
        // equal copy would fail.
        assertSame(photos.category, MyApplication.getInstance().getImgArray());
        GridLayoutManager grid = (GridLayoutManager) photos.recycler.getLayoutManager();
        // Position 0 spans 2 columns, while position 1 takes a single column.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        // The first row must be laid out and its picture drawn before its category name is read.
        Host.waitFor(() -> grid.findViewByPosition(0) != null && ((ImageView) grid.findViewByPosition(0)
                .findViewById(R.id.picture)).getDrawable() != null);
        assertEquals("Good Morning Status",
                ((TextView) grid.findViewByPosition(0).findViewById(R.id.cat_name)).getText().toString());
    }

    @Test
    public void offlineWithoutAMobileRadioShowsTheToast() {
        HomeActivity activity = Host.homeLoaded();
        Host.goOfflineWithoutMobileRadio();

        Host.selectTab(activity, R.id.snap);

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesArrivingAfterTheTabWasLeftAreStillKept() {
        HomeActivity activity = Host.homeLoaded();
        // R.id.snap and then R.id.showTitle are selected, so the wait below passes only if the
        // image array still fills after the photos tab is left.
        Host.selectTab(activity, R.id.snap, R.id.showTitle);

        Host.waitFor(() -> !MyApplication.getInstance().getImgArray().isEmpty());
    }

    @Test
    public void tappingACategoryShowsItsPicture() {
        PhotosFragment photos = photosTab();
        HomeActivity activity = (HomeActivity) photos.getActivity();

        // Tapping position 1 should open category "2", titled "Love Picture".
        Host.tap(photos.recycler, 1);

        PhotosViewFragment picture = Host.shown(activity);
        assertEquals("2", picture.getArguments().getString("cat_id"));
        assertEquals("Love Picture", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ImageView image = picture.getView().findViewById(R.id.picture);
        Host.waitFor(() -> image.getDrawable() != null);
    }
}
