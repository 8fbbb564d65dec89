/*
 * Backs an expandable list of favourite stops. Each group is a StopFav showing its name and its
 * stop code in parentheses. Each child is one entry of that StopFav's getStops() list, showing its
 * line and a countdown to its next departure. The countdown reads the device clock as text and
 * parses it in the America/Montreal zone, then measures the period to the entry's getNext()
 * string. swapItems replaces the whole backing list and refreshes the view.
 */
package com.taldaria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.ui.StopFav;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class FavArrayAdapter extends BaseExpandableListAdapter {
    ArrayList<StopFav> stops = new ArrayList<StopFav>();
    Context context;
    LayoutInflater inflater;
    private Typeface tf;

    public FavArrayAdapter(Context context, ArrayList<StopFav> stops) {
        this.stops = stops;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Group position picks the StopFav and child position picks an entry inside its getStops()
        // list.
        return stops.get(groupPosition).getStops().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // All ids are 0, which is consistent with hasStableIds returning false.
        return 0;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new row gets an empty holder stored as its tag, and a recycled row gets its holder
        // back from the tag. Either way the views are looked up again below.
        if (view == null) {
            view = inflater.inflate(R.layout.row_fav_child, parent, false);

            holder = new ViewHolder();

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        // The font is loaded from assets again on each call and stored in the shared field tf.
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/KlavikaRegular-TF.otf");

        holder.bus_number = (TextView) view.findViewById(R.id.bus_line);
        holder.next = (TextView) view.findViewById(R.id.next);
        holder.after = (TextView) view.findViewById(R.id.after);

        holder.bus_number.setTypeface(tf);
        holder.next.setTypeface(tf);
        holder.after.setTypeface(tf);

        holder.bus_number.setText(stops.get(groupPosition).getStops().get(childPosition).getLine());
        DateTimeZone timeZone = DateTimeZone.forID("America/Montreal");
        // getNext() must return text in exactly this pattern, or parseDateTime throws.
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(timeZone);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        // The device's local wall-clock time is formatted as text and then read back as Montreal
        // time. Both instants are read in the same zone, so the period compares wall clocks; for
        // example, device 14:00:00 and next bus 14:05:30 give 5 minutes 30 seconds.
        String currentDateandTime = sdf.format(new Date());
        DateTime now = dtf.parseDateTime(currentDateandTime);
        DateTime bus = dtf.parseDateTime(stops.get(groupPosition).getStops().get(childPosition).getNext());

        // If the departure is earlier than now, the period's fields come out negative.
        Period dura = new Period(now, bus);

        // By default Joda prints zero-valued fields only when every field is zero, so 0 h, 5 mn,
        // 30 s prints as "5 mn 30 secs". Separators appear only between printed fields, and
        // seconds use " sec" for 1 and " secs" otherwise.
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
        String elapsed = formatter.print(dura);
        holder.next.setText(elapsed);
        return view;
    }

    public int getChildrenCount(int groupPosition) {
        // Counts how many children the group has, which limits the valid child positions above.
        return stops.get(groupPosition).getStops().size();
    }

    public Object getGroup(int groupPosition) {
        return stops.get(groupPosition);
    }

    public int getGroupCount() {
        return stops.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        HeaderViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_fav, parent, false);

            holder = new HeaderViewHolder();

            view.setTag(holder);
        } else {

            holder = (HeaderViewHolder) view.getTag();
        }
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/KlavikaRegular-TF.otf");

        holder.name = (TextView) view.findViewById(R.id.name);

        holder.code = (TextView) view.findViewById(R.id.code);

        // The name colour is set again on each bind, so a recycled row keeps the same colour.
        holder.name.setTextColor(context.getResources().getColor(R.color.text_main_color));
        holder.name.setTypeface(tf);
        holder.code.setTypeface(tf);
        holder.name.setText(stops.get(groupPosition).getName());
        // A stop value of 52 shows as "(52)".
        holder.code.setText("(" + stops.get(groupPosition).getStop() + ")");
        return view;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so tapping a row selects nothing.
        return false;
    }

    public class ViewHolder {
        TextView bus_number;
        TextView next;
        TextView after;

    }

    public class HeaderViewHolder {
        TextView name;
        TextView code;
    }
    /**
     * Adds nothing beyond the base notification.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up on the next
     * refresh.
     */
    public void swapItems(ArrayList<StopFav> sf) {
        this.stops = sf;
        notifyDataSetChanged();
    }
}
