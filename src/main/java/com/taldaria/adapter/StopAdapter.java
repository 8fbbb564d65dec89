/*
 * Adapts a list of Stop objects for a spinner-style widget, leaving the closed view to
 * ArrayAdapter's default rendering and drawing each drop-down entry itself. Drop-down rows use the
 * row layout, show the stop's code and name in the Klavika font, and reuse convertView when one is
 * passed in.
 */
package com.taldaria.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldaria.com.R;
import com.taldaria.model.Stop;

import java.util.List;

public class StopAdapter extends ArrayAdapter<Stop> {

    /**
     * The list given to the constructor, also handed to the superclass, and read by position in
     * getDropDownView.
     */
    List<Stop> data = null;
    private Activity context;
    private Typeface tf;

    public StopAdapter(Activity context,
                       int resource,
                       List<Stop> objects) {
        super(context, resource, objects);
        this.context = context;
        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/KlavikaRegular-TF.otf");
        if (convertView == null) {

            convertView = context.getLayoutInflater()
                    .inflate(R.layout.row, parent, false);
        }

        Stop stop = data.get(position);

        // A null Stop leaves the new or reused row as it was, and a missing code or name view is
        // skipped on its own.
        if (stop != null) {
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView code = (TextView) convertView.findViewById(R.id.code);

            if (code != null) {
                code.setText(stop.getStop().toString());
                code.setTypeface(tf);
            }
            if (name != null) {
                name.setText(stop.getName().toString());
                name.setTypeface(tf);
            }
        }

        return convertView;
    }
}
