/*
 * Checks whether Google Play services can be used on the device and, when the problem is one the
 * user can fix, shows Google's error dialog.
 */
package com.taldaria.util;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtils {
    /**
     * The request code under which a resolution started from the dialog reports back to the
     * activity's onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * True when Google Play services are there; on a user-resolvable error their dialog is shown.
     */
    public static boolean checkGooglePlaySevices(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(result)) {
                availability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            // False is returned even when the dialog is shown, so a fix made through it shows up
            // only on a later check.
            return false;
        }
        return true;
    }
}
