/*
 * Keeps one shared instance holding a map from label to TimeTrack. trackStart stamps a track with
 * System.nanoTime and stores it under its label. trackStop removes the track, converts the elapsed
 * nanoseconds to the track's unit, and sends a timing hit through the application's default
 * tracker. Every method that touches the map is synchronized on the instance, so starts and stops
 * from different threads see the same map.
 */
package com.taldaria.util;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.taldaria.com.AppController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Measures labelled spans of time and sends each as a timing hit to analytics.
 */
public class TimeElapseUtils {
    private static TimeElapseUtils instance;
    private final Map<String, TimeTrack> tracks = new HashMap<>();

    /**
     * The single instance is created on the first call, under the class lock.
     */
    public static synchronized TimeElapseUtils getInstance(Context context) {
        if (instance == null) {
            instance = new TimeElapseUtils();
        }
        return instance;
    }

    public synchronized void trackStart(String label, TimeTrack track) {
        track.start = System.nanoTime();
        // Starting a label that is already running replaces its track, so only the latest start is
        // measured.
        tracks.put(label, track);
    }

    /**
     * Sends the time since trackStart(label), in the track's unit; a label never started sends
     * nothing.
     */
    public synchronized void trackStop(String label) {
        TimeTrack track = tracks.remove(label);
        if (track == null) {
            return;
        }
        // convert truncates toward zero, so 1 999 999 999 ns measured in SECONDS is sent as 1.
        long elapsed = track.unit.convert(System.nanoTime() - track.start, TimeUnit.NANOSECONDS);
        ((AppController) AppController.getContext()).getDefaultTracker().send(
                new HitBuilders.TimingBuilder(track.category, track.variable, elapsed)
                        .setLabel(track.label)
                        .build());
    }

    public static class TimeTrack {
        private final TimeUnit unit;
        private final String category;
        private final String variable;
        private final String label;
        /**
         * Written by trackStart, so a TimeTrack passed in again is stamped afresh.
         */
        private long start;

        public TimeTrack(TimeUnit unit, String category, String variable, String label) {
            this.unit = unit;
            this.category = category;
            this.variable = variable;
            this.label = label;
        }
    }
}
