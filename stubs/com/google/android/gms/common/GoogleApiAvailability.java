// Stand-in for the Google Play services base client library (com.google.android.gms:play-services-base).
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/** Tells whether Google Play services is present, by looking its package up in the PackageManager. */
public class GoogleApiAvailability {

    private static final String TAG = GoogleApiAvailability.class.getSimpleName();
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** @return SUCCESS when the com.google.android.gms package is installed, else SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "isGooglePlayServicesAvailable: " + PLAY_SERVICES_PACKAGE + " not installed");
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
