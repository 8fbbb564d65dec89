/*
 * Shows school bus delays in a list. onCreateView sets up the adapter over an empty list and
 * starts LoadDelays with the delays address taken from the settings. On a background thread,
 * LoadDelays fetches and parses the page with Jsoup and keeps the table rows that have data cells.
 * On the main thread it turns each row's first five cells into a SchoolBTimes and passes the whole
 * list to the adapter's refill. The running task is cancelled when the fragment is destroyed.
 */
package com.taldaria.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldaria.adapter.SchoolTimesAdapter;
import com.taldaria.com.AppController;
import com.taldaria.com.R;
import com.taldaria.model.SchoolBTimes;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import timber.log.Timber;

/**
 * The School bus tab: the delays of the school bus delays page, one table row per delay with the
 * cells line, operator, delay, school(s) and date.
 */
public class SchoolBus extends Fragment {
    private static final String TAG = SchoolBus.class.getSimpleName();
    /**
     * Passed to the adapter when it is built. Loaded delays reach the adapter as a new list
     * through refill, and this list is not changed here.
     */
    private final ArrayList<SchoolBTimes> times = new ArrayList<>();
    private SchoolTimesAdapter mAdapter;
    private AsyncTask<String, Void, Elements> task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.school_bus, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SchoolTimesAdapter(getActivity(), R.layout.row_school_times, times);
        recyclerView.setAdapter(mAdapter);

        // A saved setting under DELAYS_URL overrides the delays_url string resource. A new
        // download starts every time the view is created.
        task = new LoadDelays().execute(AppController.getSetting(AppController.DELAYS_URL, R.string.delays_url));
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With cancel(true) the running download thread is interrupted, and AsyncTask calls
        // onCancelled instead of onPostExecute, so the adapter is not refilled after the fragment
        // is gone.
        task.cancel(true);
    }

    private class LoadDelays extends AsyncTask<String, Void, Elements> {
        @Override
        protected Elements doInBackground(String... urls) {
            try {
                // tr:has(td) keeps only rows with at least one td cell, which drops header rows
                // made only of th cells.
                return Jsoup.connect(urls[0]).get().select("tr:has(td)");
            } catch (IOException e) {
                Timber.e(e, TAG);
                // On a network or HTTP error an empty set is returned, so onPostExecute still runs
                // and refills the adapter with no rows.
                return new Elements();
            }
        }

        @Override
        protected void onPostExecute(Elements rows) {
            ArrayList<SchoolBTimes> delays = new ArrayList<>();
            for (Element row : rows) {
                // Cells are read by position: 0 line, 1 operator, 2 delay, 3 school(s), 4 date.
                // Extra cells are ignored, and a row with fewer than five cells throws at get.
                Elements cells = row.select("td");
                SchoolBTimes delay = new SchoolBTimes();
                delay.setLine(cells.get(0).text());
                delay.setOperator(cells.get(1).text());
                delay.setdelay(cells.get(2).text());
                delay.setAfSchool(cells.get(3).text());
                delay.setDate(cells.get(4).text());
                delays.add(delay);
            }
            mAdapter.refill(delays);
        }
    }
}
