/*
 * Reads every cell the TelephonyManager reports and turns each GSM, CDMA, WCDMA or LTE cell with a
 * plausible ASU into a measurement holding its dBm value. The query runs inside
 * Single.fromCallable, so nothing is read until the Single is subscribed. Readings at the -51 or
 * -113 dBm limits are replaced. For the registered cell the replacement is the signal strength
 * stored in shared preferences; otherwise, or when nothing is stored, it is -75. An empty list
 * results when no cell qualifies, and AmbientScanner treats that as the cue to use the older
 * scanner.
 */
package ro.fennelix.sarwatch.bl.scanners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.tortaria.sarwatch.persistence.util.Constants;

import io.reactivex.Single;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

class NewApiCellScanner {
    private final TelephonyManager telephonyManager;
    /**
     * Supplies the stored signal strength used for limit readings of a registered cell; -1 means
     * nothing is stored.
     */
    private final SharedPreferencesInteractor preferencesInteractor;

    NewApiCellScanner(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        preferencesInteractor = new SharedPreferencesInteractor(context);
    }

    /**
     * Only ASU values from 0 to 31 count as valid, or to 97 for LTE and WCDMA, whose ASU follows
     * RSRP or RSCP; cells outside this range are not recorded.
     */
    private static boolean hasValidAsu(CellSignalStrength signalStrength) {
        int asu = signalStrength.getAsuLevel();
        int maxAsu = (signalStrength instanceof CellSignalStrengthLte || signalStrength instanceof CellSignalStrengthWcdma) ? 97 : Constants.MAX_ASU_LEVEL;
        return asu >= Constants.MIN_ASU_LEVEL && asu <= maxAsu;
    }

    /**
     * AmbientScanner.scanCell, which calls this method, declares the coarse-location permission
     * requirement.
     */
    @SuppressLint("MissingPermission")
    Single<List<SingleCellMeasurement>> scan(){
        return Single.fromCallable(new Callable<List<SingleCellMeasurement>>() {
            @Override
            public List<SingleCellMeasurement> call() throws Exception {
                List<SingleCellMeasurement> singleCellMeasurementList = new LinkedList<>();
                // May be null; a null list is handled the same way as an empty one.
                List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
                if (cellInfos != null && !cellInfos.isEmpty()) {
                    for (CellInfo cellInfo : cellInfos) {
                        // Cells that match no branch keep -1 and a null type, and are dropped
                        // below.
                        int signalStrength = -1;
                        StandardType standardType = null;
                        boolean isConnected = cellInfo.isRegistered();
                        if (cellInfo instanceof CellInfoGsm && hasValidAsu(((CellInfoGsm) cellInfo).getCellSignalStrength())) {
                            standardType = StandardType.GSM;
                            signalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoCdma && hasValidAsu(((CellInfoCdma) cellInfo).getCellSignalStrength())) {
                            standardType = StandardType.CDMA;
                            signalStrength = ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoWcdma && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                                && hasValidAsu(((CellInfoWcdma) cellInfo).getCellSignalStrength())) {
                            standardType = StandardType.WCDMA;
                            signalStrength = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoLte && hasValidAsu(((CellInfoLte) cellInfo).getCellSignalStrength())) {
                            standardType = StandardType.LTE;
                            signalStrength = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                        }

                        // -51 and -113 dBm are the range limits; replace them with the stored or a default value
                        if (isConnected && (signalStrength == -51 || signalStrength == -113)) {
                            // For example, a registered cell reporting -113 with -80 stored
                            // becomes -80; with nothing stored (-1) it becomes -75.
                            if (preferencesInteractor.getSignalStrength() != -1)
                                signalStrength = preferencesInteractor.getSignalStrength();
                            else signalStrength = -75;
                        } else {
                            // Cells that are not registered never use the stored value.
                            if (signalStrength == -51 || signalStrength == -113)
                                signalStrength = -75;
                        }

                        // Only cells that set a standard in one of the branches above add an
                        // entry.
                        if(standardType != null)
                            singleCellMeasurementList.add(new SingleCellMeasurement(
                                    standardType,
                                    1,
                                    signalStrength
                                    ));
                    }
                }
                // Empty when no cell qualified, which makes AmbientScanner.scanCell switch to
                // forceScanCell.
                return singleCellMeasurementList;
            }
        });
    }
}
