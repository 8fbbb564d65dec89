/*
 * Checks that each GTFS line class reads a comma-separated line into its fields by position, and
 * that a route line whose last field is empty throws.
 */
package com.taldaria.gtfs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GtfsLinesTest {

    @Test
    public void eachLineClassReadsItsColumnsInOrder() {
        // The fifth field is location_type. setStopTimes parses a stop_times line whose entry is
        // then read at index 0 of stopTimes.
        Stops stop = new Stops("1000,Transit Terminal,46.49,-80.99,0");
        stop.setStopTimes("t1,1000,08:00:00,08:01:00,3,1.5");
        assertEquals("Transit Terminal|-80.99|0|08:01:00|1.5", stop.stop_name + "|" + stop.stop_lon + "|"
                + stop.location_type + "|" + stop.stopTimes.get(0).departure_time + "|" + stop.stopTimes.get(0).shape_dist_traveled);

        Trips trip = new Trips("t1,501,WEEKDAY,University,b1,s1");
        assertEquals("t1|501|WEEKDAY|s1", trip.trip_id + "|" + trip.route_id + "|" + trip.service_id + "|" + trip.shape_id);

        Routes route = new Routes("r1,501,University Express,3");
        assertEquals("501|University Express|3", route.route_short_name + "|" + route.route_long_name + "|" + route.route_type);

        Agency agency = new Agency("GSU,Greater Sudbury Transit,http://transit,America/Toronto,,");
        // The two trailing empty fields are read as empty strings for phone and language.
        assertEquals("America/Toronto||", agency.agency_timezone + "|" + agency.agency_phone + "|" + agency.agency_lang);

        CalendarDates date = new CalendarDates("20261225,DAILY,2");
        assertEquals("20261225|DAILY|2", date.date + "|" + date.service_id + "|" + date.exception_type);

        Shapes shape = new Shapes("s1,4,120.5,46.49,-80.99");
        assertEquals("4|120.5|-80.99", shape.shape_pt_sequence + "|" + shape.shape_dist_traveled + "|" + shape.shape_pt_lon);

        Transfers transfer = new Transfers("1000,2001,2,180");
        assertEquals("2001|2|180", transfer.to_stop_id + "|" + transfer.transfer_type + "|" + transfer.min_transfer_time);
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aLineWithTooFewFieldsFails() {
        // The empty last field is not kept, so reading route_type runs past the end of the fields
        // and throws.
        new Routes("r1,501,University Express,");
    }
}
