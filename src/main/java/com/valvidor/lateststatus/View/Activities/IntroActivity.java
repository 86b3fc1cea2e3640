/*
 * Fills the activity's root content area with an IntroFragment and sets no layout of its own.
 */
package com.valvidor.lateststatus.View.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvidor.lateststatus.View.Fragments.IntroFragment;

/**
 * The launcher: hosts the intro, whose skip opens HomeActivity.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new IntroFragment()).commit();
        }
    }
}
