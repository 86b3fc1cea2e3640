package com.valvidor.lateststatus.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.View.Fragments.PostFragment;

/**
 * Opened from a push message: shows the posts of the category in the "cat_id" extra under the
 * "cat_name" extra as its title.
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("cat_name"));
        // The tabs belong to HomeActivity; this screen shows one category alone.
        findViewById(R.id.showHome).setVisibility(View.GONE);
        if (savedInstanceState == null) {
            PostFragment postFragment = new PostFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", getIntent().getStringExtra("cat_id"));
            postFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.enterAlwaysCollapsed, postFragment).commit();
        }
    }
}
