/* Stand-in for Google Play services (not served for support-library apps, and needing the Play services app
 * that Robolectric lacks): only the members this project calls. See README. */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * No tiles are drawn: each marker is a plain row (title, snippet) that can be tapped, and a tapped
 * marker's info window, from the InfoWindowAdapter, is shown above the rows.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final LinearLayout rows;
    private final FrameLayout infoWindow;
    private InfoWindowAdapter infoWindowAdapter;
    private CameraPosition cameraPosition;
    private boolean myLocationEnabled;
    private int markerCount;

    GoogleMap(LinearLayout rows, FrameLayout infoWindow) {
        this.rows = rows;
        this.infoWindow = infoWindow;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker("m" + markerCount++, options);
        TextView row = new TextView(rows.getContext());
        row.setText(marker.getTitle() + "\n" + marker.getSnippet());
        row.setPadding(16, 16, 16, 16);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        rows.addView(row);
        return marker;
    }

    private void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(infoWindow.getContext());
            text.setText(marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        infoWindow.removeAllViews();
        infoWindow.addView(window);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Jumps at once, with no animation; getCameraPosition gives null until then, unlike Play
     * services.
     */
    public void animateCamera(CameraUpdate update) {
        this.cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * No permission check here, unlike Play services, which throws SecurityException without
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
