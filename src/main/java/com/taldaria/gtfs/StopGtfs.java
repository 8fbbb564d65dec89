/*
 * Holds a stop's attributes as strings that are filled only through setters, and hands the stop to
 * the map clustering library as a ClusterItem. Its position is parsed from the stored latitude and
 * longitude text each time it is asked for.
 */
package com.taldaria.gtfs;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class StopGtfs implements ClusterItem {
    /**
     * Every field starts null because no constructor is declared.
     */
    private String stop_id;
    private String stop_name;
    private String stop_short_name;
    private String stop_long_name;
    private String stop_lat;
    private String stop_lon;
    private String stop_arrival_time;

    public String getStop_arrival_time() {
        return stop_arrival_time;
    }

    public void setStop_arrival_time(String stop_arrival_time) {
        this.stop_arrival_time = stop_arrival_time;
    }

    public String getStop_id() {
        return stop_id;
    }

    public void setStop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    public String getStop_short_name() {
        return stop_short_name;
    }

    public void setStop_short_name(String stop_short_name) {
        this.stop_short_name = stop_short_name;
    }

    public String getStop_long_name() {
        return stop_long_name;
    }

    public void setStop_long_name(String stop_long_name) {
        this.stop_long_name = stop_long_name;
    }

    public String getStop_lat() {
        return stop_lat;
    }

    public void setStop_lat(String stop_lat) {
        this.stop_lat = stop_lat;
    }

    public String getStop_lon() {
        return stop_lon;
    }

    public void setStop_lon(String stop_lon) {
        this.stop_lon = stop_lon;
    }

    @Override
    public LatLng getPosition() {
        // Both stop_lat and stop_lon must be set before the clustering library asks for the
        // position. A null value throws NullPointerException, and non-numeric text throws
        // NumberFormatException. For example, "41.39" and "2.17" give LatLng(41.39, 2.17).
        double lat = Double.parseDouble(this.stop_lat);
        double lng = Double.parseDouble(this.stop_lon);
        return new LatLng(lat, lng);
    }
}
