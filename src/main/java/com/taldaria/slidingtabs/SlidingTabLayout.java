/*
 * Builds a row of equal-width text tabs inside a horizontal scroll view, one tab per page of the
 * ViewPager passed to setViewPager. Tapping a tab moves the pager. The pager's page-change
 * listener calls markTab, which highlights the selected tab and clears the others, so the
 * highlight follows both taps and swipes. setViewPager needs a pager that already has its adapter,
 * and must be called again if the page count changes.
 */
package com.taldaria.slidingtabs;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldaria.com.R;

/**
 * Tab strip over a ViewPager: one tab per page title; tapping a tab selects its page, and the
 * current page's tab is marked.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the strip to the scroll view's width, so the weighted
        // tabs share the full width when they fit.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing the strip first keeps a repeat call from appending a second set of tabs.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for the click listener to capture, because i keeps changing.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // setPadding takes pixels, not dp.
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the strip's width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // The listener fires only on later page changes, so the page that is already current is
        // marked here.
        markTab(viewPager.getCurrentItem());
    }

    /**
     * A position outside the range of tabs leaves no tab highlighted.
     */
    private void markTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? ContextCompat.getColor(getContext(), R.color.accent) : Color.TRANSPARENT);
        }
    }
}
