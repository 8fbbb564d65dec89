/*
 * Fills a ListView with routes, each row showing the route's short and long name from row_route.
 * On first use of a row its two TextViews are found once and kept in a ViewHolder stored as the
 * row's tag. A recycled row takes them back from the tag, so getView only updates the text.
 */
package com.taldaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.model.Routes;

import java.util.List;

public class RouteArrayAdapter extends BaseAdapter {

    /**
     * Holds the two text views of one row, kept as that row's tag.
     */
    static class ViewHolder{
        public TextView shortname;
        public TextView longname;
    }

    private final Activity context;
    private final List<Routes> routes;

    public RouteArrayAdapter(Activity context,List<Routes> rt){
        this.context = context;
        this.routes = rt;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int i) {
        return routes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // Uses the Activity's own inflater, so rows get the Activity's theme.
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder;
        if(rowView == null){
            rowView = inflater.inflate(R.layout.row_route,parent,false);
            holder = new ViewHolder();
            holder.shortname = (TextView) rowView.findViewById(R.id.route_sname);
            holder.longname = (TextView) rowView.findViewById(R.id.route_lname);
            rowView.setTag(holder);
        }else{
            holder = (ViewHolder) rowView.getTag();
        }
        // Rebinding on every call overwrites whatever a recycled row last showed.
        Routes route = routes.get(position);
        holder.shortname.setText(route.getRoute_short_name());
        holder.longname.setText(route.getRoute_long_name());
        return rowView;
    }
}
