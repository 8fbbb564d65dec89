/*
 * Shows Times entries in a RecyclerView, each row giving the route, the name and the time left
 * until the entry's passing time, or one placeholder row from empty_view_times when the list is
 * empty. Entries stay in the order given; add appends and refill replaces the contents, both
 * redrawing every row. The count, view type and holder creation work together so that an empty
 * list yields exactly one placeholder row, which binding leaves untouched.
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
import com.taldaria.model.Times;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class TimesAdapter2 extends RecyclerView.Adapter<TimesAdapter2.ViewHolder> {
    /**
     * Declared as List, so add and refill need the list given to the constructor to support add
     * and clear; it is kept by reference, not copied.
     */
    private List<Times> times = new ArrayList<>();
    private int rowLayout;
    private Context context;
    private Typeface tf;
    private static final int EMPTY_VIEW = 10;

    public TimesAdapter2(Context context, int rowLayout) {
        this.rowLayout = rowLayout;
        this.context = context;
        this.times = new ArrayList<>();
    }

    /**
     * No sorting happens here; rows follow the list's own order.
     */
    public TimesAdapter2(Context context, int rowLayout, List<Times> times) {
        this.times = times;
        this.context = context;
        this.rowLayout = rowLayout;
    }

    public void add(Times time) {
        times.add(time);
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return times.size() > 0 ? times.size() : 1;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list every position gets EMPTY_VIEW; otherwise the inherited type, 0, is
        // used.
        return times.size() == 0 ? EMPTY_VIEW : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // getItemCount returns at least 1, so only the inner check keeps the placeholder row from
        // being bound.
        if (getItemCount() > 0) {
            if (times.size() > 0) {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/KlavikaRegular-TF.otf");
                holder.line.setTypeface(tf);
                holder.dest.setTypeface(tf);
                holder.nxt.setTypeface(tf);
                holder.aft.setTypeface(tf);

                holder.line.setText(times.get(position).getRoute());
                holder.dest.setText(times.get(position).getName());


                DateTimeZone timeZone = DateTimeZone.forID("America/Montreal");
                DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(timeZone);
                // Current device time is formatted in the default zone and reparsed as Montreal
                // time, so both ends of the period are wall-clock readings in one zone.
                final DateTime now = format.parseDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));

                // getPassing_time must have the yyyy-MM-dd HH:mm:ss form, or parseDateTime throws
                // IllegalArgumentException.
                final DateTime next = format.parseDateTime(times.get(position).getPassing_time());
                final Period period = new Period(now, next);

                // A period of 2 h 0 mn 45 s prints as "2 h 45 secs", one of exactly 1 second as "1
                // sec" with the singular suffix; days and larger units aren't printed.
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

    /**
     * Clears before copying, so the rows show exactly the new list.
     */
    public void refill(List<Times> list) {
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
