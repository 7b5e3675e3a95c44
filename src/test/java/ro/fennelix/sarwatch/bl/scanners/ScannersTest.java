/*
 * Runs AmbientScanner and WifiScanner against Robolectric's shadow telephony and Wi-Fi services
 * and checks the measurement lists they return. The cell tests put CellInfo lists on the shadow
 * TelephonyManager and a signal strength in SharedPreferencesInteractor, which scanCell and
 * currentCell use in place of readings they cannot use. JUnit builds a new instance for each test,
 * so the fields below are set up again for every test.
 */
package ro.fennelix.sarwatch.bl.scanners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.List;

import ro.fennelix.sarwatch.AppTestBase;

/** Checks the value rules of the cell and Wi-Fi scanners. */
@RunWith(RobolectricTestRunner.class)
public class ScannersTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the application's TelephonyManager, which the scanner built below also gets
     * from the same application.
     */
    private final ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
    private final SharedPreferencesInteractor prefs = new SharedPreferencesInteractor(app);
    private final AmbientScanner scanner = new AmbientScanner(app);

    /** A GSM cell; a null rssi gives ASU 99 (unknown). */
    private static CellInfo gsm(boolean registered, Integer rssi) {
        // When rssi is null the builder is left at its default, so the test gets the unknown
        // reading without choosing a value for it.
        CellSignalStrengthGsmBuilder strength = CellSignalStrengthGsmBuilder.newBuilder();
        if (rssi != null) strength.setRssi(rssi);
        return CellInfoGsmBuilder.newBuilder().setRegistered(registered).setCellSignalStrength(strength.build()).build();
    }

    /**
     * Every expected cell uses frequency 1, which is what scanCell reports for these builder-made
     * cells, so the comparisons turn on standard and dBm.
     */
    private static SingleCellMeasurement cell(StandardType type, int dBm) {
        return new SingleCellMeasurement(type, 1, dBm);
    }

    @Test
    public void newApiDropsInvalidAsuAndReplacesRangeLimits() {
        // By the GSM rule dBm = 2 x ASU - 113, -113 is ASU 0 and -51 is ASU 31, the two ends of
        // the GSM range; the first is registered and the second is not.
        phone.setAllCellInfo(List.of(gsm(true, -113), gsm(false, -51), gsm(true, -81), gsm(true, null),
                CellInfoLteBuilder.newBuilder().setCellSignalStrength(
                        CellSignalStrengthLteBuilder.newBuilder().setRsrp(-130).build()).build(),
                // ASU 50 and 40: LTE's and WCDMA's ASU reach 97
                CellInfoLteBuilder.newBuilder().setCellSignalStrength(
                        CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).build()).build(),
                CellInfoWcdmaBuilder.newBuilder().setCellSignalStrength(
                        CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-80).build()).build()));
        StandardType gsm = StandardType.GSM, lte = StandardType.LTE, wcdma = StandardType.WCDMA;
        // Expected without a stored strength: both GSM range-end readings become -75, -81 passes
        // unchanged, the null-rssi cell is dropped, and the LTE and WCDMA readings pass as given.
        assertEquals(List.of(cell(gsm, -75), cell(gsm, -75), cell(gsm, -81), cell(lte, -130), cell(lte, -90),
                cell(wcdma, -80)), scanner.scanCell().blockingGet());
        prefs.putSignalStrength(-88); // only the registered cell at a limit takes the stored strength
        assertEquals(List.of(cell(gsm, -88), cell(gsm, -75), cell(gsm, -81), cell(lte, -130), cell(lte, -90),
                cell(wcdma, -80)), scanner.scanCell().blockingGet());
    }

    @Test
    public void storedStrengthStandsInWhenNoCellIsSeenOrWithoutPermission() {
        // With only an unreadable cell and nothing stored, both scan paths return an empty list
        // rather than a made-up reading.
        phone.setAllCellInfo(List.of(gsm(true, null))); // new API finds nothing: old API fallback
        assertEquals(List.of(), scanner.scanCell().blockingGet());
        assertEquals(List.of(), scanner.currentCell().blockingGet());
        prefs.putSignalStrength(-88);
        // The stored strength comes back as a single cell of standard UNKNOWN at frequency 1.
        List<SingleCellMeasurement> stored = List.of(cell(StandardType.UNKNOWN, -88));
        assertEquals(stored, scanner.scanCell().blockingGet());
        assertEquals(stored, scanner.currentCell().blockingGet());
    }

    @Test
    public void wifiScanKeepsEachFrequencyAndLevel() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Two access points on different bands; scan is expected to map each result to its
        // frequency and level, in the order given.
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("a", "02:00:00:00:00:01", "", -60, 2437),
                ShadowScanResult.newInstance("b", "02:00:00:00:00:02", "", -72, 5180)));
        assertEquals(List.of(new SingleWifiMeasurement(2437, -60), new SingleWifiMeasurement(5180, -72)),
                new WifiScanner(wifi).scan().blockingGet());
    }
}
