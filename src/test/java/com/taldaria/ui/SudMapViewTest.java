package com.taldaria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.taldaria.com.MainActivity;
import com.taldaria.com.R;
import com.taldaria.com.StandIns;
import com.taldaria.model.Routes;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SudMapViewTest extends StandIns {
    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Puts the captured zone back so that a zone set during a test cannot shift the clock of
        // later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    @Test
    public void mapShowsNearestStopsRoutesFollowsFixesAndOpensInfoWindows() {
        pinClockToMidday();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_map);
        // Runs the work posted to the main looper, so the map screen has finished loading before
        // any view is read.
        ShadowLooper.idleMainLooper();

        Spinner routes = (Spinner) activity.findViewById(R.id.route_list);
        assertEquals(3, routes.getCount());
        assertEquals("501", ((Routes) routes.getItemAtPosition(2)).getRoute_short_name());

        SupportMapFragment map = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) map.getView()).getChildAt(0)).getChildAt(1);
        assertEquals(4, rows.getChildCount());
        // no fix saved yet: nearest the default location, the transit terminal, first
        assertEquals("Transit Terminal\nBus Code: 1000", ((TextView) rows.getChildAt(0)).getText().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(46.466);
        fix.setLongitude(-80.974);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // The fix's latitude is expected to be stored as text under "Lat" in the "PREFERENCES"
        // file, so 46.466 reads back as "46.466".
        assertEquals("46.466", activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getString("Lat", null));
        final GoogleMap[] shown = new GoogleMap[1];
        map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                shown[0] = googleMap;
            }
        });
        assertEquals(-80.974, shown[0].getCameraPosition().target.longitude, 1e-9);

        rows.getChildAt(0).performClick();
        TextView label = (TextView) activity.findViewById(R.id.marker_label);
        assertTrue(label.getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.marker_snippet)).getText().toString().startsWith("Code: "));
    }
}
