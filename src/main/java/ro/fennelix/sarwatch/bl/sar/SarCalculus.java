/*
 * Turns signal-strength measurements into one summed skin SAR figure. Each cell or Wi-Fi reading's
 * dBm is converted to milliwatts by CommonCalculus.to_mW and then to SAR by SarUtil.getSkinSar.
 * The list methods add up these per-reading values, and computeWide adds the cell total to the
 * Wi-Fi total.
 */
package ro.fennelix.sarwatch.bl.sar;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;

import java.util.List;

public class SarCalculus {

    public static double computeWide(AmbientWideMeasurement wideMeasurement) {
        return computeCell(wideMeasurement.getCellMeasurement()) + computeWifi(wideMeasurement.getWifiMeasurement());
    }

    public static double computeCell(List<SingleCellMeasurement> list) {
        // Starts at 0, so an empty list contributes nothing to computeWide.
        double sar = 0;
        for (SingleCellMeasurement singleCellMeasurement : list) {
            sar += computeCell(singleCellMeasurement);
        }
        return sar;
    }

    public static double computeWifi(List<SingleWifiMeasurement> list) {
        double sar = 0;
        for (SingleWifiMeasurement singleWifiMeasurement : list) {
            sar += computeWifi(singleWifiMeasurement);
        }
        return sar;
    }

    private static double computeCell(SingleCellMeasurement singleCellMeasurement) {
        int dBm = singleCellMeasurement.getDBm();
        // For example, -60 dBm becomes 10^-6 mW before the SAR step.
        double power = CommonCalculus.to_mW(dBm);
        return SarUtil.getSkinSar(power);
    }

    private static double computeWifi(SingleWifiMeasurement singleWifiMeasurement) {
        int dBm = singleWifiMeasurement.getDBm();
        double power = CommonCalculus.to_mW(dBm);
        return SarUtil.getSkinSar(power);
    }
}
