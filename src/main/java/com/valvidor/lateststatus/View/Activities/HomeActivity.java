/*
 * Hosts the app's four main screens under a bottom navigation bar and swaps them in one container
 * with animated replace transactions. Selecting a bar item sets the toolbar title text and loads
 * that screen unless it is already shown. Back presses use the fragment currently in the container
 * to pick the tab to return to, and on the home screen they need two presses within two seconds to
 * exit. onCreate must bind the views and attach the listener before it selects the home item,
 * since that selection is what loads the first screen.
 */
package com.valvidor.lateststatus.View.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.valvidor.lateststatus.Helper.BottomNavigationViewHelper;
import com.valvidor.lateststatus.Helper.CustomTextview;
import com.valvidor.lateststatus.Helper.MyApplication;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Fragments.AccountFragment;
import com.valvidor.lateststatus.View.Fragments.CategoryFragment;
import com.valvidor.lateststatus.View.Fragments.HomeFragment;
import com.valvidor.lateststatus.View.Fragments.PhotosFragment;
import com.valvidor.lateststatus.View.Fragments.PhotosViewFragment;
import com.valvidor.lateststatus.View.Fragments.PostFragment;

public class HomeActivity extends AppCompatActivity {


    /**
     * Set by ButterKnife.bind in onCreate and null before it, so nothing here may touch the bound
     * views earlier.
     */
    @BindView(R.id.showHome)
    BottomNavigationView navigation;

    FragmentTransaction ft;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    CustomTextview title;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Looks up the screen in the container before switching, so reselecting the tab
            // already shown keeps that instance instead of replacing it.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.enterAlwaysCollapsed);
            switch (item.getItemId()) {
                case R.id.snackbar_text:
                    title.setText(2131558512);
                    if (!(currentFragment instanceof HomeFragment)) {
                        changeFragment(new HomeFragment(), "home");
                    }

                    return true;
                case R.id.snap:
                    title.setText(2131558496);
                    if (!(currentFragment instanceof PhotosFragment)) {
                        changeFragment(new PhotosFragment(), "photos");
                    }

                    return true;
                case R.id.smallLabel:
                    title.setText(R.string.common_google_play_services_enable_text);
                    if (!(currentFragment instanceof CategoryFragment)) {
                        changeFragment(new CategoryFragment(), "category");
                    }

                    return true;
                case R.id.showTitle:
                    title.setText(R.string.app_name);
                    if (!(currentFragment instanceof AccountFragment)) {
                        changeFragment(new AccountFragment(), "account");
                    }

                    return true;
            }
            // Returning false for an unknown item id leaves the bar's current selection unchanged.
            return false;
        }

    };

    /**
     * Set by the first back press on the home screen and cleared two seconds later by a delayed
     * task.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Starts the ad SDK before any fragment builds an ad request.
        MobileAds.initialize(this, getResources().getString(R.string.appbar_scrolling_view_behavior));
        // Must follow setContentView, because binding looks up views in the layout just set, and
        // must precede setSupportActionBar, which needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Blanks the default activity title, because the bound title text view shows the screen
        // names instead.
        setTitle("");


        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Runs after the listener is attached, so it fires the listener and places HomeFragment in
        // the container on start.
        navigation.setSelectedItemId(R.id.snackbar_text);

    }

    public void changeFragment(Fragment targetFragment, String name) {
        ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.design_snackbar_in, R.anim.design_snackbar_out);
        ft.replace(R.id.enterAlwaysCollapsed, targetFragment);
        // Unlike commit, this does not throw if the activity has already saved its state; the
        // switch may then be lost when the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.enterAlwaysCollapsed);
        // Example: a press at 0 s shows the toast and sets the flag, and a second press at 1.5 s
        // exits; if the second press comes at 2.5 s, the flag has already been cleared, so the
        // toast shows again.
        if (currentFragment instanceof HomeFragment) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit",
                        Toast.LENGTH_SHORT).show();

                // The Handler is tied to the main thread's looper, so the reset runs on the UI
                // thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else if (currentFragment instanceof PostFragment) {
            // Back from PostFragment goes to the category tab, and back from PhotosViewFragment
            // goes to the photos tab; any other screen returns to home.
            navigation.setSelectedItemId(R.id.smallLabel);
        } else if(currentFragment instanceof PhotosViewFragment){
            navigation.setSelectedItemId(R.id.snap);
        } else {
            navigation.setSelectedItemId(R.id.snackbar_text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Home Activity");
    }

    /**
     * Lets hosted screens replace the toolbar title text.
     */
    public void setName(String name){
        title.setText(name);
    }
}
