/*
 * Wraps a WifiManager. The constructor starts a scan, and each subscription to scan() reads the
 * latest scan results into a list of frequency and level measurements.
 */
package ro.fennelix.sarwatch.bl.scanners;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tortaria.sarwatch.entities.SingleWifiMeasurement;

import io.reactivex.Single;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

class WifiScanner {
    private final WifiManager mManager;

    WifiScanner(WifiManager mManager) {
        this.mManager = mManager;
        // A scan is started only once for each instance; later scan() calls only re-read the
        // results.
        mManager.startScan();
    }

    Single<List<SingleWifiMeasurement>> scan(){
        return Single.fromCallable(new Callable<List<SingleWifiMeasurement>>() {
            @Override
            public List<SingleWifiMeasurement> call() throws Exception {
                List<SingleWifiMeasurement> measurements = new LinkedList<>();
                List<ScanResult> scanResults = mManager.getScanResults();
                for(ScanResult scanResult : scanResults){
                    // ScanResult frequency is in MHz and level is in dBm.
                    measurements.add(new SingleWifiMeasurement(scanResult.frequency, scanResult.level));
                }
                return measurements;
            }
        });
    }
}
