/*
 * Fragment that inflates the trips layout and binds its RecyclerView with ButterKnife. It reads a
 * stop_id extra from the host activity's intent and sets up a vertical linear list with the
 * default item animator.
 */
package com.taldaria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldaria.com.R;

public class Trips extends Fragment {
    @BindView(R.id.list)
    protected RecyclerView mRecyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trips,container, false);
        ButterKnife.bind(this, view);

        // The host activity must be attached here; getStringExtra gives null when the intent has
        // no stop_id.
        Intent intent = getActivity().getIntent();
        String stop_id = intent.getStringExtra("stop_id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        return view;
    }
}
