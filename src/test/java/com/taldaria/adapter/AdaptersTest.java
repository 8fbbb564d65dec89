/*
 * Robolectric tests that render rows of several adapters into a plain FrameLayout and check the
 * texts and colours they set. They cover TimesMapAdapter's row order and colouring,
 * FavArrayAdapter's group and child rows, AlarmAdapter's time text and RouteAdapter's empty row.
 */
package com.taldaria.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.model.Alarm;
import com.taldaria.model.BTimes;
import com.taldaria.ui.StopFav;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The parent only supplies layout parameters when rows are inflated and is never shown.
     */
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void timesMapAdapterPutsLine501FirstAndColoursSoonMinutesRed() {
        TimesMapAdapter adapter = new TimesMapAdapter(context, new ArrayList<>(Arrays.asList(
                new BTimes("2", "Barrydowne", "5", "25"), new BTimes("501", "University", "Now", "12"),
                new BTimes("3", "Lively", "", ""))));
        View first = adapter.getView(0, null, parent);
        assertEquals("501", text(first, R.id.bus_number));
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.next)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.next_m2).getVisibility());

        View second = adapter.getView(1, null, parent);
        assertEquals(Color.RED, ((TextView) second.findViewById(R.id.next)).getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.title_text_color2),
                ((TextView) second.findViewById(R.id.after)).getCurrentTextColor());

        // a row with no times given still draws
        assertEquals("3", text(adapter.getView(2, null, parent), R.id.bus_number));
    }

    @Test
    public void favArrayAdapterShowsAFavouritesLinesWithTheirCountdowns() {
        // Two and a half hours ahead. By the time the adapter reads the clock a few milliseconds
        // have passed, so the countdown shows either 2 h 29 mn with some seconds or exactly 2 h 30
        // mn.
        String inTwoHours = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 2 * 3600 * 1000 + 30 * 60 * 1000));
        StopFav favourite = new StopFav(1, "Home", "1000",
                new ArrayList<>(Arrays.asList(new BTimes("501", "University", inTwoHours, ""))));
        FavArrayAdapter adapter = new FavArrayAdapter(context, new ArrayList<>(Arrays.asList(favourite)));

        View group = adapter.getGroupView(0, true, null, parent);
        assertEquals("Home", text(group, R.id.name));
        // The group row shows the stop code in parentheses.
        assertEquals("(1000)", text(group, R.id.code));
        View child = adapter.getChildView(0, 0, true, null, parent);
        assertEquals("501", text(child, R.id.bus_line));
        // Passing the actual text as the message makes a failed match print what was shown.
        assertTrue(text(child, R.id.next), text(child, R.id.next).matches("2 h (29 mn \\d+ secs?|30 mn)"));
    }

    @Test
    public void alarmAdapterShowsTheTimeAndRouteAdapterClearsItsEmptyRow() {
        // This Date constructor takes the year minus 1900 and a zero-based month. Only the hour 9
        // and minute 5 matter for the assertion.
        Date nineOFive = new Date(126, 11, 12, 9, 5);
        AlarmAdapter alarms = new AlarmAdapter(context, R.layout.empty_view_times,
                new ArrayList<>(Arrays.asList(new Alarm(nineOFive))));
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points, and
        // they call the adapter's onCreateViewHolder and onBindViewHolder.
        RecyclerView.ViewHolder alarm = alarms.createViewHolder(parent, alarms.getItemViewType(0));
        alarms.bindViewHolder((AlarmAdapter.ViewHolder) alarm, 0);
        // Minutes are not zero-padded, so 9:05 reads 9:5.
        assertEquals("9:5", text(alarm.itemView, R.id.time));

        RouteAdapter routes = new RouteAdapter(context, R.layout.row_times, new ArrayList<com.taldaria.gtfs.Routes>());
        // An empty route list still reports one item, the empty row.
        assertEquals(1, routes.getItemCount());
        RecyclerView.ViewHolder empty = routes.createViewHolder(parent, routes.getItemViewType(0));
        routes.bindViewHolder((RouteAdapter.ViewHolder) empty, 0);
        // The empty row clears its time text, and one of its children shows the no_times string.
        assertEquals("", text(empty.itemView, R.id.time));
        assertTrue(textsOf(empty.itemView).contains(context.getString(R.string.no_times)));
    }

    /**
     * Joins the texts of the view's direct children, each followed by '|'. The view must be a
     * ViewGroup whose every child is a TextView, or a cast throws.
     */
    private static String textsOf(View view) {
        StringBuilder texts = new StringBuilder();
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.append(((TextView) group.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }
}
