/*
 * Tests the manual scan started from NavigationActivity's scan button, with Robolectric's shadow
 * services standing in for the device. start grants location permission or not, installs a Play
 * services package or not, turns location on or off, sets one registered GSM cell and one access
 * point, and starts the activity, which stores a start scan first; that is why the helpers wait
 * for a second measurement today. A scan with location stores "lat,lng,alt" from the fix it
 * receives, or the last known location when no accurate fix arrives before the scan times out;
 * without location it stores an empty string. The loader at the top is expected to show during the
 * scan and hide when it ends.
 */
package ro.fennelix.sarwatch.pl.ui.frames.navigation;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;

/**
 * The manual scan from NavigationActivity's scan button: permission, location settings, Play
 * services and the stored measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationScanTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private NavigationActivity activity;

    /** Sets up the device (one registered GSM cell at -81 dBm, one 2.4 GHz access point) and starts the screen. */
    private void start(boolean permission, boolean playServices, boolean locationOn) {
        // Both location permissions are granted together, matching the pair the activity requests
        // when they are missing.
        if (permission) shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            // Robolectric's package manager is given a package named like Play services so the
            // availability check finds it.
            shadowOf(app.getPackageManager()).installPackage(gms);
        }
        // When location is off, a scan tap is expected to show the location dialog instead of
        // starting a location request.
        shadowOf(locationManager()).setLocationEnabled(locationOn);
        // The registered GSM cell at -81 dBm is expected to be stored as a GSM cell at frequency 1
        // and -81.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(
                Collections.singletonList(CellInfoGsmBuilder.newBuilder().setRegistered(true)
                        .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-81).build())
                        .build()));
        // A 2.4 GHz access point at -60 dBm, expected to be stored as frequency 2412 and level
        // -60.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(
                new WifiScanResultBuilder().setFrequency(2412).setRssi(-60).build()));
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private static List<AmbientWideMeasurement> today() {
        // Reads every measurement stored today through the interactor, blocking until it has them.
        return new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo()).findAllToday().blockingGet();
    }

    private View loader() {
        return activity.findViewById(R.id.pb_top);
    }

    /** Waits for the second measurement and the hidden loader, and returns that measurement. */
    private AmbientWideMeasurement awaitScan() throws Exception {
        idleUntil("the manual scan is stored and the loader hidden", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two measurements means the start scan plus the manual one; the loader must also
                // be hidden, so the scan has fully finished.
                return today().size() == 2 && loader().getVisibility() != View.VISIBLE;
            }
        });
        // Index 1 is the manual scan, as the start scan is stored first.
        return today().get(1);
    }

    private void assertScanned(String location) throws Exception {
        AmbientWideMeasurement m = awaitScan();
        assertEquals(location, m.getLocation());
        assertEquals(Collections.singletonList(new SingleCellMeasurement(StandardType.GSM, 1, -81)), m.getCellMeasurement());
        assertEquals(Collections.singletonList(new SingleWifiMeasurement(2412, -60)), m.getWifiMeasurement());
    }

    /**
     * Taps scan once the start scan's second has passed (timestamps, which key the measurements,
     * count whole seconds), waits until the scan listens for locations and sends it a fix of the
     * given accuracy.
     */
    private void scanWithFix(float accuracy) throws Exception {
        final String startScan = today().get(0).getTimestamp();
        idleUntil("the second of the start scan has passed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The start scan's timestamp is compared with the current time formatted the same
                // way, so the wait ends once the clock has moved to another second.
                return !DateUtil.fullDate(DateUtil.getTodayRawDate()).equals(startScan);
            }
        });
        activity.findViewById(R.id.fab_scan).performClick();
        // The loader appears as soon as the button is tapped, before any location arrives.
        assertEquals(View.VISIBLE, loader().getVisibility());
        idleUntil("the scan listens for locations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A fix is only sent once a listener is registered; a fix sent earlier would reach
                // nobody.
                return !shadowOf(locationManager()).getLocationUpdateListeners().isEmpty();
            }
        });
        // These values are stored as "44.5,26.25,80.0": latitude, longitude and altitude joined
        // with commas.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(44.5);
        fix.setLongitude(26.25);
        fix.setAltitude(80);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
    }

    @Test
    public void scanButtonStoresCellsWifiAndLocationThenHidesLoader() throws Exception {
        start(true, true, true);
        // An accuracy of 5 m is accepted at once, so the scan stores this fix.
        scanWithFix(5);
        assertScanned("44.5,26.25,80.0");
    }

    @Test
    public void withoutAnAccurateFixInTimeTheLastKnownLocationIsStored() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer runs on the test clock, so the scan's timeout fires
        // only when the clock is advanced by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            start(true, true, true);
            scanWithFix(35); // indoors: too coarse
            // Idling lets the scan handle the coarse fix and start its timer on the test clock
            // before time is moved on.
            shadowOf(Looper.getMainLooper()).idle();
            // After 15 s on the test clock the scan is expected to stop waiting and store the last
            // known location, which is the coarse fix just sent with the same coordinates.
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            assertScanned("44.5,26.25,80.0");
        } finally {
            // Restores the normal schedulers even when the test fails, so later tests get real
            // timing.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void locationOffDialogYesOpensSettingsAndNoScansWithoutLocation() throws Exception {
        start(true, true, false);
        View fab = activity.findViewById(R.id.fab_scan);
        fab.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Yes on the location-off dialog opens the system location settings and stores no scan.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Only the start scan is stored after Yes.
        assertEquals(1, today().size());

        fab.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No on the dialog goes on with the scan without location, which stores an empty location
        // string.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertScanned("");
    }

    @Test
    public void withoutPlayServicesScanIsStoredWithoutLocation() throws Exception {
        // Without Play services the scan skips location and stores an empty string.
        start(true, false, true);
        activity.findViewById(R.id.fab_scan).performClick();
        assertScanned("");
    }

    @Test
    public void withoutPermissionTapRequestsItAndGrantGoesOnToScan() throws Exception {
        // Location is also off, so after the grant the scan must stop at the location-off dialog.
        start(false, true, false);
        activity.findViewById(R.id.fab_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // The permission request comes first: no dialog is shown and no scan is stored.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, today().size());

        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        // Robolectric does not answer a permission request itself, so the grant is made on the
        // shadow application and the result is passed to the activity by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(ShadowDialog.getLatestDialog()); // location is off
    }
}
