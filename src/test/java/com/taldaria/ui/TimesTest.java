/*
 * Drives the downtown tab and the searched-stop times tab against schedules fed in through
 * useSchedule. Each test waits for a new RecyclerView adapter, because loads finish off the main
 * thread. It then reads the rows as strings of fields that each end with "|". The tests cover
 * filtering and ordering by line, reloads from the menu and from a swipe, overlapping loads, a
 * failed load, and an unknown stop.
 */
package com.taldaria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.taldaria.adapter.TimesAdapter;
import com.taldaria.adapter.TimesAdapter2;
import com.taldaria.com.MainActivity;
import com.taldaria.com.R;
import com.taldaria.com.StandIns;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimesTest extends StandIns {

    @Test
    public void downtownShowsStop1000ByLineWithoutTheTerminalAndRefreshOrSwipeReloads() throws Exception {
        useSchedule("1000,501,University,30", "1000,2,Transit Terminal,10", "1000,1,Main Line,65", "2001,7,Elsewhere,5");
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_downtown);
        ShadowLooper.idleMainLooper();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Waits until the loaded adapter replaces whatever the list showed at first.
        waitFor(() -> list.getAdapter() instanceof TimesAdapter);

        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("1\\|Main Line\\|1 h (4 mn \\d+ secs?|5 mn)\\|"));
        assertTrue(rows.get(1), rows.get(1).matches("501\\|University\\|(29 mn \\d+ secs?|30 mn)\\|"));

        useSchedule("1000,3,Lively,20");
        // Keeps the current adapter, so that any new adapter instance marks the end of the reload.
        final RecyclerView.Adapter shown = list.getAdapter();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitFor(() -> list.getAdapter() != shown);
        assertTrue(rows(list).get(0).startsWith("3|Lively|"));

        useSchedule("1000,4,Azilda,40");
        final RecyclerView.Adapter refreshed = list.getAdapter();
        swipe((SwipeRefreshLayout) activity.findViewById(R.id.activity_main_swipe_refresh_layout));
        waitFor(() -> list.getAdapter() != refreshed);
        assertTrue(rows(list).get(0).startsWith("4|Azilda|"));
    }

    @Test
    public void downtownShowsEachCallOnceWhenLoadsOverlapAndStopsTheSpinnerWhenALoadFails() throws Exception {
        useSchedule("1000,501,University,30");
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_downtown);
        ShadowLooper.idleMainLooper();
        // a refresh while the first load is still on its way
        shadowOf(activity).clickMenuItem(R.id.refresh);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() instanceof TimesAdapter);
        // About 500 ms (20 steps of 25 ms), draining the main looper each time, gives both
        // overlapping loads the chance to deliver before the count is checked.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Both loads answered, but the single call must appear once, not once per load.
        assertEquals(1, rows(list).size());

        // stop 1000 is no longer known, so the server answers 404
        useSchedule("2001,7,Elsewhere,5");
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Turning the spinner on first means that the wait below can only pass if the failed load
        // turns it off.
        layout.setRefreshing(true);
        swipe(layout);
        waitFor(() -> !layout.isRefreshing());
    }

    /** What a person's pull-down swipe does: the layout calls its refresh listener. */
    private static void swipe(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by name. If the support library's field is not named
        // mListener, getDeclaredField throws NoSuchFieldException and the test fails here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void timesTabShowsTheCallsOfTheSearchedStopAndTheEmptyRowForAnUnknownOne() throws Exception {
        useSchedule("2001,2,Barrydowne,12");
        MainActivity activity = start();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        SearchView search = (SearchView) activity.findViewById(R.id.searchView);

        // Passing true submits the query, just as pressing search would.
        search.setQuery("2001", true);
        waitFor(() -> list.getAdapter() instanceof TimesAdapter2);
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("2\\|Barrydowne\\|(11 mn \\d+ secs?|12 mn)\\|"));

        final RecyclerView.Adapter shown = list.getAdapter();
        search.setQuery("4242", true);
        waitFor(() -> list.getAdapter() != shown);
        // An unknown stop gives a single row that holds only the no_times text followed by its
        // "|".
        assertEquals(activity.getString(R.string.no_times) + "|", rows(list).get(0));
    }
}
