/*
 * Two-tab pager for trips. onCreateView loads the tab titles from a string array, and
 * onViewCreated builds a ViewPager with SamplePagerAdapter and attaches a SlidingTabLayout to it.
 * The adapter reads the titles array, so the titles must be loaded before the adapter is used.
 */
package com.taldaria.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldaria.com.R;
import com.taldaria.slidingtabs.SlidingTabLayout;

public class TripsTabsFragment extends Fragment {
static final String LOG_TAG = "SlidingTabsBasicFragment";
        private ViewPager mViewPager;
private SlidingTabLayout mSlidingTabLayout;
private SamplePagerAdapter adapter;
private String[] tab_names;


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded here so that getCount and getPageTitle can read the titles once onViewCreated
        // builds the adapter.
        tab_names = getResources().getStringArray(R.array.tab_names_trips);
        return inflater.inflate(R.layout.fragment_slider, container, false);
        }

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses getChildFragmentManager, so the page fragments belong to this fragment, not to the
        // parent manager.
        adapter = new SamplePagerAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setAdapter(adapter);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);

        // Called after the pager has its adapter, so the tab strip can be built from the adapter's
        // page titles.
        mSlidingTabLayout.setViewPager(mViewPager);
        }

/**
 * Inner, non-static class, so it reads tab_names from the enclosing fragment.
 */
class SamplePagerAdapter extends FragmentStatePagerAdapter {


    public SamplePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return tab_names.length;
    }


    @Override
    public Fragment getItem(int position) {
        // Position 0 gives Trips and position 1 gives SchoolBus; any other position returns null,
        // so the titles array must not list more than two tabs.
        Fragment fragment = null;
        switch (position) {

            case 0:
                fragment = new Trips();
                break;

            case 1:
                fragment = new SchoolBus();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab_names[position];
    }

    /**
     * Returns the state that FragmentStatePagerAdapter keeps for the pages it holds.
     */
    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

}
}
