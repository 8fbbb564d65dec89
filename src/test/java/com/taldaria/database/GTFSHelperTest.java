/*
 * Tests GTFSHelper's stop queries against the schedule database it creates, with the default time
 * zone shifted so the local time is midday. Setup adds two calendar services, one running only
 * today and one running every day but today, plus two stops and one trip on each service. Each
 * test then inserts stop_times rows relative to now through call. After each test the database and
 * helper close and the original zone is restored. The last test checks only the geometry of
 * calculateDerivedPosition.
 */
package com.taldaria.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;

import com.taldaria.com.StandIns;
import com.taldaria.gtfs.StopGtfs;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GTFSHelperTest {
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    /**
     * The zone is captured when the instance is built, before any test moves it, so restoreZone
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private GTFSHelper helper;
    private SQLiteDatabase db;

    @Before
    public void copySchedule() throws Exception {
        // With local time at 12:xx, offsets from -10 to +75 minutes in call stay within the same
        // day.
        StandIns.pinClockToMidday();
        Context context = RuntimeEnvironment.getApplication();
        helper = new GTFSHelper(context, "sudbury_bus_schedule");
        helper.createDataBase();
        // The test opens the helper's database file by path, so its inserts are seen by the
        // helper's queries.
        db = SQLiteDatabase.openDatabase(context.getDatabasePath("sudbury_bus_schedule").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes DAYS;
        // Wednesday, for example, is 4 and gives "wednesday".
        String today = DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        db.execSQL("INSERT INTO calendar (service_id, monday, tuesday, wednesday, thursday, friday, saturday, sunday) "
                + "VALUES ('NOT_TODAY', 1, 1, 1, 1, 1, 1, 1), ('TODAY', 0, 0, 0, 0, 0, 0, 0)");
        // The comparison yields 1 or 0. In today's column TODAY gets 1 and NOT_TODAY gets 0, so
        // TODAY runs only today and NOT_TODAY runs every day but today.
        db.execSQL("UPDATE calendar SET " + today + " = (service_id = 'TODAY') WHERE service_id IN ('TODAY', 'NOT_TODAY')");
        db.execSQL("INSERT INTO stops VALUES ('90', 'Near', '46.4926', '-80.9915'), ('91', 'Far', '46.60', '-80.80')");
        // Both trips are on route "1", which the first test reads back as the stop's short name.
        db.execSQL("INSERT INTO trips VALUES ('t1', '1', 'TODAY'), ('t2', '1', 'NOT_TODAY')");
    }

    @After
    public void restoreZone() {
        db.close();
        helper.close();
        TimeZone.setDefault(zone);
    }

    /** GTFS writes the calls after midnight of a service day as 24:mm:ss and on. */
    private void call(String trip, String stop, int minutesFromNow) {
        // Seconds since local midnight plus the offset, with hours never wrapped. At 23:30:00 with
        // +40 this is 87000 seconds, formatted as "24:10:00".
        Calendar now = Calendar.getInstance();
        int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)
                + minutesFromNow * 60;
        String hhmmss = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        // The same time is written as both arrival and departure.
        db.execSQL("INSERT INTO stop_times VALUES (?, ?, ?, ?, 1)", new Object[]{trip, stop, hhmmss, hhmmss});
    }

    @Test
    public void getStopsKeepsTheStopsCallsOfTodaysServiceWithinTheNextHour() {
        // Only this call counts. The -10 call is already past, the +75 call is beyond the hour, t2
        // is not running today, and the last call is at stop 91.
        call("t1", "90", 20);
        call("t1", "90", -10);
        call("t1", "90", 75);
        call("t2", "90", 30);
        call("t1", "91", 25);

        List<StopGtfs> stops = helper.getStops("90");
        assertEquals(1, stops.size());
        assertEquals("90", stops.get(0).getStop_id());
        assertEquals("1", stops.get(0).getStop_short_name());
    }

    @Test
    public void inTheLastHourOfTheDayTheNextHourReachesPastMidnight() {
        // the same day, eleven hours later: 23:xx
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // This shifts the zone so local time is 23:xx; for example, at 10 UTC the zone becomes
        // GMT+13.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 23 - utcHour)));
        // Forty minutes after 23:xx lands at 24:xx, the after-midnight form.
        call("t1", "90", 40);

        assertEquals(1, helper.getStops("90").size());
        int near = 0;
        // Stop 90 must appear exactly once in getAllStops, even with a call written past midnight.
        for (StopGtfs stop : helper.getAllStops()) {
            near += stop.getStop_id().equals("90") ? 1 : 0;
        }
        assertEquals(1, near);
    }

    @Test
    public void getStopsLeftTodayOrdersByTimeThenByNearness() {
        // Clears every stop_times row, so the three calls below are the only ones.
        db.execSQL("DELETE FROM stop_times");
        call("t1", "91", 5);
        call("t1", "90", 5);
        // The expected order puts stop 90 at +2 first, then stop 90 at +5 ahead of stop 91 at +5.
        call("t1", "90", 2);

        List<StopGtfs> stops = helper.getStopsLeftToday();
        assertEquals(3, stops.size());
        assertEquals("90", stops.get(0).getStop_id());
        assertEquals("90", stops.get(1).getStop_id());
        assertEquals("91", stops.get(2).getStop_id());
        // The last two rows share an arrival time, so their order came from nearness, not time.
        assertEquals(stops.get(1).getStop_arrival_time(), stops.get(2).getStop_arrival_time());
    }

    @Test
    public void calculateDerivedPositionMovesByRangeAlongTheBearing() {
        // Bearing 0 changes only x, the latitude. 1000 m is about 0.008993 degrees at roughly
        // 111.2 km per degree.
        PointF north = GTFSHelper.calculateDerivedPosition(new PointF(46.49f, -80.99f), 1000, 0);
        assertEquals(46.49 + 0.008993, north.x, 1e-4);
        assertEquals(-80.99, north.y, 1e-4);
        // Bearing 90 changes only y, the longitude. A longitude degree at 46.49° spans cos(46.49°)
        // ≈ 0.6887 of a latitude degree, so 0.008993 / 0.6887 ≈ 0.013057.
        PointF east = GTFSHelper.calculateDerivedPosition(new PointF(46.49f, -80.99f), 1000, 90);
        assertEquals(46.49, east.x, 1e-4);
        assertEquals(-80.99 + 0.013057, east.y, 1e-4);
    }
}
