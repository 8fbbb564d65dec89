/*
 * Hosts one screen fragment at a time in the container view. On a fresh start it asks SimpleEula
 * to show itself and puts up the Times / School bus tabs. Each options menu item then swaps in a
 * new instance of its screen through showScreen. showScreen also sets the visibility of the
 * separate map view, so that view is visible only while the map screen is the current fragment.
 */
package com.taldaria.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.taldaria.ui.BusRoutes;
import com.taldaria.ui.FavStop;
import com.taldaria.ui.SimpleEula;
import com.taldaria.ui.SlidingTabsFragment;
import com.taldaria.ui.StoreFragment;
import com.taldaria.ui.SudMapView;
import com.taldaria.ui.TimesDowntown;
import com.taldaria.ui.TripsTabsFragment;

/**
 * The start: shows the EULA, then the Times / School bus tabs; the options menu opens the other
 * screens. The map fragment is shown only with the map screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This runs on every creation, including a recreation after a rotation; what happens on a
        // repeat call is up to SimpleEula.
        new SimpleEula(this).show();

        // On recreation the fragment manager restores the screen that was shown, so a tab screen
        // is put in only on a fresh start and a restored screen is not reset.
        if (savedInstanceState == null) {
            showScreen(new SlidingTabsFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item builds a fresh fragment and no screen instance is reused. Ids not listed here
        // go to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_times:
                showScreen(new SlidingTabsFragment());
                return true;
            case R.id.menu_downtown:
                showScreen(new TimesDowntown());
                return true;
            case R.id.menu_favourites:
                showScreen(new FavStop());
                return true;
            case R.id.menu_map:
                showScreen(new SudMapView());
                return true;
            case R.id.menu_store:
                showScreen(new StoreFragment());
                return true;
            case R.id.menu_routes:
                showScreen(new BusRoutes());
                return true;
            case R.id.menu_trips:
                showScreen(new TripsTabsFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * replace leaves a single screen fragment in the container and adds no back stack entry, so
     * Back leaves the activity instead of stepping through earlier screens.
     */
    private void showScreen(Fragment screen) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
        // The map view lies outside the container, so the fragment swap does not touch it. The
        // instanceof test shows it for SudMapView and hides it for every other screen.
        findViewById(R.id.map).setVisibility(screen instanceof SudMapView ? View.VISIBLE : View.GONE);
    }
}
