// Stand-in for the Google Play services location client library (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

/** Parameters of a location update request: a priority and an update interval. */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private int priority = PRIORITY_HIGH_ACCURACY;
    private long intervalMillis = 60_000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** @param millis desired time between updates, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        this.intervalMillis = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return intervalMillis;
    }
}
