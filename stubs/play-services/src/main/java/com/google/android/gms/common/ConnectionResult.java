/* Stand-in for Play services (see stubs/play-services/pom.xml): the result codes of a check. */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
