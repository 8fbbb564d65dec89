/*
 * Parses one comma-separated stop row by position and collects that stop's stop-time rows in a
 * list, adding one row per setStopTimes call.
 */
package com.taldaria.gtfs;

import java.util.ArrayList;

public class Stops {
    public String stop_id;
    public String stop_name;
    public String stop_lat;
    public String stop_lon;
    public String location_type;
    /**
     * The constructor creates this list empty, and it only grows. setStopTimes appends without
     * checking for duplicates or whether the row's stop_id matches this stop.
     */
    public ArrayList<StopTimes> stopTimes;

    public Stops(String stopsValues) {
        final String[] splittedStopsValues = stopsValues.split(",");
        this.stop_id = splittedStopsValues[0];
        this.stop_name = splittedStopsValues[1];
        this.stop_lat = splittedStopsValues[2];
        this.stop_lon = splittedStopsValues[3];
        this.location_type = splittedStopsValues[4];
        this.stopTimes = new ArrayList<>();
    }

    public void setStopTimes(String stopTimes) {
        final String[] splittedStopTimesValues = stopTimes.split(",");
        // The StopTimes constructor parses the row first, so a row with fewer than six parts
        // throws there, before the list changes.
        final StopTimes stopTime = new StopTimes(stopTimes);
        // Fields are reassigned from a second split of the same string, using the same column
        // order as the StopTimes constructor.
        stopTime.trip_id = splittedStopTimesValues[0];
        stopTime.stop_id = splittedStopTimesValues[1];
        stopTime.arrival_time = splittedStopTimesValues[2];
        stopTime.departure_time = splittedStopTimesValues[3];
        stopTime.stop_sequence = splittedStopTimesValues[4];
        stopTime.shape_dist_traveled = splittedStopTimesValues[5];
        this.stopTimes.add(stopTime);
    }
}
