package com.taldaria.model;

/**
 * A route of the GTFS database: its short and long name.
 */
public class Routes {
    /**
     * The field names are those of the GTFS route columns.
     */
    private String route_short_name;
    private String route_long_name;

    public String getRoute_short_name() {
        return route_short_name;
    }

    public void setRoute_short_name(String route_short_name) {
        this.route_short_name = route_short_name;
    }

    public String getRoute_long_name() {
        return route_long_name;
    }

    public void setRoute_long_name(String route_long_name) {
        this.route_long_name = route_long_name;
    }
}
