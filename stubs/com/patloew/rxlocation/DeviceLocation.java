// Stand-in for the RxLocation library (com.patloew.rxlocation), on Android's own LocationManager.
package com.patloew.rxlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/** Last known location and location updates as RxJava streams, read from the LocationManager. */
public class DeviceLocation {

    private static final String TAG = DeviceLocation.class.getSimpleName();
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final RxLocation rxLocation;

    DeviceLocation(RxLocation rxLocation) {
        this.rxLocation = rxLocation;
    }

    /** @return the newest last known location of the GPS and network providers; empty when there is none. */
    @SuppressLint("MissingPermission")
    public Maybe<Location> lastLocation() {
        return Maybe.defer(() -> {
            Log.d(TAG, "lastLocation: ");
            LocationManager manager = locationManager();
            Location newest = null;
            for (String provider : PROVIDERS) {
                try {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                        newest = last;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.w(TAG, "lastLocation: " + provider + ": " + e);
                }
            }
            return newest == null ? Maybe.<Location>empty() : Maybe.just(newest);
        });
    }

    /**
     * Updates from the enabled GPS and network providers at the request's interval, on the main looper;
     * fails with a TimeoutException when the default timeout passes without a location.
     */
    public Observable<Location> updates(final LocationRequest request) {
        Log.d(TAG, "updates: " + request);
        Observable<Location> updates = Observable.create(emitter -> register(emitter, request));
        long timeout = rxLocation.getTimeoutMillis();
        return timeout > 0 ? updates.timeout(timeout, TimeUnit.MILLISECONDS) : updates;
    }

    @SuppressLint("MissingPermission")
    private void register(final ObservableEmitter<Location> emitter, LocationRequest request) {
        final LocationManager manager = locationManager();
        final LocationListener listener = emitter::onNext;
        emitter.setCancellable(() -> manager.removeUpdates(listener));
        List<String> existing = manager.getAllProviders();
        int registered = 0;
        for (String provider : PROVIDERS) {
            if (!existing.contains(provider) || !manager.isProviderEnabled(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, Looper.getMainLooper());
                registered++;
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "updates: " + provider + ": " + e);
            }
        }
        if (registered == 0) {
            emitter.onError(new IllegalStateException("No enabled GPS or network location provider"));
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) rxLocation.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
