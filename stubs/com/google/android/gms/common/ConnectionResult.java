// Stand-in for the Google Play services base client library (com.google.android.gms:play-services-base).
package com.google.android.gms.common;

/** Result codes of a Google Play services availability check. */
public final class ConnectionResult {

    /** Google Play services is installed and usable. */
    public static final int SUCCESS = 0;
    /** Google Play services is not installed on the device. */
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
