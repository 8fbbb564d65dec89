/*
 * Shows BTimes entries in a RecyclerView, each row giving the line, the destination and the time
 * left until the entry's next departure, or one placeholder row from empty_view_times when there
 * are no entries. The three-argument constructor sorts the given list by line once; add and refill
 * change the list later without sorting and redraw every row. Binding reads the device clock and
 * the entry's next timestamp as wall-clock times in the Montreal zone and prints their difference.
 */
package com.taldaria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldaria.com.R;
import com.taldaria.model.BTimes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.ViewHolder> {
    /**
     * Kept by reference when passed to the constructor, so sorting, add and refill all act on the
     * caller's list.
     */
    private ArrayList<BTimes> times = new ArrayList<>();
    private int rowLayout;
    private Context context;
    private Typeface tf;
    private static final int EMPTY_VIEW = 10;

    public TimesAdapter(Context context, int rowLayout) {
        this.rowLayout = rowLayout;
        this.context = context;
        this.times = new ArrayList<>();
    }

    public TimesAdapter(Context context, int rowLayout, ArrayList<BTimes> times) {
        this.times = times;
        this.context = context;
        this.rowLayout = rowLayout;

        // Sorts in place by getLine as text, ignoring case, so "10" comes before "9" because '1'
        // sorts before '9'.
        Collections.sort(this.times, new Comparator<BTimes>() {
            @Override
            public int compare(BTimes o1, BTimes o2) {
                return o1.getLine().compareToIgnoreCase(o2.getLine());
            }
        });
    }

    /**
     * Appends at the end without re-sorting and redraws the whole list.
     */
    public void add(BTimes time) {
        times.add(time);
        notifyDataSetChanged();
    }

    /**
     * Never less than 1: an empty list still yields one row, the placeholder.
     */
    public int getItemCount() {
        return times.size() > 0 ? times.size() : 1;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return times.size() == 0 ? EMPTY_VIEW : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (getItemCount() > 0) {
            if (times.size() > 0) {
                // The Klavika font is loaded on every bind and applied to four views, though only
                // line, dest and nxt receive text here.
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/KlavikaRegular-TF.otf");
                holder.line.setTypeface(tf);
                holder.dest.setTypeface(tf);
                holder.nxt.setTypeface(tf);
                holder.aft.setTypeface(tf);

                holder.line.setText(times.get(position).getLine() + "");
                holder.dest.setText(times.get(position).getDestination());

                // method comprenant parsing & formatting

                DateTimeZone timeZone = DateTimeZone.forID("America/Montreal");
                // Both timestamps must match this pattern, or parseDateTime throws
                // IllegalArgumentException.
                DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(timeZone);
                // The device's wall-clock time is printed in its default zone and parsed back as
                // Montreal time, so now and next are compared as two clock readings in one zone.
                final DateTime now = format.parseDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));

                final DateTime next = format.parseDateTime(times.get(position).getNext());
                final Period period = new Period(now, next);

                // Only hours, minutes and seconds are printed, zero fields are dropped unless all
                // are zero, and any days in the period don't appear: now 12:00:00 and next
                // 13:05:30 on the same day gives "1 h 5 mn 30 secs", next 12:05:00 gives "5 mn".
                PeriodFormatter formatter = new PeriodFormatterBuilder()
                        .appendHours()
                        .appendSuffix(" h", " h")
                        .appendSeparator(" ")
                        .appendMinutes()
                        .appendSuffix(" mn", " mn")
                        .appendSeparator(" ")
                        .appendSeconds()
                        .appendSuffix(" sec", " secs")
                        .toFormatter();

                String periodString = formatter.print(period);

                holder.nxt.setText(periodString);

            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == EMPTY_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view_times, parent, false);
            holder = new ViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(rowLayout, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    public void refill(List<BTimes> list) {
        times.clear();
        times.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.bus_number)
        protected TextView line;

        @Nullable
        @BindView(R.id.destination)
        protected TextView dest;

        @Nullable
        @BindView(R.id.next)
        protected TextView nxt;

        @Nullable
        @BindView(R.id.after)
        protected TextView aft;


        @Nullable @BindView(R.id.next_m2) protected TextView next_m2;
        @Nullable @BindView(R.id.after_m2) protected TextView after_m2;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
