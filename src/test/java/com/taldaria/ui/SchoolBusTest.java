/*
 * Tests the school bus tab and TimeAgo. With two delay rows the page lists them with a placeholder
 * for a missing school and relative times; with no rows it shows one no-delays row. A separate
 * test checks TimeAgo's wording at the edges of its ranges. ago formats a moment that many
 * milliseconds before now, and schoolBusList finds the SchoolBus page among the shown tab host's
 * child fragments.
 */
package com.taldaria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taldaria.com.MainActivity;
import com.taldaria.com.R;
import com.taldaria.com.StandIns;
import com.taldaria.util.TimeAgo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SchoolBusTest extends StandIns {
    private static final long MINUTE = 60 * 1000;

    private static String ago(long millis) {
        // The pattern yyyy-MM-dd HH:mm:ss is used both for the delay rows and for the strings
        // passed to TimeAgo.stringToDate below.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void schoolBusTabListsTheDelaysOfThePageOrItsEmptyRow() throws Exception {
        // Fields are line, operator, delay, schools and date. The second row's schools field is
        // empty and shows later as NOT SPECIFIED.
        useDelays("12,Sudbury Bus Lines,15 minutes,Lockerby Composite," + ago(5 * MINUTE),
                "27,Northway,30 minutes,," + ago(3 * 60 * MINUTE));
        MainActivity activity = start();
        // Child 0 of the sliding tabs is the strip with one view per tab; clicking its second view
        // should move the pager to page 1 and select only that tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        final RecyclerView list = schoolBusList(activity);
        waitFor(() -> list.getAdapter().getItemViewType(0) != 10);
        // Rows show line, school, delay, operator and age, so school and operator trade places
        // compared with the input fields.
        assertEquals("[12|Lockerby Composite|15 minutes|Sudbury Bus Lines|5 minutes ago, "
                + "27|NOT SPECIFIED|30 minutes|Northway|3 hours ago]", rows(list).toString());

        // The delays are emptied, and reopening the times screen builds a new tab host whose page
        // loads again.
        useDelays();
        shadowOf(activity).clickMenuItem(R.id.menu_times);
        ShadowLooper.idleMainLooper();
        // The list is looked up again, because the earlier reference belongs to the replaced
        // pages.
        final RecyclerView emptyList = schoolBusList(activity);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("[" + activity.getString(R.string.no_delays) + "]", rows(emptyList).toString());
    }

    @Test
    public void timeAgoSaysHowLongAgoInRanges() {
        // Pairs of age and expected wording: 30 s is "just now", 90 s "a minute ago", 59 min stays
        // in minutes, 61 min is "an hour ago", 23 h stays in hours, 47 h is "yesterday", and 72 h
        // is "3 days ago".
        long[] agos = {30 * 1000, 90 * 1000, 59 * MINUTE, 61 * MINUTE, 23 * 60 * MINUTE, 47 * 60 * MINUTE, 72 * 60 * MINUTE};
        String[] said = {"just now", "a minute ago", "59 minutes ago", "an hour ago", "23 hours ago", "yesterday", "3 days ago"};
        for (int i = 0; i < agos.length; i++) {
            assertEquals(said[i], TimeAgo.getTimeAgo(TimeAgo.stringToDate(ago(agos[i])), RuntimeEnvironment.getApplication()));
        }
        // Text in a different format from ago's ends up as an empty string.
        assertEquals("", TimeAgo.getTimeAgo(TimeAgo.stringToDate("12/12/2026"), RuntimeEnvironment.getApplication()));
    }

    /** The SchoolBus page's list, among the pages of the shown tab host. */
    private static RecyclerView schoolBusList(MainActivity activity) {
        // The result stays null when no added SchoolBus page exists; if several match, the last
        // one wins.
        RecyclerView list = null;
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SchoolBus && fragment.isAdded()) {
                list = (RecyclerView) fragment.getView();
            }
        }
        return list;
    }
}
