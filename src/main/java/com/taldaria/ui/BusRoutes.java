/*
 * Fragment whose layout is inflated and then bound with ButterKnife, which fills the annotated
 * RecyclerView and SwipeRefreshLayout fields. onCreateView also fetches the TimeElapseUtils
 * instance that loadBusTimes uses, so loadBusTimes must run only after onCreateView.
 */
package com.taldaria.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldaria.adapter.TimesAdapter;
import com.taldaria.com.R;
import com.taldaria.model.BTimes;
import com.taldaria.util.TimeElapseUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BusRoutes extends Fragment {
    private ArrayList<BTimes> times;
    private TimesAdapter mAdapter;
    @BindView(R.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.activity_main_swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private TimeElapseUtils timeElapseUtils;

    private void loadBusTimes() {
        final String label = "Downtown Times";
        TimeElapseUtils.TimeTrack timeTrack = new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, "Async Time",
                "load", label);

        // The track is registered under label, the same string given to the TimeTrack.
        timeElapseUtils.trackStart(label, timeTrack);

        // A new empty list replaces the old one, so earlier results are dropped on each load.
        times = new ArrayList<BTimes>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        timeElapseUtils = TimeElapseUtils.getInstance(getActivity());

        View view = inflater.inflate(R.layout.busroutes_fragment, container, false);

        // Binding must follow inflation, since ButterKnife finds the R.id views inside this view;
        // before it runs, both bound fields are null.
        ButterKnife.bind(this, view);

        return view;

    }

}
