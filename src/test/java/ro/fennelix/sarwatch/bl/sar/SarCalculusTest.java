package ro.fennelix.sarwatch.bl.sar;

import static org.junit.Assert.assertEquals;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.StandardType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** SAR of a scan: each reading's dBm to mW to skin SAR, cell and Wi-Fi readings summed. */
public class SarCalculusTest {

    @Test
    public void wideSarSumsTheSkinSarOfEveryCellAndWifiReading() {
        AmbientWideMeasurement scan = new AmbientWideMeasurement("", "",
                Collections.singletonList(new SingleCellMeasurement(StandardType.LTE, 1800, -40)),
                Arrays.asList(new SingleWifiMeasurement(2412, -40), new SingleWifiMeasurement(2412, -50)));
        // -40 dBm = 1e-4 mW -> 1e-4 x 10 x 59.094 x 0.65 / 2020 = 1.9015396e-5; -50 dBm a tenth of it
        assertEquals(1.9015396e-5 * 2.1, SarCalculus.computeWide(scan), 1e-12);
    }
}
