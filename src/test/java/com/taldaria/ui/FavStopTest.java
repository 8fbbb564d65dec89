/*
 * Tests the favourites screen and FavStopDB. The first test adds, selects, edits and deletes
 * favourites through the screen's dialogs. It checks the spinner, the times list built from the
 * schedule, and the red snackbar. The second test calls FavStopDB directly. The third points the
 * bus URL at a local server that answers "{}" and checks that the list gets no adapter. fillDialog
 * and findEditTexts drive the add and edit dialogs by finding their text fields in view order.
 */
package com.taldaria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taldaria.adapter.TimesAdapter;
import com.taldaria.com.AppController;
import com.taldaria.com.MainActivity;
import com.taldaria.com.R;
import com.taldaria.com.StandIns;
import com.taldaria.database.FavStopDB;
import com.taldaria.model.Stop;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FavStopTest extends StandIns {

    @Test
    public void favouritesAreAddedSelectedEditedAndDeleted() throws Exception {
        // This gives stop 2001 one call, route 2 to Barrydowne, which useSchedule stamps twelve
        // minutes after now.
        useSchedule("2001,2,Barrydowne,12");
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_favourites);
        ShadowLooper.idleMainLooper();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner0);

        // Each fillDialog adds one favourite in order, so Home is at position 0 and Work at
        // position 1.
        fillDialog(activity, R.id.add_item, "Home", "1000");
        fillDialog(activity, R.id.add_item, "Work", "2001");
        assertEquals(2, spinner.getCount());

        // Selecting Work shows its stop number and starts loading its times.
        spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2001", ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The test waits for a TimesAdapter holding the one schedule line of stop 2001. Only the
        // start of the row is checked, because the rest depends on the clock.
        waitFor(() -> list.getAdapter() instanceof TimesAdapter && list.getAdapter().getItemCount() == 1);
        assertTrue(rows(list).get(0).startsWith("2|Barrydowne|"));

        // Edit applies to the selected favourite at position 1, replacing both its name and its
        // stop.
        fillDialog(activity, R.id.edit_item, "Office", "2002");
        assertEquals("Office", spinner.getItemAtPosition(1).toString());
        assertEquals("2002", ((Stop) spinner.getItemAtPosition(1)).getStop());

        // Home is selected so that delete removes it, leaving Office alone in the spinner.
        spinner.setSelection(0);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.delete_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, spinner.getCount());
        assertEquals("Office", spinner.getItemAtPosition(0).toString());
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Stop 1000 deleted", snackbar.getText().toString());
        // The snackbar's text view sits two levels below the view whose background is a
        // ColorDrawable set to red.
        assertEquals(Color.RED, ((ColorDrawable) ((View) snackbar.getParent().getParent()).getBackground()).getColor());
    }

    @Test
    public void updateAndDeleteActOnlyOnTheRowsOfTheGivenStop() {
        FavStopDB db = new FavStopDB(RuntimeEnvironment.getApplication());
        db.addStop(new Stop("Home", "1000"));
        db.addStop(new Stop("Gym", "1000"));
        db.addStop(new Stop("Work", "2001"));

        // updateStp matches rows by stop and returns how many it changed: both rows of stop 1000
        // change, while the unknown stop changes none.
        assertEquals(2, db.updateStp(new String[]{"1000"}, "Home again", "1001"));
        assertEquals(0, db.updateStp(new String[]{"9999"}, "Nobody", "9"));
        db.deleteStop("2001");
        // Deleting with a null stop must leave both remaining rows in place, as the final list
        // shows.
        db.deleteStop(null);

        List<String> left = new ArrayList<>();
        for (Stop stop : db.getAllStops()) {
            left.add(stop.getName() + "/" + stop.getStop());
        }
        assertEquals("[Home again/1001, Home again/1001]", left.toString());
    }

    @Test
    public void anAnswerWithoutAStopLeavesTheListAsItWas() throws Exception {
        // A one-element array lets the handler lambda record the request, since a captured local
        // must be effectively final.
        final boolean[] served = new boolean[1];
        HttpServer noStop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noStop.createContext("/", exchange -> {
            // The declared length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes("UTF-8"));
            exchange.close();
            served[0] = true;
        });
        noStop.start();
        try {
            MainActivity activity = start();
            // This overrides the URL that the base class's @Before set, after start, so the
            // screen's request goes to noStop.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString(AppController.MYBUS_URL, "http://127.0.0.1:" + noStop.getAddress().getPort()).commit();
            shadowOf(activity).clickMenuItem(R.id.menu_favourites);
            ShadowLooper.idleMainLooper();
            fillDialog(activity, R.id.add_item, "Nowhere", "9999");
            waitFor(() -> served[0]);
            // After the answer, twenty more 25 ms idles (about half a second) let any posted
            // result apply before the list is checked.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertNull(((RecyclerView) activity.findViewById(R.id.list)).getAdapter());
        } finally {
            // The extra server is stopped even when an assertion fails, so it does not outlive the
            // test.
            noStop.stop(0);
        }
    }

    /** Taps the button, types the name and stop into its dialog and saves. */
    private static void fillDialog(MainActivity activity, int button, String name, String stop) {
        activity.findViewById(button).performClick();
        // The dialog is taken as the latest one shown, so the button click must open it before
        // this line.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        findEditTexts(dialog.getWindow().getDecorView(), fields);
        // The fields are in depth-first view order, first the name and then the stop; reordering
        // the dialog's layout would swap them.
        fields.get(0).setText(name);
        fields.get(1).setText(stop);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A depth-first walk that collects EditTexts in layout order and descends only into
     * ViewGroups.
     */
    private static void findEditTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findEditTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
