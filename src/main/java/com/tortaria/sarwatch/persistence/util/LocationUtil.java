/*
 * Formats a location as one comma-separated latitude, longitude and altitude string.
 */
package com.tortaria.sarwatch.persistence.util;

import android.location.Location;
import android.util.Log;

public class LocationUtil {

  private static final String TAG = "LocationUtil";

  public static String getLocationAsString(Location location) {
    Log.d(TAG, "getLocationAsString: " );
    // A fix without altitude gets -1 in the third field, and a null location returns "-1" alone.
    double altitude = -1;
    String latlon = "-1";
    if (location != null) {
      if (location.hasAltitude()) {
        altitude = location.getAltitude();
      }
      latlon = location.getLatitude() + "," + location.getLongitude() + "," + altitude;
    }
    return latlon;
  }
}
