/* Stand-in for Google Play services (not served for support-library apps, and needing the Play services app
 * that Robolectric lacks): only the members this project calls. See README. */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
