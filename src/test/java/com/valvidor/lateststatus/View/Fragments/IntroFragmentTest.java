/*
 * Launches the app's launcher activity, checks that the intro pager has three pages whose views
 * fade and slide while a swipe is half done, and that the skip button opens HomeActivity and
 * finishes the intro.
 */
package com.valvidor.lateststatus.View.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvidor.lateststatus.Host;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Activities.HomeActivity;

import start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroFragmentTest {

    @Test
    public void launcherShowsTheIntroWhosePagesMoveWhileSwipedAndSkipOpensHome() throws Exception {
        // The looper is idled so the intro fragment is attached; it is expected as the first
        // fragment.
        FragmentActivity activity = (FragmentActivity) StartApp.launch();
        shadowOf(Looper.getMainLooper()).idle();
        IntroFragment intro = (IntroFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = intro.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());

        int width = pager.getWidth();
        pager.beginFakeDrag();
        // A fake drag of half the width to the left; with a width of 1000 the first page's
        // enterAlways view must be at alpha 0.5 and 750 to the right, and the second page's
        // divider 750 to the left.
        pager.fakeDragBy(-width / 2f);
        View first = pager.findViewWithTag(0);
        View second = pager.findViewWithTag(1);
        assertEquals(0.5f, first.findViewById(R.id.icon).getAlpha(), 0.01f);
        assertEquals(0.5f, first.findViewById(R.id.enterAlways).getAlpha(), 0.01f);
        assertEquals(width * 0.75f, first.findViewById(R.id.enterAlways).getTranslationX(), 1f);
        assertEquals(-width * 0.75f, second.findViewById(R.id.divider).getTranslationX(), 1f);
        pager.endFakeDrag();

        // Host.click also runs the looper, so the started activity and the finishing state can be
        // read right after.
        Host.click(intro.skip);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
