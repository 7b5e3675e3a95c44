/*
 * Runs one ambient scan: Single.zip gathers cell measurements, Wi-Fi measurements and the device
 * location, and combines them into a timestamped AmbientWideMeasurement that is checked for alerts
 * and then stored. The zipped chain starts when the returned Completable is subscribed and
 * completes after the repository write. An error from the cell or Wi-Fi source, from alert
 * dispatch or from storing fails it. A failed location is replaced by a placeholder so the scan
 * still completes. Without coarse location permission the scan gathers less data instead of
 * failing.
 */
package ro.fennelix.sarwatch.bl.executors;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.tortaria.sarwatch.persistence.interactors.LocationInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;
import com.tortaria.sarwatch.persistence.util.LocationUtil;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.Collections;
import java.util.List;

import ro.fennelix.sarwatch.bl.alerts.AlertNotificationDispatcher;
import ro.fennelix.sarwatch.bl.scanners.AmbientScanner;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

public class AmbientScanExecutor {

    private static final String TAG = AmbientScanExecutor.class.getSimpleName();
    /**
     * Provider name that marks the placeholder Location from locationSingle; execute compares
     * against it to decide whether to store coordinates.
     */
    private static final String EMPTY_PROVIDER = "EMPTY_PROVIDER";

    private final Context context;
    private final AmbientWideMeasurementInteractor interactor;

    public AmbientScanExecutor(Context context) {
        this.context = context;
        interactor = new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo());
    }

    public Completable execute() {
        Log.d(TAG, "execute: ");

        final AmbientScanner scanner = new AmbientScanner(context);

        return Single.zip(cellSingle(scanner), wifiSingle(scanner), locationSingle(),
                new Function3<List<SingleCellMeasurement>, List<SingleWifiMeasurement>, Location, AmbientWideMeasurement>() {
                    @Override
                    public AmbientWideMeasurement apply(List<SingleCellMeasurement> cellMeasurements, List<SingleWifiMeasurement> wifiMeasurements, Location location) throws Exception {
                        String date = DateUtil.fullDate(DateUtil.getTodayRawDate());
                        // A placeholder location is stored as an empty string rather than as its
                        // coordinates.
                        String locationAsString = (!location.getProvider().equals(EMPTY_PROVIDER)) ? LocationUtil.getLocationAsString(location) : "";
                        return new AmbientWideMeasurement(date, locationAsString, cellMeasurements, wifiMeasurements);
                    }
                })
                .doOnSuccess(new Consumer<AmbientWideMeasurement>() {
                    @Override
                    public void accept(AmbientWideMeasurement measurement) throws Exception {
                        AlertNotificationDispatcher dispatcher = new AlertNotificationDispatcher(context);
                        dispatcher.dispatchCellAlert(measurement.getCellMeasurement());
                        dispatcher.dispatchWifiAlert(measurement.getWifiMeasurement());
                    }
                })
                .flatMap(new Function<AmbientWideMeasurement, SingleSource<?>>() {
                    @Override
                    public SingleSource<?> apply(AmbientWideMeasurement measurement) throws Exception {
                        // toCompletable discards the saved result, so only the success or failure
                        // of the write reaches the caller.
                        return interactor.addMeasurement(measurement);
                    }
                })
                .toCompletable();
    }

    private Single<Location> locationSingle() {
        Log.d(TAG, "locationSingle: ");
        // Any location error becomes a Location with the EMPTY_PROVIDER name, so a missing fix
        // never fails the zip and the cell and Wi-Fi data are still kept.
        return LocationInteractor.getInstance(context).getLocation()
                .onErrorReturn(new Function<Throwable, Location>() {
                    @Override
                    public Location apply(Throwable throwable) throws Exception {
                        return new Location(EMPTY_PROVIDER);
                    }
                });
    }

    private Single<List<SingleCellMeasurement>> cellSingle(AmbientScanner scanner) {
        Log.d(TAG, "cellSingle: ");
        // With coarse location granted a full cell scan runs; otherwise scanner.currentCell()
        // supplies the list, so the cell alert still gets input.
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return scanner.scanCell();
        else
            return scanner.currentCell();
    }

    private Single<List<SingleWifiMeasurement>> wifiSingle(AmbientScanner scanner) {
        Log.d(TAG, "wifiSingle: ");
        // Without the permission Wi-Fi yields an empty list, so the stored measurement has no
        // Wi-Fi entries and the Wi-Fi alert works on an empty list.
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return scanner.scanWifi();
        else
            return Single.just(Collections.<SingleWifiMeasurement>emptyList());
    }
}
