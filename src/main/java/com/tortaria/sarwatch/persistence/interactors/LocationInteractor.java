/*
 * Provides a device location as an RxJava Single through RxLocation, using one shared instance per
 * process. getLocation checks Play services, the system location setting and permissions in turn,
 * returning an error Single when one fails. It then asks for high-accuracy updates and emits the
 * first fix within 20 meters, falling back to the last known location when that stream errors.
 * isLocationEnabled reads the system setting and can be called on its own.
 */
package com.tortaria.sarwatch.persistence.interactors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.tortaria.sarwatch.persistence.util.GooglePlayServices;
import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

@SuppressWarnings({"MissingPermission"})
public class LocationInteractor {

    private static final String TAG = LocationInteractor.class.getSimpleName();
    // Largest accepted accuracy radius; fixes with a larger radius, or with no accuracy at all,
    // are dropped by the filter in getLocation.
    private static final int MIN_ACCURACY = 20; // Meters.
    private static LocationInteractor INSTANCE;
    private final Context context;
    private final RxLocation rxLocation;

    private LocationInteractor(Context context) {
        this.context = context;
        rxLocation = new RxLocation(context);
    }

    // Later calls ignore their context argument and return the instance built from the first
    // call's context.
    public static LocationInteractor getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new LocationInteractor(context);
        return INSTANCE;
    }

    /**
     * Will return the last known location or an error if permission not granted.
     *
     * @return Single observable.
     */
    @SuppressLint("MissingPermission")
    private Single<Location> getLastLocation() {
        Log.d(TAG, "getLastLocation: ");
        // Either permission is enough; failure comes back as an error Single rather than a thrown
        // exception.
        if (
                ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                ) {
            // If there is no last location the Maybe completes empty and toSingle turns that into
            // an error, so the fallback path fails too.
            return rxLocation.location().lastLocation().toSingle();
        } else {
            return Single.error(new Exception("Permissions not granted."));
        }
    }

    /**
     * Gets location updates from the location provider, timing out after 15 seconds,
     * and emits the first one that is accurate enough, or else the last known location.
     *
     * @return Single with the first accurate location, or the last known one.
     */
    @SuppressLint("MissingPermission")
    public Single<Location> getLocation() {
        Log.d(TAG, "getLocation: ");

        // Check parameters.
        if(!GooglePlayServices.checkPlayServicesAvailable(context)) {
            return Single.error(new Exception("Google Play services not available"));
        }

        if (!isLocationEnabled(context)) {
            return Single.error(new Exception("Location services not enabled."));
        }

        // Asks for high-accuracy fixes every 500 milliseconds, giving many chances to meet the
        // 20-meter limit before the timeout.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500);

        // The request is refused unless at least one of fine or coarse location permission is
        // granted.
        if (
                ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED
                ) {
            return Single.error(new Exception("Permissions not granted."));
        }

        // Set on the shared RxLocation instance rather than per request, so it stays in effect for
        // later calls through that instance.
        rxLocation.setDefaultTimeout(15, TimeUnit.SECONDS);

        return rxLocation.location().updates(locationRequest)
                .filter(new Predicate<Location>() {
                    @Override
                    public boolean test(Location location) throws Exception {
                        Log.d(TAG, "testLocation: " + location);
                        // Example: a fix reporting 12 m passes, one reporting 35 m is dropped, and
                        // one without an accuracy value is dropped too.
                        return location.hasAccuracy() && location.getAccuracy() <= MIN_ACCURACY;
                    }
                })
                .firstElement()
                .toSingle()
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends Location>>() {
                    @Override
                    public SingleSource<? extends Location> apply(Throwable throwable) throws Exception {
                        // No accurate fix before the timeout, e.g. indoors: the last known
                        // location stands in.
                        return getLastLocation();
                    }
                })
                .flatMap(new Function<Location, SingleSource<? extends Location>>() {
                    @Override
                    public SingleSource<? extends Location> apply(Location location) throws Exception {
                        if (location == null)
                            return getLastLocation();
                        else
                            return Single.just(location);
                    }
                });
    }

    /**
     * Checks whether location services are enabled.
     *
     * @return true if location services are active and false otherwise.
     */
    public static boolean isLocationEnabled(Context context) {
        // KitKat and later expose a single location mode; older versions only list the allowed
        // providers, read below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Stays -1 if the setting can't be read, which counts as enabled.
            int locationMode = -1;
            try {
                locationMode = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);

            } catch (android.provider.Settings.SettingNotFoundException e) {
                Log.e(TAG, "isLocationEnabled: ", e);
            }

            // Any mode other than off counts as enabled, including battery-saving or device-only
            // modes.
            return locationMode != android.provider.Settings.Secure.LOCATION_MODE_OFF;

        }else{
            String locationProviders = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider list means no provider is allowed, so location is reported
            // as off.
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
