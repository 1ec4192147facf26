/*
 * Sets up the launcher screen on each creation, but adds the home list fragment only on a fresh
 * start.
 */
package com.dornemex.makkah.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dornemex.makkah.R;

/**
 * The launcher: a toolbar above the home list, MmlFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // A restored state already holds the fragment, so adding it again would put a second list
        // in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MmlFragment()).commit();
        }
    }
}
