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
    static File schedule;
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        schedule = File.createTempFile("schedule", ".csv");
        useSchedule(new File("stubs/standin/server/schedule.csv"));
        server = StandInServer.start(0, schedule, new File("stubs/standin/server/delays.csv"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        schedule.delete();
    }

    public static void useSchedule(File file) throws IOException {
        java.nio.file.Files.copy(file.toPath(), schedule.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @Before
    public void pointSettingsAtServer() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppController.MYBUS_URL, base)
                .putString(AppController.DELAYS_URL, base + "/delays")
                .commit();
    }

    /** Sets the default time zone so that the local time is between 12:00 and 13:00 (GTFS queries look an hour ahead). */
    public static void pinClockToMidday() {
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
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        org.junit.Assert.assertTrue("condition not reached", condition.getAsBoolean());
    }
}
