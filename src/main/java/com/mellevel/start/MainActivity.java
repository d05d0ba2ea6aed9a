/*
 * Builds the main screen, shares its floating button through a static field, starts
 * SynchronizeService on each creation and, on a fresh start, puts HomeFragment in the frame. A
 * launch intent with redirect 10 stacks a CategorieFragment over home. The menu offers an
 * immediate sync and a checkbox kept as the "sync" boolean in the Mobile_InPrefs preferences.
 */
package com.mellevel.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mellevel.fragment.CategorieFragment;
import com.mellevel.fragment.HomeFragment;
import com.mellevel.utilitaires.Synchronise;

/**
 * The main screen: the toolbar with its menu, the frame that each section replaces, and the
 * floating button that the sections show or hide. It starts the background sync service, and
 * opens the category that a push message names.
 */
public class MainActivity extends ActionBarActivity {

    /**
     * Static so the sections can show or hide it; it holds the button of the most recently created
     * MainActivity.
     */
    public static FloatingActionButton fab;

    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SuggestionActivity.class));
            }
        });
        sharedpreferences = getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE);
        // Runs on every onCreate, a rotation included; startService on a service that is already
        // running only delivers one more start command.
        startService(new Intent(this, SynchronizeService.class));
        // Only on a fresh start: after a configuration change the fragment manager restores the
        // current section, and replacing here would throw it away for home.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment()).commit();
            // A push message of flag "Main" opens the category it names, over the home grid.
            if (getIntent().getIntExtra("redirect", 0) == 10) {
                String nom = getIntent().getStringExtra("nom_element");
                // Added to the back stack so that Back pops the category and shows the home
                // fragment committed just before; the id is 0 when the extra is missing.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,
                        new CategorieFragment(getIntent().getIntExtra("id", 0), nom)).addToBackStack(null).commit();
                setTitle(nom);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The checkbox mirrors the stored flag, which reads false until it is first toggled.
        menu.findItem(R.id.sync_auto).setChecked(sharedpreferences.getBoolean("sync", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sync_now:
                // The constructor alone starts the sync; the instance is not kept.
                new Synchronise(this);
                return true;
            case R.id.sync_auto:
                // Flips the stored value rather than item.isChecked, so the preference stays the
                // source of truth; commit writes it synchronously before returning.
                boolean on = !sharedpreferences.getBoolean("sync", false);
                item.setChecked(on);
                sharedpreferences.edit().putBoolean("sync", on).commit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
