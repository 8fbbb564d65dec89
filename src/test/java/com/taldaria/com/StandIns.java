package com.taldaria.com;

import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * Runs the stand-in server on 127.0.0.1 with the sample data and points the app's settings at it.
 */
public abstract class StandIns {
    /**
     * These temp files are shared by every test of a subclass. The server reads them on each
     * request, so useSchedule and useDelays change its answers without a restart.
     */
    static File schedule;
    static File delays;
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Tests rewrite a temp copy, so the sample file under stubs is never changed.
        schedule = File.createTempFile("schedule", ".csv");
        useSchedule(new File("stubs/standin/server/schedule.csv"));
        delays = File.createTempFile("delays", ".csv");
        java.nio.file.Files.copy(new File("stubs/standin/server/delays.csv").toPath(), delays.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the system pick a free port. pointSettingsAtServer reads back the real one.
        server = StandInServer.start(0, schedule, delays);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        schedule.delete();
        delays.delete();
    }

    public static void useSchedule(File file) throws IOException {
        java.nio.file.Files.copy(file.toPath(), schedule.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Makes the schedule these lines, "stop,route,destination,minutes from now" each. */
    public static void useSchedule(String... lines) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            // Only the last field is minutes, so everything up to and including the last comma is
            // kept as is. For example, "2001,2,Barrydowne,12" at 10:15:30 becomes
            // "2001,2,Barrydowne,10:27:30". LocalTime prints HH:mm when the second is 0, and
            // plusMinutes wraps past midnight.
            int comma = line.lastIndexOf(',');
            text.append(line, 0, comma + 1).append(java.time.LocalTime.now().withNano(0)
                    .plusMinutes(Integer.parseInt(line.substring(comma + 1)))).append('\n');
        }
        java.nio.file.Files.write(schedule.toPath(), text.toString().getBytes("UTF-8"));
    }

    /** Makes the delays page these rows, "line,operator,delay,schools,date" each. */
    public static void useDelays(String... lines) throws IOException {
        // Each line is written with a line separator after it. No lines gives an empty file.
        java.nio.file.Files.write(delays.toPath(), java.util.Arrays.asList(lines));
    }

    /** The texts of a list's rows: the row's text views joined by '|'. */
    public static java.util.List<String> rows(android.support.v7.widget.RecyclerView list) {
        // Without a window the list lays out no rows. The fixed 1000x5000 layout attaches as many
        // rows as fit, and only those are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Depth first: a TextView gives its text, a group joins its children's texts with '|', and any
     * other view gives "".
     */
    static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(i == 0 ? "" : "|").append(texts(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Before
    public void pointSettingsAtServer() {
        // This runs before each test. commit() writes at once, so the activity sees the server's
        // URLs when it starts.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppController.MYBUS_URL, base)
                .putString(AppController.DELAYS_URL, base + "/delays")
                .commit();
    }

    /** Sets the default time zone so that the local time is between 12:00 and 13:00 (GTFS queries look an hour ahead). */
    public static void pinClockToMidday() {
        // The UTC minutes are kept and only the hour moves. For example, 15:40 UTC becomes GMT-3,
        // so the local time is 12:40. 02:10 UTC becomes GMT+10, so it is 12:10.
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
    }

    /** Starts the app as a person does: the launcher activity, its EULA agreed. */
    public static MainActivity start() {
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 25 ms wait about 5 s before failing with the message.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        org.junit.Assert.assertTrue("condition not reached", condition.getAsBoolean());
    }
}
