/*
 * Shows a list of SchoolBTimes in a RecyclerView, one row per entry, or one placeholder row from
 * empty_view_bus_times when the list has no entries. getItemCount, getItemViewType and
 * onCreateViewHolder handle that case together: with no entries the count is 1, the type is
 * EMPTY_VIEW and the placeholder layout is inflated, while onBindViewHolder leaves that row
 * unbound. refill swaps the contents and redraws every row.
 */
package com.taldaria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.model.SchoolBTimes;
import com.taldaria.util.TimeAgo;

import java.util.ArrayList;
import java.util.List;

public class SchoolTimesAdapter extends RecyclerView.Adapter<SchoolTimesAdapter.ViewHolder> {
    /**
     * Starts empty so the context-only constructor still has a list to count; the three-argument
     * constructor replaces it with the caller's list, kept by reference, so refill clears and
     * refills that same list.
     */
    private ArrayList<SchoolBTimes> times = new ArrayList<>();
    private int rowLayout;
    private Context context;
    private Typeface tf;
    /**
     * Returned only for an empty list; it just has to differ from the 0 that super.getItemViewType
     * returns for real rows.
     */
    private static final int EMPTY_VIEW = 10;

    public SchoolTimesAdapter(Context context) {
        this.context = context;
    }

    public SchoolTimesAdapter(Context context, int rowLayout, ArrayList<SchoolBTimes> times) {
        this.times = times;
        this.context = context;
        this.rowLayout = rowLayout;
    }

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
    public void onBindViewHolder(SchoolTimesAdapter.ViewHolder holder, final int position) {

        // This check always passes because getItemCount returns at least 1; the inner size check
        // is what keeps the placeholder row from being bound.
        if (getItemCount() > 0) {
            if (times.size() > 0) {
                // The Rosario font is loaded from assets again on every bind and stored in tf,
                // then applied only to the line number.
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/Rosario-Regular.ttf");

                // Appending an empty string turns whatever getLine returns into text for setText.
                holder.line.setText(times.get(position).getLine() + "");
                holder.line.setTypeface(tf);
                holder.dest.setText(times.get(position).getafSchool());
                holder.nxt.setText(times.get(position).getdelay());
                holder.aft.setText(times.get(position).getOperator());
                // The stored date string goes through TimeAgo.stringToDate, then
                // TimeAgo.getTimeAgo with the context, and that text fills the date view.
                holder.date.setText(TimeAgo.getTimeAgo(TimeAgo.stringToDate(times.get(position).getDate()), context));

            }
        }

    }

    @Override
    public SchoolTimesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SchoolTimesAdapter.ViewHolder holder;
        if (viewType == EMPTY_VIEW) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view_bus_times, parent, false);
            holder = new SchoolTimesAdapter.ViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(rowLayout, parent, false);
            holder = new SchoolTimesAdapter.ViewHolder(view);
        }
        return holder;
    }

    public void refill(List<SchoolBTimes> list) {
        times.clear();
        times.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView line, dest, nxt, aft, date;

        public ViewHolder(View view) {
            super(view);
            line = (TextView) view.findViewById(R.id.bus_number);
            dest = (TextView) view.findViewById(R.id.destination);
            nxt = (TextView) view.findViewById(R.id.next);
            aft = (TextView) view.findViewById(R.id.after);
            date = (TextView) view.findViewById(R.id.date);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
