/* Stand-in for Google Play services (not served for support-library apps, and needing the Play services app
 * that Robolectric lacks): only the members this project calls. See README. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Shows the stand-in map: the tapped marker's info window above one row per marker. */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout infoWindow = new FrameLayout(getActivity());
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        column.addView(infoWindow);
        column.addView(rows);
        scroll.addView(column);
        map = new GoogleMap(rows, infoWindow);
        return scroll;
    }

    /** The map exists as soon as this fragment has its view, so the callback runs at once. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Before onCreateView this passes null; Play services waits until the map is ready.
        callback.onMapReady(map);
    }
}
