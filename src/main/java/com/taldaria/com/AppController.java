package com.taldaria.com;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taldaria.timbertree.CrashlyticsTree;

import timber.log.Timber;

/**
 * The Application: gives the app context to the classes that have none, sends the analytics hits
 * and reads the app's settings.
 */
public class AppController extends Application {
    /**
     * Setting keys: the base address of the MyBus API and the address of the school bus delays
     * page. Their defaults are the string resources of the same names.
     */
    public static final String MYBUS_URL = "mybus_url";
    public static final String DELAYS_URL = "delays_url";

    /**
     * Set in onCreate; getContext returns null, and getSetting cannot work, before that.
     */
    private static AppController mInstance;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Timber.plant(new CrashlyticsTree());
    }

    public static Context getContext() {
        return mInstance;
    }

    /**
     * defaultValue is a string resource id; its text is returned only when the key has no stored
     * value.
     */
    public static String getSetting(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(mInstance)
                .getString(key, mInstance.getString(defaultValue));
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker for the app.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }

    public void sendBothAnalyticsScreen(String screenName) {
        Tracker tracker = getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * screenNames[0] names the screen the event belongs to.
     */
    public void sendBothAnalyticsEvent(String[] screenNames, HitBuilders.EventBuilder event) {
        // screenNames must hold at least one element. The name stays set on the tracker, so later
        // hits without their own name carry it too.
        Tracker tracker = getDefaultTracker();
        tracker.setScreenName(screenNames[0]);
        tracker.send(event.build());
    }
}
