/*
 * Feeds BTimes rows to a list view through BaseAdapter, drawing each from row_map_times with the
 * line and the next two times. Each time value is colored by its content: a digits-only value
 * below 10 or the exact text "Now" turns red, anything else uses title_text_color2, and the
 * matching next_m2 or after_m2 view shows only for digits-only values. The two-argument
 * constructor stores a reordered copy with 501 rows first; refill replaces the contents without
 * reordering.
 */
package com.taldaria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.model.BTimes;

import java.util.ArrayList;
import java.util.List;

public class TimesMapAdapter extends BaseAdapter {

    /**
     * Replaced in the two-argument constructor by the new list that sort builds, so refill changes
     * that copy rather than the caller's list.
     */
    ArrayList<BTimes> times = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    private Typeface tf;

    public TimesMapAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public TimesMapAdapter(Context context, ArrayList<BTimes> times) {
        this.times = sort(times);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view already carries its holder as a tag; a new view gets a fresh holder
        // attached so later calls can reuse it.
        if (view == null) {

            view = inflater.inflate(R.layout.row_map_times, parent, false);

            holder = new ViewHolder();
            view.setTag(holder); // Assign the holder to the view.

        } else {
            holder = (ViewHolder) view.getTag();

        }
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/Rosario-Regular.ttf");

        // The views are looked up again on every call, recycled or not, so the holder's fields
        // always point into the current view.
        holder.line = (TextView) view.findViewById(R.id.bus_number);
        holder.dest = (TextView) view.findViewById(R.id.destination);
        holder.nxt = (TextView) view.findViewById(R.id.next);
        holder.aft = (TextView) view.findViewById(R.id.after);

        holder.line.setText(times.get(position).getLine() + "");

        holder.line.setTypeface(tf);

        holder.nxt.setText(times.get(position).getNext());


        // isDigitsOnly is true for an empty string, so an empty value is left to the other branches.
        if (!TextUtils.isEmpty(times.get(position).getNext()) && TextUtils.isDigitsOnly(times.get(position).getNext())) {
            // The unit view beside the next time is shown only when the value is a number.
            view.findViewById(R.id.next_m2).setVisibility(View.VISIBLE);
            // under 10 minutes the time is shown in red
            if (Integer.parseInt(times.get(position).getNext()) < 10) {
                // "7" parses to 7 and turns red, while "12" takes the title color; "Now" must
                // match the whole string to turn red.
                holder.nxt.setTextColor(Color.RED);
            } else {
                holder.nxt.setTextColor(context.getResources().getColor(R.color.title_text_color2));
            }
        } else if (times.get(position).getNext().matches("Now")) {
            holder.nxt.setTextColor(Color.RED);
            view.findViewById(R.id.next_m2).setVisibility(View.INVISIBLE);
        } else {
            holder.nxt.setTextColor(context.getResources().getColor(R.color.title_text_color2));
            view.findViewById(R.id.next_m2).setVisibility(View.INVISIBLE);
        }


        holder.aft.setText(times.get(position).getAfter());

        // The after value follows the same three cases as the next value, with after_m2 as its
        // unit view.
        if (!TextUtils.isEmpty(times.get(position).getAfter()) && TextUtils.isDigitsOnly(times.get(position).getAfter())) {
            view.findViewById(R.id.after_m2).setVisibility(View.VISIBLE);
            if (Integer.parseInt(times.get(position).getAfter()) < 10) {
                holder.aft.setTextColor(Color.RED);
            } else {
                holder.aft.setTextColor(context.getResources().getColor(R.color.title_text_color2));
            }
        } else if (times.get(position).getAfter().matches("Now")) {
            holder.aft.setTextColor(Color.RED);
            view.findViewById(R.id.after_m2).setVisibility(View.INVISIBLE);
        } else {
            holder.aft.setTextColor(context.getResources().getColor(R.color.title_text_color2));
            view.findViewById(R.id.after_m2).setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public void refill(List<BTimes> list) {
        times.clear();
        times.addAll(list);
        notifyDataSetChanged();
    }

    // puts line 501 first, keeps the order of the rest
    public ArrayList<BTimes> sort(ArrayList<BTimes> times){
        // Each 501 entry is inserted at index 0, so several come out reversed: lines [12, 501a, 7,
        // 501b] become [501b, 501a, 12, 7].
        ArrayList<BTimes> objects = new ArrayList<>();

        for (int i = 0; i < times.size(); i++) {
            if (times.get(i).getLine().matches("501")) {
                objects.add(0, times.get(i));
            }else {
                objects.add(times.get(i));
            }
        }

        return objects;

    }

    /**
     * Tagged onto each row view by getView and refilled there on every call.
     */
    public class ViewHolder {
        TextView line, dest, nxt, aft;
        CheckBox fav;
    }

}
