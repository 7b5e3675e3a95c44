/*
 * Produces cell and Wi-Fi measurement lists as RxJava Singles for the caller to subscribe to.
 * Wi-Fi readings come from WifiScanner. Cell readings come first from NewApiCellScanner and fall
 * back to OldApiCellScanner when that yields nothing. currentCell instead builds a one-entry list
 * from the signal strength stored in shared preferences.
 */
package ro.fennelix.sarwatch.bl.scanners;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AmbientScanner {
    private static final String TAG = "AmbientScanner";
    private final Context context;
    /**
     * Source of the stored signal strength that currentCell reads; -1 means nothing is stored.
     */
    private final SharedPreferencesInteractor prefsInteractor;

    public AmbientScanner(Context context) {
        this.context = context;
        prefsInteractor = new SharedPreferencesInteractor(context);
    }

    public Single<List<SingleWifiMeasurement>> scanWifi(){
        Log.d(TAG, "scanWifi: ");
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Constructing WifiScanner already asks the WifiManager to start a scan.
        WifiScanner wifiScanner = new WifiScanner(wm);
        // Reads the scan results once, synchronously on the calling thread, and discards them; the
        // Single returned below reads them again.
        wifiScanner.scan().toCompletable().blockingAwait();
        // Each subscription reads the results on the io scheduler and emits them one second later;
        // on error it resubscribes up to three more times.
        return wifiScanner.scan().delay(1, TimeUnit.SECONDS).retry(3).subscribeOn(Schedulers.io());
    }

    @RequiresPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    public Single<List<SingleCellMeasurement>> scanCell(){
        Log.d(TAG, "scanCell: ");
        NewApiCellScanner scanner = new NewApiCellScanner(context);
        return scanner.scan()
                .flatMap(new Function<List<SingleCellMeasurement>, SingleSource<? extends List<SingleCellMeasurement>>>() {
                    @Override
                    public SingleSource<? extends List<SingleCellMeasurement>> apply(List<SingleCellMeasurement> singleCellMeasurements) throws Exception {
                        // An empty result from the newer API triggers the older neighbouring-cell
                        // scan instead of returning an empty list.
                        if(singleCellMeasurements.isEmpty())
                            return forceScanCell();
                        else return Single.just(singleCellMeasurements);
                    }
                }).subscribeOn(Schedulers.io());
    }

    private Single<List<SingleCellMeasurement>> forceScanCell() {
        Log.d(TAG, "forceScanCell: ");
        OldApiCellScanner scanner = new OldApiCellScanner(context);
        return scanner.scan();
    }

    public Single<List<SingleCellMeasurement>> currentCell() {
        Log.d(TAG, "currentCell: ");
        int signalStrength = prefsInteractor.getSignalStrength();
        // A stored value of -1 means nothing is stored, which gives an empty list.
        if (signalStrength != -1)
            return Single.just(Collections.singletonList(new SingleCellMeasurement(StandardType.UNKNOWN, 1, signalStrength)));
        else return Single.just(Collections.<SingleCellMeasurement>emptyList());
    }
}
