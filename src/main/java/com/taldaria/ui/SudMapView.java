/*
 * Shows transit stops from a local GTFS database as markers on a Google Map, with a route spinner,
 * and follows the user's location. onCreateView opens the database, fills the spinner and asks the
 * map fragment for the map asynchronously. onMapReady then installs a custom info window, turns on
 * the location layer when permission allows and adds a marker for each stop. onStart builds a
 * Google Play services client for the fused location provider, onResume connects it, and onPause,
 * onStop and the destroy callbacks disconnect it. Each location fix is passed to the stored map
 * listener, saved in preferences and used to move the camera.
 */
package com.taldaria.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taldaria.adapter.RouteArrayAdapter;
import com.taldaria.com.AppController;
import com.taldaria.com.R;
import com.taldaria.database.GTFSHelper;
import com.taldaria.gtfs.StopGtfs;
import com.taldaria.model.Routes;
import com.taldaria.util.PlayServicesUtils;
import com.taldaria.util.TimeElapseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

@SuppressWarnings({"unchecked", "MissingPermission"})
public class SudMapView extends Fragment
        implements AdapterView.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, LocationSource, OnMapReadyCallback {

    private static final int REQUEST_LOCATION = 2;
    private static final String TAG = SudMapView.class.getSimpleName();
    // Request code sent with the runtime permission request in requestPermission().
    private static final int REQUEST_COARSE_PERMISSIONS = 111;
    // Refreshed from the database each time the fragment starts.
    private List<StopGtfs> stops;
    private View view;
    private GTFSHelper gpsdb;
    // Null until onMapReady runs, so code called earlier must not touch it.
    private GoogleMap mMap;
    // Handed in through activate(); onLocationChanged forwards each fix to it when it is set.
    private OnLocationChangedListener mListener;
    private LocationManager locationManager;
    private TimeElapseUtils timeElapseUtils;
    // One minute in milliseconds: 1000 * 60 = 60000.
    private static final long ONE_MIN = 1000 * 60;
    private SharedPreferences prefs;
    // Preference key read by isFirstRun(); a missing value counts as the first run.
    private static final String PREF_IS_FIRST_RUN = "firstRun";
    // Built in onStart, and only when the Play services check passes.
    private GoogleApiClient locationclient;
    // Request code for the resolution screen started in onConnectionFailed.
    private static final int REQUEST_CODE_RESOLVE_ERR = 0;
    // The "PREFERENCES" file in which the latest fix is stored as "Lat" and "Lon" strings.
    SharedPreferences sharedpreferences;

    @BindView(R.id.route_list)
    protected Spinner routeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The helper must be created and opened by dbInitial() before any query, including the one
        // loadSpinner runs below.
        gpsdb = new GTFSHelper(getActivity(), "sudbury_bus_schedule");
        timeElapseUtils = TimeElapseUtils.getInstance(getActivity());

        sharedpreferences = getActivity().getSharedPreferences(
                "PREFERENCES", Context.MODE_PRIVATE);

        dbInitial();

        view = inflater.inflate(R.layout.map_view, container, false);

        ButterKnife.bind(this, view);

        // The map fragment is looked up through the Activity's fragment manager; getMapAsync
        // delivers the map later, in onMapReady.
        SupportMapFragment map =
                (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Runs after dbInitial() and ButterKnife.bind(), since it needs both an open database and
        // the bound routeList.
        loadSpinner();

        // Only below API 23 (Android 6.0) is the GPS prompt shown from here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            showGPSDisabledAlertToUser();

        return view;
    }

    // Calls createDataBase and then openDataBase, in that order. A create failure is turned into
    // an Error and an open failure is rethrown, so either one aborts onCreateView.
    private void dbInitial() {
        try {
            gpsdb.createDataBase();
        } catch (IOException ioe) {
            Timber.e(TAG, "Unable to create database", ioe);
            throw new Error("Unable to create database");
        }

        try {
            gpsdb.openDataBase();
        } catch (SQLException sqle) {
            Timber.e(TAG, sqle);
            throw sqle;
        }

    }

    // Requests permissions only when neither fine nor coarse location is granted; if either one
    // is, it turns on the map's location layer. It uses mMap, so it has to run after onMapReady
    // has set it.
    public void getPermissions() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission();

        } else {
            mMap.setMyLocationEnabled(true);
        }
    }

    // Requests just the location permissions not yet granted, e.g. with coarse granted and fine
    // missing, the array holds only fine. It does nothing below API 23.
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int finePermission = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int coarsePermission = getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

            List<String> listRequestPermission = new ArrayList<String>();

            if (finePermission != PackageManager.PERMISSION_GRANTED) {
                listRequestPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
                listRequestPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!listRequestPermission.isEmpty()) {
                String[] strRequestPermission = listRequestPermission.toArray(new String[listRequestPermission.size()]);
                requestPermissions(strRequestPermission, REQUEST_COARSE_PERMISSIONS);
            }
        }
    }

    private boolean checkPermission() {
        int finePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        return finePermission == PackageManager.PERMISSION_GRANTED || coarsePermission == PackageManager.PERMISSION_GRANTED;
    }

    // Returns true only for the very first call: that call reads the default true and stores false
    // at once, so later calls read false.
    private boolean isFirstRun() {
        boolean isFirstRun = prefs.getBoolean(PREF_IS_FIRST_RUN, true);
        if (isFirstRun) {
            prefs.edit().putBoolean(PREF_IS_FIRST_RUN, false).apply();
        }
        return isFirstRun;
    }

    // Reads the stops and adds one marker per stop in doInBackground. The work is timed with
    // TimeElapseUtils, from trackStart there to trackStop in onPostExecute, using the same
    // "MapView" key.
    public class LoadMarkers extends AsyncTask<String, Void, List<StopGtfs>> {
        @Override
        protected List<StopGtfs> doInBackground(String... args) {

            timeElapseUtils.trackStart("MapView",
                    new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, "Async Time",
                            "load", "MapView"));

            List<StopGtfs> stops = gpsdb.getStops4Maps();
            MarkerOptions marker;

            for (StopGtfs bs : stops) {
                // Latitude and longitude are stored as strings and parsed here; a value that is
                // not a number throws NumberFormatException.
                marker = new MarkerOptions().position(
                        new LatLng(Double.parseDouble(bs.getStop_lat()), Double.parseDouble(bs.getStop_lon())))
                        .title(bs.getStop_name())
                        .snippet("Bus Code: " + bs.getStop_id());

                mMap.addMarker(marker);
            }
            return stops;
        }

        @Override
        protected void onPostExecute(List<StopGtfs> result) {

            timeElapseUtils.trackStop("MapView");
        }
    }

    // Fills the spinner with the routes read from the database through RouteArrayAdapter.
    private void loadSpinner() {

        List<Routes> routeNums = gpsdb.getRoutes();

        RouteArrayAdapter routeAdapter = new RouteArrayAdapter(getActivity(), routeNums);

        routeList.setAdapter(routeAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    // While the client is connected, asks the fused provider for balanced-power location updates
    // delivered to this object's onLocationChanged.
    @Override
    public void onConnected(Bundle bundle) {
        if (locationclient != null && locationclient.isConnected()) {
            LocationRequest lr = LocationRequest.create();

            lr.setFastestInterval(ONE_MIN);

            // Interval 0 asks for updates as often as possible, while the fastest interval above
            // limits delivery to one a minute.
            lr.setInterval(0).setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            // Updates are requested only with a granted location permission; without one the
            // client stays connected but receives no fixes.
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(locationclient, lr, this);
            }

        } else {
            LocationServices.FusedLocationApi.removeLocationUpdates(locationclient, (LocationListener) mListener);
        }
    }

    // When Play services offers a resolution, starts its screen for the user. If that intent
    // cannot be sent, the client is disconnected and connected again. A failure with no resolution
    // leads to no action.
    @Override
    public void onConnectionFailed(ConnectionResult cr) {

        if (cr.hasResolution()) {
            try {
                cr.startResolutionForResult(getActivity(), REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                Timber.e(TAG, e);
                locationclient.disconnect();
                locationclient.connect();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection suspended");
        // Reconnects straight away after a suspension.
        locationclient.connect();

    }

    @Override
    public void onLocationChanged(Location loc) {

    /*An event that controls location updates for the location provider.
    This provider uses an OnLocationChangedListener
    to push location updates to the blue dot on the map.*/
        if (mListener != null) {
            mListener.onLocationChanged(loc);
        }

        // A null fix skips the preference write and the camera move.
        if (loc != null) {
            LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
            //Create the log entry for debugging
            Log.i("Location", ll.toString());

            // Each fix overwrites the previous one; coordinates are saved as text by string
            // concatenation, e.g. latitude 12.5 is stored as "12.5".
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("Lat", loc.getLatitude() + "");

            editor.putString("Lon", loc.getLongitude() + "");
            editor.apply();

            //Animates the map camera to zoom in and go to our current location
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ll, 16f);
            mMap.animateCamera(update);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationclient.disconnect();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationclient.disconnect();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {

    }

    // If the GPS provider is on, only a toast confirms it. Otherwise it shows a dialog that the
    // back key cannot dismiss, offering to open the system location settings or to cancel.
    private void showGPSDisabledAlertToUser() {

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(),
                    R.string.gps_enabled, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.gps_disabled_enable_it))
                    .setCancelable(false)
                    .setPositiveButton(R.string.enable_gps,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent callGPSSettingIntent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                }
                            });
            alertDialogBuilder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    // Runs once the map requested by getMapAsync is ready. mMap is set first because
    // getPermissions and the marker loop both use it.
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());

        getPermissions();

        // Adds one marker for each stop. The info window adapter maps a marker back to a stop
        // through the marker's id, so the order of markers added here matters.
        List<StopGtfs> stops = gpsdb.getStops4Maps();
        MarkerOptions marker;

        for (StopGtfs bs : stops) {
            marker = new MarkerOptions().position(
                    new LatLng(Double.parseDouble(bs.getStop_lat()), Double.parseDouble(bs.getStop_lon())))
                    .title(bs.getStop_name())
                    .snippet("Bus Code: " + bs.getStop_id());

            mMap.addMarker(marker);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnecting drops the connection that onConnected used to request updates; onResume
        // connects again.
        locationclient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connects on every resume, pairing with the disconnect in onPause; onConnected then
        // requests updates.
        locationclient.connect();

        if ((ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) && mMap != null) {
            // mMap is null until onMapReady, which enables the location layer itself.
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        ((AppController) AppController.getContext()).sendBothAnalyticsScreen("MapView");

        // Reloads the stop list from the database on each start.
        stops = gpsdb.getStops4Maps();

        // A new client is built on each start, but only when the Play services check passes; it is
        // connected later in onResume.
        if (PlayServicesUtils.checkGooglePlaySevices(getActivity())) {
            locationclient = new GoogleApiClient.Builder(getActivity(), this, this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        GoogleMapOptions options = new GoogleMapOptions();

        options.mapType(GoogleMap.MAP_TYPE_NORMAL)
                .compassEnabled(true)
                .rotateGesturesEnabled(true)
                .tiltGesturesEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        locationclient.disconnect();
    }

    // getInfoWindow returns null, so the map keeps its default window frame and places the view
    // from getInfoContents inside it.
    public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        ImageView markerIcon;
        TextView markerLabel;
        TextView markerSnippet;
        TextView markerBuses;

        List<StopGtfs> stops;

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Inflated without a parent, since the map renders the returned view itself.
            View v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

            // Reads every stop from the database each time a window opens.
            stops = gpsdb.getAllStops();

            // The font is loaded from assets on every call.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/KlavikaRegular-TF.otf");

            // The marker id, minus its first character, is parsed as an index into the list from
            // getAllStops(), e.g. a trailing 5 selects index 5, the sixth stop. The stop shown is
            // right only if that list's order matches the order in which markers were added.
            StopGtfs markerStop = stops.get(Integer.parseInt(marker.getId().substring(1)));

            markerIcon = (ImageView) v.findViewById(R.id.marker_icon);
            markerLabel = (TextView) v.findViewById(R.id.marker_label);
            markerLabel.setTypeface(tf);
            markerSnippet = (TextView) v.findViewById(R.id.marker_snippet);
            markerSnippet.setTypeface(tf);
            markerBuses = (TextView) v.findViewById(R.id.another_label);
            markerBuses.setTypeface(tf);

            markerLabel.setText(markerStop.getStop_name());
            markerSnippet.setText(getActivity().getResources().getString(R.string.code) + " " + markerStop.getStop_id());
            // The third line shows the stop's arrival time after the buses label.
            markerBuses.setText(getActivity().getResources().getString(R.string.busses) + " " + markerStop.getStop_arrival_time());

            return v;
        }
    }


}
