/*
 * Prints the EULA text, agrees to it, and submits stop 1000 in the search view. It then waits for
 * the list to get an adapter and prints the tab titles, the rows of the times list, and the rows
 * of any SchoolBus page in the activity's fragment manager. The only assertion is the one inside
 * waitFor.
 */
package com.taldaria.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example of the README: launches MainActivity under Robolectric, with the stand-in server
 * running on the sample data of stubs/standin/server and the settings pointed at it, and prints what
 * the screen shows. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends StandIns {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's decor view holds its title, message and buttons, so print flattens all of
        // their texts.
        print("EULA", eula.getWindow().getDecorView());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("1000", true);
        // waitFor polls up to 200 times at 25 ms each, so the test fails after about five seconds
        // if no adapter is set.
        waitFor(() -> list.getAdapter() != null);
        // An adapter can be set before later posted work has run, so a fixed pause and one more
        // idle come before the rows are read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("==== Tabs: " + texts(activity.findViewById(R.id.sliding_tabs)) + " ====");
        System.out.println("Times tab, stop 1000:");
        // rows lays the list out in a 1000 by 5000 box, so only rows that fit in that height are
        // printed.
        for (String row : rows(list)) System.out.println("  " + row);
        // Only pages that the activity's own fragment manager lists are checked; the type test
        // skips every other fragment.
        for (android.support.v4.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.taldaria.ui.SchoolBus) {
                System.out.println("School bus tab:");
                for (String row : rows((RecyclerView) page.getView())) System.out.println("  " + row);
            }
        }
    }

    /**
     * texts joins every text view with '|', so splitting on '|' gives one line per text view.
     * Empty texts are dropped, and a text that itself contains '|' would be split across lines.
     */
    private static void print(String title, View view) {
        System.out.println("==== " + title + " ====");
        for (String line : texts(view).split("\\|")) {
            if (!line.isEmpty()) System.out.println(line);
        }
    }
}
