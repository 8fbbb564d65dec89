/*
 * Represents a stop with a numeric code, a name, double coordinates and a bus-code string, and
 * puts it on a map in two ways. getMarker builds a standalone MarkerOptions with the marker
 * drawable, and the inner renderer styles the same stop when the clustering library draws it as a
 * single item. The position is built from the stored doubles on each call, so setLat and setLng
 * move the stop the next time it is drawn.
 */
package com.taldaria.model;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.taldaria.com.R;

/**
 * Declares its own name field and overrides getName and setName, so the inherited Stop name is
 * left untouched by these accessors.
 */
public class GPSStop extends Stop implements ClusterItem {
    private int code;
    private String name;
    private double lat;
    private double lng;
    private String busCodes;

    public GPSStop() {
        super();
    }

    public GPSStop(int code, String name, double lat, double lng, String busCodes) {
        super();
        this.code = code;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.busCodes = busCodes;
    }

    /**
     * Returns the bus-code string as stored, without any parsing.
     */
    public String getBCode() {
        return busCodes;
    }

    public int getCode() {
        return this.code;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    /**
     * The title comes from this class's name, and the snippet comes from the inherited getStop.
     * The snippet is therefore whatever setStop stored, or null.
     */
    public MarkerOptions getMarker(Context con) {
        final MarkerOptions markerOpt = new MarkerOptions();
        markerOpt.position(this.getPosition())
                .title(this.getName())
                .snippet(this.getStop())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker));

        return markerOpt;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * With the no-argument constructor, lat and lng default to 0.0, which places the stop at
     * LatLng(0, 0) until both are set.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(this.lat, this.lng);
    }

    public void setBCode(String busCodes) {
        this.busCodes = busCodes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing GPSStop instance. It
     * customises only individual items and leaves cluster bubbles to the default renderer.
     */
    class MyClusterRenderer extends DefaultClusterRenderer<GPSStop> {

        public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<GPSStop> clusterManager) {
            super(context, map, clusterManager);

        }

        @Override
        protected void onBeforeClusterItemRendered(GPSStop item, MarkerOptions markerOptions) {
            // Calling super first lets the default renderer fill the options before the title is
            // overwritten.
            super.onBeforeClusterItemRendered(item, markerOptions);
            // Show the stop name in the info window.
            markerOptions.title(item.getName());

        }

        @Override
        protected void onClusterItemRendered(GPSStop clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
            // The icon is replaced after the marker exists, so every rendered item shows the
            // marker drawable whatever the default renderer chose.
            marker.setIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.marker));

        }
    }

}
