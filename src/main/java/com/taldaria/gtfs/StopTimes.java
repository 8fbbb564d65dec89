/*
 * Parses one comma-separated stop-time row by position into trip, stop, arrival, departure,
 * sequence and distance strings.
 */
package com.taldaria.gtfs;

public class StopTimes {
    public String trip_id;
    public String arrival_time;
    public String departure_time;
    public String stop_id;
    public String stop_sequence;
    public String shape_dist_traveled;

    public StopTimes(String stopTimesValues) {
        // Columns are read as trip_id, stop_id, arrival_time, departure_time, stop_sequence and
        // shape_dist_traveled. Fewer than six parts, counting trailing empty fields that split
        // drops, throws ArrayIndexOutOfBoundsException.
        final String[] splittedStopTimesValues = stopTimesValues.split(",");
        this.trip_id = splittedStopTimesValues[0];
        this.stop_id = splittedStopTimesValues[1];
        this.arrival_time = splittedStopTimesValues[2];
        this.departure_time = splittedStopTimesValues[3];
        this.stop_sequence = splittedStopTimesValues[4];
        this.shape_dist_traveled = splittedStopTimesValues[5];
    }
}
