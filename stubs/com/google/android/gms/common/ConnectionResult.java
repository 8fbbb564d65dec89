/* Stand-in for Google Play services (not served for support-library apps, and needing the Play services app
 * that Robolectric lacks): only the members this project calls. See README. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The stand-in has no resolution screens. */
    public boolean hasResolution() {
        return false;
    }

    /**
     * Always throws here; Play services starts the resolution when there is one.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
    }
}
