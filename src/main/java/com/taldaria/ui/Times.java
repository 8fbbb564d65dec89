/*
 * Looks up the calls at one stop. Submitting the search view stores the trimmed query as the
 * current stop and calls loadBusTimes. A swipe calls loadBusTimes again with the same stop.
 * loadBusTimes asks Ion for the stop's JSON and, in the callback, turns each entry of stop.calls
 * into a model Times with its passing time rewritten as yyyy-MM-dd HH:mm:ss. It then sets a fresh
 * TimesAdapter2 and stops the refresh spinner. The stop field is the only state the listeners and
 * the loader share.
 */
package com.taldaria.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.taldaria.adapter.TimesAdapter2;
import com.taldaria.com.AppController;
import com.taldaria.com.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * The Times tab: the calls of the stop typed into the search view, from the MyBus API; a swipe
 * reloads them. A stop the API doesn't know shows the empty row.
 */
public class Times extends Fragment {
    private static final String TAG = Times.class.getSimpleName();
    @BindView(R.id.linear_layout)
    protected LinearLayout content;
    @BindView(R.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.activity_main_swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.searchView)
    protected SearchView mSearchView;
    /**
     * Null until the first submit.
     */
    private String stop;

    private void loadBusTimes() {
        // A swipe before any search ends here, which turns the spinner off without making a
        // request.
        if (stop == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Uri.encode percent-escapes the typed stop so that spaces or slashes stay inside the one
        // path segment; for example, "10 A" becomes "10%20A". A saved MYBUS_URL setting overrides
        // the mybus_url string resource.
        Ion.with(getActivity())
                .load(AppController.getSetting(AppController.MYBUS_URL, R.string.mybus_url) + "/api/v2/stops/"
                        + Uri.encode(stop) + "?auth_token=YOUR_AUTH_TOKEN")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        List<com.taldaria.model.Times> times = new ArrayList<>();
                        // e is checked first, so result is not touched when the request failed.
                        // Both a failure and a reply without "stop" fall through with an empty
                        // list.
                        if (e == null && result.has("stop")) {
                            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            // The input carries a literal T, milliseconds and a numeric zone
                            // offset. The parsed instant is formatted in the device's default time
                            // zone, so the list shows local clock time.
                            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
                            JsonArray calls = result.getAsJsonObject("stop").getAsJsonArray("calls");
                            // One unparsable passing_time ends the whole loop. Calls added before
                            // it are kept, and the rest are dropped.
                            try {
                                for (JsonElement element : calls) {
                                    JsonObject call = element.getAsJsonObject();
                                    // Each call needs route, destination.name and passing_time. If
                                    // one of them is absent, the resulting exception is not caught
                                    // by this catch.
                                    times.add(new com.taldaria.model.Times(call.get("route").getAsString(),
                                            call.getAsJsonObject("destination").get("name").getAsString(),
                                            outputFormat.format(inputFormat.parse(call.get("passing_time").getAsString()))));
                                }
                            } catch (ParseException e1) {
                                Timber.e(e1, TAG);
                            }
                        }
                        // A new adapter each time replaces the previous list completely, and an
                        // empty list is set just the same.
                        mRecyclerView.setAdapter(new TimesAdapter2(getActivity(), R.layout.row_times, times));
                        // Reached on success and on failure alike, so the spinner stops once the
                        // request completes.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.times, container, false);
        // Fills the @BindView fields; it must run before any of them is used below.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // trim keeps surrounding spaces out of the stop. A query of only spaces gives an
                // empty stop, and that is still requested.
                stop = query.trim();
                loadBusTimes();
                // Taking focus off the search view closes the soft keyboard after a search.
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the search view's own handling, so nothing
                // loads until the query is submitted.
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBusTimes();
            }
        });
        return view;
    }
}
