/*
 * Parses dates written as yyyy-MM-dd HH:mm:ss and turns the time since then into a localised
 * phrase, chosen by thresholds of one and two minutes, hours and days.
 */
package com.taldaria.util;

import android.content.Context;

import com.taldaria.com.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates of the school bus delays page and says how long ago they were.
 */
public class TimeAgo {
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Parses a date of the form yyyy-MM-dd HH:mm:ss; null when it has another form.
     */
    public static Date stringToDate(String date) {
        try {
            // A new formatter on each call uses the device's default zone and locale.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getTimeAgo(Date date, Context context) {
        if (date == null) {
            return "";
        }
        // Worked examples: 90 000 ms is under 2 * MINUTE, so the result is a_minute_ago; 9 000 000
        // ms, which is 150 minutes, is under DAY, giving hours_ago with 9 000 000 / 3 600 000 = 2,
        // since the division truncates. A future date gives a negative diff, which is under MINUTE
        // and reads as just_now.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return context.getString(R.string.just_now);
        } else if (diff < 2 * MINUTE) {
            return context.getString(R.string.a_minute_ago);
        } else if (diff < HOUR) {
            return context.getString(R.string.minutes_ago, diff / MINUTE);
        } else if (diff < 2 * HOUR) {
            return context.getString(R.string.an_hour_ago);
        } else if (diff < DAY) {
            return context.getString(R.string.hours_ago, diff / HOUR);
        } else if (diff < 2 * DAY) {
            return context.getString(R.string.yesterday);
        }
        return context.getString(R.string.days_ago, diff / DAY);
    }
}
