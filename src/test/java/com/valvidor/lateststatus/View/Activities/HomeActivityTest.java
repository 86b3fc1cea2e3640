package com.valvidor.lateststatus.View.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;

import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Fragments.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void startShowsToolbarTabsAndHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        BottomNavigationView navigation = activity.findViewById(R.id.showHome);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.snackbar_text, navigation.getSelectedItemId());
        assertEquals(activity.getString(0x7f0d0070), activity.title.getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.enterAlwaysCollapsed)
                instanceof HomeFragment);
    }
}
