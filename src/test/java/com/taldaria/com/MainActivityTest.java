/*
 * Drives MainActivity under Robolectric, with the HTTP server and settings that the StandIns base
 * class prepares before each test. The first test agrees to the EULA dialog and then clicks each
 * navigation menu entry in turn. After each click it checks which fragment fills the container,
 * that the map view is visible only for the map screen, and that exactly two fragments are added
 * to the activity's manager. It then launches a second activity and checks that no new dialog
 * appeared. The second test declines the EULA and expects the activity to finish.
 */
package com.taldaria.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taldaria.ui.BusRoutes;
import com.taldaria.ui.FavStop;
import com.taldaria.ui.SlidingTabsFragment;
import com.taldaria.ui.StoreFragment;
import com.taldaria.ui.SudMapView;
import com.taldaria.ui.TimesDowntown;
import com.taldaria.ui.TripsTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandIns {

    @Test
    public void eulaAgreedOnceThenTabsAndEachMenuEntryOpensItsScreen() {
        // setup() drives the activity through create, start and resume, so the EULA dialog must
        // already be showing when it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects may be posted to the main looper, so idling runs them before the
        // dialog and the container are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(eula.isShowing());
        assertTrue(screen(activity) instanceof SlidingTabsFragment);
        // The map view stays in the layout while the tabs are shown, just hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.map).getVisibility());

        // entries and screens are parallel arrays: entry i must open screens[i]. The last entry
        // returns to the tabs, so the loop ends on the screen it began with.
        int[] entries = {R.id.menu_downtown, R.id.menu_favourites, R.id.menu_map, R.id.menu_store,
                R.id.menu_routes, R.id.menu_trips, R.id.menu_times};
        Class<?>[] screens = {TimesDowntown.class, FavStop.class, SudMapView.class, StoreFragment.class,
                BusRoutes.class, TripsTabsFragment.class, SlidingTabsFragment.class};
        for (int i = 0; i < entries.length; i++) {
            shadowOf(activity).clickMenuItem(entries[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], screen(activity).getClass());
            // Both sides are true only for the map entry. For menu_map the class matches
            // SudMapView and the map is VISIBLE; for every other entry both sides are false.
            assertEquals(screens[i] == SudMapView.class, activity.findViewById(R.id.map).getVisibility() == View.VISIBLE);
            // the tabs' pages belong to their tab host and go with it: the activity holds the map and the screen
            int added = 0;
            // getFragments can hold null slots, so nulls are skipped along with fragments that are
            // no longer added.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                added += fragment != null && fragment.isAdded() ? 1 : 0;
            }
            // The count is taken after every switch, so a replaced screen that stayed added would
            // push it above two.
            assertEquals(2, added);
        }

        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is still the first EULA, so the second launch showed no dialog of its
        // own.
        assertSame(eula, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void disagreeClosesTheActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the negative button's handler run before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns whichever fragment now occupies R.id.container, or null if it is empty.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
