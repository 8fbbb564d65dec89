/*
 * Shows upcoming bus calls for one stop in a RecyclerView, loaded as JSON over HTTP with Ion.
 * ButterKnife binds the views in onCreateView, and onStart depends on that: it sets up the list
 * and the swipe-refresh colours, starts a load and sends an analytics screen hit. A swipe gesture
 * or the refresh menu item calls loadBusTimes again. Each load parses the stop's calls into
 * BTimes, drops calls bound for the terminal, puts a new TimesAdapter on the list and records the
 * stop with TimeElapseUtils.
 */
package com.taldaria.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.taldaria.adapter.TimesAdapter;
import com.taldaria.com.AppController;
import com.taldaria.com.R;
import com.taldaria.com.SharedPreference;
import com.taldaria.model.BTimes;
import com.taldaria.util.TimeElapseUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.select.Elements;

public class TimesDowntown extends Fragment {
    /**
     * Filled by ButterKnife through TimesDowntown_ViewBinding when onCreateView binds the inflated
     * layout; these view fields are null until then.
     */
    @BindView(R.id.downtown_content)
    protected LinearLayout content;
    @BindView(R.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.activity_main_swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private static final String TAG = TimesDowntown.class.getSimpleName();
    private String URL = "http://mybus.greatersudbury.ca/en/stops/10000";
    private static final String STAR_STATES = "listviewtipsandtricks:star_states";
    /**
     * Read back from the saved-instance bundle under STAR_STATES in onCreate; with no bundle it
     * starts as 30 entries, all false.
     */
    private boolean[] mStarStates;
    /**
     * Cancelled with interruption in onDestroy when it is set.
     */
    private AsyncTask<String, Void, Elements> task;
    private TimesAdapter mAdapter;
    private ArrayList<BTimes> times;
    /**
     * Looked up in onCreateView, before any load can start from onStart, so the load callback can
     * use it.
     */
    private TimeElapseUtils timeElapseUtils;
    private SharedPreference sharedPreference;

    public TimesDowntown(){

    }

    /**
     * Builds the request URL from the MYBUS_URL setting, falling back to the mybus_url string
     * resource, then adds the stop path. The call returns at once and the result arrives in the
     * callback, which rebuilds the list.
     */
    private void loadBusTimes() {
        // Each request fills its own list, so answers of overlapping requests don't mix.
        final ArrayList<BTimes> times = new ArrayList<>();
        Ion.with(getActivity())
                .load(AppController.getSetting(AppController.MYBUS_URL, R.string.mybus_url)
                        + "/api/v2/stops/1000?auth_token=YOUR_AUTH_TOKEN")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    public void onCompleted(Exception e, List<com.taldaria.model.Times> result) {

                    }

                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The refresh spinner stops in any case; on a network or parse error the
                        // list stays as it was.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (e == null) {
                            // Formatting uses the device's default time zone, so the parsed
                            // instant is shown as local wall-clock time; for example
                            // "...T14:05:30.000-0400" becomes "... 14:05:30" on a device in a
                            // -04:00 zone.
                            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            // The Z pattern reads a numeric zone offset such as -0400 after the
                            // milliseconds.
                            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                            try {
                                // Expects a "stop" object that holds a "calls" array.
                                JsonObject stop = (JsonObject) result.get("stop");
                                JsonArray calls = stop.getAsJsonArray("calls");

                                for (int i = 0; i < calls.size(); i++) {

                                    // Each Gson element is re-read as an org.json object, so a
                                    // missing key makes getString or getJSONObject throw a
                                    // JSONException, which is caught below.
                                    JSONObject jsonObject = new JSONObject(calls.get(i).toString());

                                    // Each BTimes holds the route, the destination name, the
                                    // reformatted passing time and an empty fourth value.
                                    BTimes busTime = new BTimes(jsonObject.getString("route"),
                                            jsonObject.getJSONObject("destination").getString("name"),
                                            outputFormat.format(inputFormat.parse(jsonObject.getString("passing_time"))),
                                            "");
                                    // Calls ending at the transit terminal are left out
                                    if (!busTime.getDestination().contains("Transit Terminal")) {
                                        times.add(busTime);
                                    }

                                }

                                // A new adapter on each successful load replaces the earlier rows
                                // instead of adding to them.
                                mAdapter = new TimesAdapter(getActivity(), R.layout.row_times, times);
                                mRecyclerView.setAdapter(mAdapter);
                                // Reached only when every call parsed; one bad call drops the
                                // whole load.
                                timeElapseUtils.trackStop("Downtown Times");

                            } catch (JSONException e1) {
                                // The error is only logged; the spinner has already stopped and
                                // the list keeps its earlier rows.
                                e1.printStackTrace();

                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        sharedPreference = new SharedPreference();

        // A retained instance keeps its fields across configuration changes, and onCreate does not
        // run again when the host activity is recreated.
        setRetainInstance(true);

        if (mSavedInstanceState != null) {
            mStarStates = mSavedInstanceState.getBooleanArray(STAR_STATES);
        } else {
            mStarStates = new boolean[30];
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only because onCreateView sets setHasOptionsMenu(true).
        inflater.inflate(R.menu.times2_menu, menu);
    }

    // Inflates the XML file for this Fragment.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        timeElapseUtils = TimeElapseUtils.getInstance(getActivity());
        View view = inflater.inflate(R.layout.times_downtown, container, false);
        // The views must be bound before onStart uses mRecyclerView and mSwipeRefreshLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != task) {
            task.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the event counts as handled even when it is not refresh.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.refresh:
                loadBusTimes();
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so each time it sets the list up
        // again, starts a fresh load and sends another screen hit.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.accent, R.color.primary, R.color.primary_dark);

        loadBusTimes();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBusTimes();
                AppController application = (AppController) AppController.getContext();
                // A swipe refresh also sends an analytics event: category Refresh, action Refresh
                // Downtown, value 1.
                application.sendBothAnalyticsEvent(new String[]{"Times", null},
                        new HitBuilders.EventBuilder()
                                .setCategory("Refresh")
                                .setAction("Refresh Downtown")
                                .setLabel("Refresh")
                                .setValue(1));
            }
        });
        AppController application = (AppController) AppController.getContext();
        application.sendBothAnalyticsScreen("Downtown Times");
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
