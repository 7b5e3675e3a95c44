/*
 * Builds cell measurements from the TelephonyManager's neighbouring-cell list. Each reported RSSI
 * in ASU is converted to dBm with the CommonCalculus formula chosen by network type. Like the
 * newer scanner, it queries only when its Single is subscribed. If no neighbour yields a reading,
 * the result falls back to a single UNKNOWN entry holding the signal strength stored in shared
 * preferences, or stays empty when nothing is stored.
 */
package ro.fennelix.sarwatch.bl.scanners;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.tortaria.sarwatch.persistence.util.Constants;

import io.reactivex.Single;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import ro.fennelix.sarwatch.bl.sar.CommonCalculus;

class OldApiCellScanner {
    private final TelephonyManager telephonyManager;
    private final SharedPreferencesInteractor prefsInteractor;

    OldApiCellScanner(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        prefsInteractor = new SharedPreferencesInteractor(context);
    }

    Single<List<SingleCellMeasurement>> scan(){
        return Single.fromCallable(new Callable<List<SingleCellMeasurement>>() {
            @Override
            public List<SingleCellMeasurement> call() throws Exception {
                List<SingleCellMeasurement> singleCellMeasurementList = new LinkedList<>();
                List<NeighboringCellInfo> cellInfos = telephonyManager.getNeighboringCellInfo();
                // A null list yields no neighbour entries but still reaches the stored-value
                // fallback below.
                if(cellInfos!=null) {
                    for (NeighboringCellInfo cellInfo : cellInfos) {
                        // 99 means the signal strength is unknown
                        if (cellInfo.getRssi() == Constants.UNDEFINED_ASU_LEVEL) continue;
                        StandardType standardType;
                        int signalStrength;
                        switch (cellInfo.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                standardType = StandardType.GSM;
                                // GSM uses 2 × ASU − 113, so an RSSI of 20 gives −73 dBm.
                                signalStrength = CommonCalculus.gsm_to_dBm(cellInfo.getRssi());
                                break;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                standardType = StandardType.CDMA;
                                // CDMA readings go through the same GSM formula.
                                signalStrength = CommonCalculus.gsm_to_dBm(cellInfo.getRssi());
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                standardType = StandardType.LTE;
                                // LTE uses ASU − 141, so 50 gives −91 dBm.
                                signalStrength = CommonCalculus.lte_to_dBm(cellInfo.getRssi());
                                break;
                            default:
                                standardType = StandardType.UNKNOWN;
                                // Any other network type is labelled UNKNOWN and converted with
                                // the GSM formula.
                                signalStrength = CommonCalculus.gsm_to_dBm(cellInfo.getRssi());
                                break;
                        }
                        singleCellMeasurementList.add(new SingleCellMeasurement(
                                standardType,
                                1,
                                signalStrength
                        ));
                    }
                }
                // A stored value of -1 means nothing is stored, and in that case the list can be
                // returned empty.
                if (singleCellMeasurementList.isEmpty() && prefsInteractor.getSignalStrength() != -1)
                    singleCellMeasurementList.add(new SingleCellMeasurement(StandardType.UNKNOWN, 1, prefsInteractor.getSignalStrength()));

                return singleCellMeasurementList;
            }
        });
    }
}
