/*
 * Backs a RecyclerView over a list of Routes. The list sets the row count and, when empty,
 * switches to a single placeholder row inflated from empty_view_times. Binding clears the time
 * text on every row, so no route data is displayed.
 */
package com.taldaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.gtfs.Routes;

import java.util.ArrayList;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {
    private static final int EMPTY_VIEW = 10;
    LayoutInflater inflater;
    ArrayList<Routes> rtes = new ArrayList<Routes>();
    Context context;
    private int rowLayout;

    public RouteAdapter(Context context, int rowLayout, ArrayList<Routes> routes) {
        this.rtes = routes;
        this.context = context;
        this.rowLayout = rowLayout;
    }
    public int getItemCount() {
        // An empty list still reports 1 so that the placeholder row is drawn; for example, five
        // routes give 5.
        return (rtes.size() > 0 ? rtes.size() : 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder type is used only when the list is empty, and all other rows share the
        // base type.
        return (rtes.size() == 0 ? EMPTY_VIEW : super.getItemViewType(position));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The position is ignored; each bound row gets an empty time text.
        viewHolder.time.setText("");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder vh;
        // EMPTY_VIEW selects the placeholder layout, and any other type inflates the
        // caller-supplied rowLayout.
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
            // The time view is looked up once, at creation, and reused by every later bind.
            time = (TextView)view.findViewById(R.id.time);
        }
    }
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
