package com.taldaria.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.taldaria.adapter.StopAdapter;
import com.taldaria.adapter.TimesAdapter;
import com.taldaria.com.AppController;
import com.taldaria.com.R;
import com.taldaria.database.FavStopDB;
import com.taldaria.model.BTimes;
import com.taldaria.model.Stop;
import com.taldaria.util.TimeElapseUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;
import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user keep favourite stops in FavStopDB, pick one from the spinner and see its upcoming
 * bus calls.
 */
public class FavStop extends Fragment implements View.OnClickListener {
    static final String AD_PREF = "Ads_preferences";
    private static final String TAG = FavStop.class.getSimpleName();
    @BindView(R.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.spinner0)
    protected Spinner sp;
    @BindView(R.id.menu)
    protected FloatingActionsMenu menu;
    @BindView(R.id.add_item)
    protected FloatingActionButton newFav;
    @BindView(R.id.edit_item)
    protected FloatingActionButton btnedit;
    @BindView(R.id.delete_item)
    protected FloatingActionButton delete;
    @BindView(R.id.text1)
    protected TextView text;
    @BindView(R.id.linear_layout)
    protected RelativeLayout content;
    private Stop st = new Stop();
    private FavStopDB db;
    private ArrayList<BTimes> times;
    private TimesAdapter mAdapter;
    /**
     * Stop value of the spinner item selected last; edit and delete act on it, and it is null
     * until a selection.
     */
    private String selectedStop;
    /**
     * Name of the selected stop, filled into the edit dialog.
     */
    private String selectedName;
    private TimeElapseUtils timeElapseUtils;

    /**
     * Replaces the list at once and fills it only when the request succeeds, so a failed call
     * leaves the old adapter on screen.
     */
    private void loadBusTimes(String stop) {
        final String label = "Old Favorites";
        TimeElapseUtils.TimeTrack timeTrack = new TimeElapseUtils.TimeTrack(TimeUnit.MILLISECONDS, "Async Time",
                "load", label);

        timeElapseUtils.trackStart(label, timeTrack);

        // Each request fills its own list, so answers of overlapping requests don't mix.
        final ArrayList<BTimes> times = new ArrayList<BTimes>();


        // The stop value is encoded into the URL path.
        Ion.with(getActivity()).load(AppController.getSetting(AppController.MYBUS_URL, R.string.mybus_url) + "/api/v2/stops/" +
                Uri.encode(stop) + "?auth_token=YOUR_AUTH_TOKEN")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject response) {
                        // A failed request (non-null e) or an answer without a stop is ignored, and
                        // the list stays as it was.
                        if (e == null && response.has("stop")) {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault());
                            // Z in this pattern accepts RFC 822 offsets like -0400; an offset
                            // written with a colon makes parse throw ParseException.
                            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" +
                                    ".SSSZ", Locale.getDefault());

                            try {
                                // Expects response.stop.calls to be an array.
                                JsonArray route = ((JsonObject) response.get("stop")).getAsJsonArray
                                        ("calls");
                                // Each call is re-parsed with org.json so getString and
                                // getJSONObject throw on missing keys.
                                for (int i = 0; i < route.size(); i++) {
                                    JSONObject call = new JSONObject(route.get(i).toString());

                                    // The passing time is parsed and re-formatted to "yyyy-MM-dd
                                    // HH:mm:ss" in the default time zone, so the shown time
                                    // depends on the device.
                                    BTimes busTime = new BTimes(
                                            call.getString("route"),
                                            call.getJSONObject("destination").getString("name"),
                                            sdf.format(originalFormat.parse(call.getString
                                                    ("passing_time"))), "");

                                    // Calls heading to the transit terminal are left out
                                    if (!busTime.getDestination().contains("Transit Terminal")) {
                                        times.add(busTime);
                                    }
                                }

                                // Runs on the callback thread and uses getActivity(), which is
                                // null if the fragment was detached before the response arrived.
                                mAdapter = new TimesAdapter(getActivity(), R.layout
                                        .row_times, times);
                                mRecyclerView.setAdapter(mAdapter);
                                timeElapseUtils.trackStop(label);


                            } catch (JSONException e1) {
                                // One bad entry aborts the loop, and the adapter is not replaced.
                                e1.printStackTrace();
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * db is created in onStart, so calling this before onStart fails on null.
     */
    private void loadSpinnerData() {
        // Spinner Drop down elements
        ArrayList<Stop> lables = db.getAllStops();

        StopAdapter mSpinnerAdapter = new StopAdapter(getActivity(), android.R.layout
                .simple_spinner_item, lables);

        // attaching data adapter to spinner
        sp.setAdapter(mSpinnerAdapter);
    }

    /**
     * A method to create a Dialog box with two text fields for saving a new stop
     *
     * @return : Dialog Box with text fields
     */
    public Dialog CreateDialogBox() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL); // 1 is for vertical orientation
        final EditText input1 = new EditText(getActivity());
        input1.setHint(R.string.sav_stp); // specify the hint
        final EditText input2 = new EditText(getActivity());
        input2.setHint(R.string.sav_nm); // specify the hint
        ll.addView(input1); // add one textbox to alert dialog
        ll.addView(input2); // another textbox to alert dialog
        alert.setView(ll); // set the layout of the dialog
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle(R.string.sav_stops);

        // Reuses the single st field, so every save hands the same Stop object to addStop.
        alert.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String s = input1.getText().toString();
                String n = input2.getText().toString();

                // The first field is saved as the name and the second as the stop, the same order
                // loadSpinnerData uses to read them back.
                st.setName(s);
                st.setStop(n);
                db.addStop(st); // add values to the database

                loadSpinnerData(); // add the added values to the spinner


            }

        }); // click ok to add the stop to the database
        alert.setNegativeButton(R.string.cancel_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        return alert.create();
    }

    /**
     * A method to create a Dialog box with two text fields for editing the selected stop
     *
     * @return : Dialog Box with text fields
     */
    public Dialog CreateEditDialogBox() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL); // 1 is for vertical orientation
        final EditText input1 = new EditText(getActivity());
        input1.setHint(R.string.sav_stp); // specify the hint
        final EditText input2 = new EditText(getActivity());
        input2.setHint(R.string.sav_nm); // specify the hint
        ll.addView(input1); // add one textbox to alert dialog
        ll.addView(input2); // another textbox to alert dialog
        alert.setView(ll); // set the layout of the dialog

        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle(R.string.edit);
        // Pre-fills the name field with selectedName and the stop field with selectedStop, the
        // selection made last in the spinner.
        input2.setText(selectedStop);
        input1.setText(selectedName);


        alert.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String s = input1.getText().toString();
                String n = input2.getText().toString();

                // Rows to update are matched by the old stop value selectedStop, and the new values
                // are given in name, stop order.
                String[] where = {selectedStop};
                db.updateStp(where, s, n);

                loadSpinnerData();
            }

        }); // click ok to save the changes made
        alert.setNegativeButton(R.string.cancel_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        return alert.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_item:
                CreateDialogBox().show();
                break;

            case R.id.edit_item:
                CreateEditDialogBox().show();
                break;

            case R.id.delete_item:
                // Deleting with no selection passes null to deleteStop, and the snackbar then
                // shows "null".
                db.deleteStop(selectedStop);
                loadSpinnerData();
                String msg = String.format(getString(R.string.deleted_stop), selectedStop);
                final Snackbar snackbar = Snackbar.make(content, msg, Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(Color.RED);

                snackbar.show();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fragment has options menu
        setHasOptionsMenu(true);
        // Retained instance keeps fields like selectedStop, selectedName and db alive across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Repeats the call made in onCreate; it has no further effect.
        setHasOptionsMenu(true);
        timeElapseUtils = TimeElapseUtils.getInstance(getActivity());
        final View view = inflater.inflate(R.layout.fav_stop, container, false);
        ButterKnife.bind(this, view);

        newFav.setOnClickListener(this);
        btnedit.setOnClickListener(this);
        delete.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();


        // Done in onStart, not onCreateView, so it runs again on every start; views must already
        // be bound.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A new FavStopDB is created on every start and replaces the previous one.
        db = new FavStopDB(getActivity());

        // Tracking
        ((AppController) AppController.getContext()).sendBothAnalyticsScreen("Old Favorites");

        loadSpinnerData();

        // Reloading the spinner can select an item, which calls loadBusTimes and starts a new
        // network request.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                // The cast assumes the StopAdapter holds only Stop items.
                Stop itm = (Stop) parent.getItemAtPosition(position);

                // Showing selected spinner item
                String item = itm.getStop();
                selectedStop = item;
                selectedName = itm.getName();

                text.setText(item);

                loadBusTimes(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
