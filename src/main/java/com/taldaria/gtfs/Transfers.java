/*
 * Parses one comma-separated transfer row by position into from-stop, to-stop, transfer type and
 * minimum transfer time strings.
 */
package com.taldaria.gtfs;

public class Transfers {
    public String from_stop_id;
    public String to_stop_id;
    public String transfer_type;
    public String min_transfer_time;

    public Transfers(String stopsValues) {
        // Needs at least four non-trailing-empty parts, otherwise indexing throws.
        final String[] splittedStopsValues = stopsValues.split(",");
        this.from_stop_id = splittedStopsValues[0];
        this.to_stop_id = splittedStopsValues[1];
        this.transfer_type = splittedStopsValues[2];
        this.min_transfer_time = splittedStopsValues[3];
    }
}
