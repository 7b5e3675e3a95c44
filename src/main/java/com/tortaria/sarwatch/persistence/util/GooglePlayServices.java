/*
 * Reports whether Google Play services can be used on this device, and logs a debug message when
 * they cannot.
 */
package com.tortaria.sarwatch.persistence.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServices {

  private static final String TAG = "GooglePlayServices";

  public static boolean checkPlayServicesAvailable(Context context)
  {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    // Any result other than SUCCESS, such as a missing, outdated or disabled install, counts as
    // unavailable.
    boolean googleServicesArePresent = apiAvailability.isGooglePlayServicesAvailable(context) ==  ConnectionResult.SUCCESS;
    if (!googleServicesArePresent) {
      Log.d(TAG, "checkPlayServicesAvailable:  cannot use Google Play Services.");

    }

    return googleServicesArePresent;
  }


}
