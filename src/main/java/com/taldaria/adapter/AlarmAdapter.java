/*
 * Displays alarms in a RecyclerView, one row per alarm showing its time, using a row layout the
 * caller supplies. An empty list still yields one placeholder row: getItemCount reports 1,
 * getItemViewType returns EMPTY_VIEW, onCreateViewHolder then inflates empty_view_times, and
 * onBindViewHolder leaves that row unbound.
 */
package com.taldaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.model.Alarm;

import java.util.ArrayList;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {
    private static final int EMPTY_VIEW = 10;
    LayoutInflater inflater;
    ArrayList<Alarm> alarm = new ArrayList<Alarm>();
    Context context;
    private int rowLayout;

    public AlarmAdapter(Context context, int rowLayout, ArrayList<Alarm> alr) {
        this.alarm = alr;
        this.context = context;
        this.rowLayout = rowLayout;
    }
    public int getItemCount() {
        // Three alarms give 3; zero alarms give 1, the placeholder row.
        return (alarm.size() > 0 ? alarm.size() : 1);
    }

    @Override
    public long getItemId(int position) {
        // All items share id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // EMPTY_VIEW only has to differ from the base type that super returns, 0 unless
        // overridden, so onCreateViewHolder can tell the two layouts apart.
        return (alarm.size() == 0 ? EMPTY_VIEW : super.getItemViewType(position));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The single empty-view row has no alarm to show
        if (alarm.size() == 0) {
            return;
        }
        // Hours and minutes are joined as plain values with no zero padding, so 9 and 5 show as
        // 9:5.
        viewHolder.time.setText(alarm.get(i).getTime().getHours()+":"+alarm.get(i).getTime().getMinutes());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder vh;
        // The type check picks the layout; both branches use the same holder class.
        if (i == EMPTY_VIEW) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_view_times, viewGroup, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView line;

        public ViewHolder(View view) {
            super(view);
            // Only the time view is looked up; line stays unset.
            time = (TextView)view.findViewById(R.id.time);
        }
    }
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
