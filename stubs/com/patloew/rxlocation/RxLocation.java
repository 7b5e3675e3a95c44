// Stand-in for the RxLocation library (com.patloew.rxlocation), on Android's own LocationManager.
package com.patloew.rxlocation;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/** Entry point for reactive location access; holds the context and an optional default timeout. */
public class RxLocation {

    private static final String TAG = RxLocation.class.getSimpleName();

    private final Context context;
    private final DeviceLocation location;
    /** Default timeout in milliseconds for update streams; negative when none was set. */
    private volatile long timeoutMillis = -1;

    public RxLocation(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.location = new DeviceLocation(this);
    }

    /** Sets the timeout applied to update streams created after this call; zero or less means none. */
    public void setDefaultTimeout(long time, TimeUnit unit) {
        Log.d(TAG, "setDefaultTimeout: " + time + " " + unit);
        timeoutMillis = time > 0 ? unit.toMillis(time) : -1;
    }

    /** @return the location API of this instance. */
    public DeviceLocation location() {
        return location;
    }

    Context getContext() {
        return context;
    }

    long getTimeoutMillis() {
        return timeoutMillis;
    }
}
