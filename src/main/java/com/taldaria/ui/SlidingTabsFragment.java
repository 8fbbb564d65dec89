/*
 * Hosts a ViewPager of tab pages with a SlidingTabLayout strip above it. Tab titles, and with them
 * the page count, come from a string-array resource that onCreateView loads. onViewCreated then
 * wires the adapter to the pager and the pager to the tab strip, so the array has to be loaded
 * before the adapter is asked for its count.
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

public class SlidingTabsFragment extends Fragment {

    static final String LOG_TAG = "SlidingTabsBasicFragment";
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Set in onCreateView; its length is the page count and each entry is a tab title.
     */
    private String[] tab_names;
    private SamplePagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Load tab names from resources
        tab_names = getResources().getStringArray(R.array.tab_names_times);

        return inflater.inflate(R.layout.fragment_slider, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The pages belong to this fragment's child manager, so they go when it goes.
        adapter = new SamplePagerAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter is set before the strip below is given the pager, so the strip receives a
        // pager that already has its pages.
        mViewPager.setAdapter(adapter);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * FragmentStatePagerAdapter destroys page fragments that move out of range and keeps only
     * their saved state.
     */
    class SamplePagerAdapter extends FragmentStatePagerAdapter {

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Get item count equal to title strings size
            return tab_names.length;
        }

        /**
         * Only positions 0 and 1 have pages; any other position returns null. Each entry added to
         * the title array needs a matching case here.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new Times();
                    break;
                case 1:
                    fragment = new SchoolBus();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        // Return the tab title
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same array as getCount, so titles and pages stay index-aligned.
            return tab_names[position];
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }
    }

}
