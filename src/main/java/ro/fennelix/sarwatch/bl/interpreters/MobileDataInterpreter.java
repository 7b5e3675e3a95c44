/*
 * Grades mobile data usage as weighted traffic per unit of duration. A single measurement is
 * graded against 0.5, and a list is graded against 5/22.5 using its total traffic divided by its
 * total duration.
 */
package ro.fennelix.sarwatch.bl.interpreters;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;

import java.util.List;

/**
 * Handles the computation of various mobileDataMeasurement related formulas.
 */
public class MobileDataInterpreter {

    private static double MAX_SINGULAR = 0.5;
    private static double MAX_CUMULATIVE = 5.0 / 22.5;

    public static InterpretationLevel interpret(List<MobileDataMeasurement> measurements) {
        // An empty list is LOW without any division.
        if (!measurements.isEmpty()) {
            double totalTraffic = 0;
            double duration = 0;
            for (MobileDataMeasurement measurement : measurements) {
                totalTraffic = totalTraffic + computeTraffic(measurement);
                duration = duration + measurement.getDuration();
            }
            return IntepretationUtil.computeLevel(0, MAX_CUMULATIVE, totalTraffic / duration);
        } else {
            return InterpretationLevel.LOW;
        }
    }

    public static InterpretationLevel interpret(MobileDataMeasurement measurement) {
        double totalTraffic = computeTraffic(measurement);
        double result = totalTraffic / measurement.getDuration();
        return IntepretationUtil.computeLevel(0, MAX_SINGULAR, result);
    }

    /**
     * Example: tx 2048 and rx 4096 give 2.6 + 2.4 = 5.0; a signal of -80 raises that to 6.0, and
     * not being in proximity lowers it to 2.4.
     */
    private static double computeTraffic(MobileDataMeasurement measurement) {
        double uplink = measurement.getTx();
        double downlink = measurement.getRx();
        // weighted uplink and downlink traffic in KB
        uplink = uplink / 1024 * 1.3;
        downlink = downlink / 1024 * 0.6;
        double traffic = uplink + downlink;

        int signal = measurement.getSignalStrength();
        // Strictly below -75 here, whereas VoiceCallInterpreter also treats exactly -75 as weak.
        if (signal < -75) {
            traffic = traffic * 1.20;
        }
        if (!measurement.isInProximity()) {
            traffic *= 0.4;
        }
        return traffic;
    }
}
