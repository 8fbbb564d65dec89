/* Stand-in for Google Play services (not served for support-library apps, and needing the Play services app
 * that Robolectric lacks): only the members this project calls. See README. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/** Hands on the fixes of the platform LocationManager's GPS provider. */
public final class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only GPS fixes, at request.interval; priority and fastestInterval are ignored, unlike
        // the fused provider.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, forwarder,
                Looper.getMainLooper());
        client.addForwarder(listener, forwarder);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        client.removeForwarder(listener);
    }
}
