/*
 * Parses one comma-separated trip row by position into six strings.
 */
package com.taldaria.gtfs;

public class Trips {
    public String route_id;
    public String service_id;
    public String trip_id;
    public String trip_headsign;
    public String block_id;
    public String shape_id;

    public Trips(String tripsValues) {
        final String[] splittedTripsValues = tripsValues.split(",");
        // trip_id is read first, then route_id, service_id, headsign, block_id and shape_id, which
        // differs from the field declaration order.
        this.trip_id = splittedTripsValues[0];
        this.route_id = splittedTripsValues[1];
        this.service_id = splittedTripsValues[2];
        this.trip_headsign = splittedTripsValues[3];
        this.block_id = splittedTripsValues[4];
        this.shape_id = splittedTripsValues[5];
    }
}
