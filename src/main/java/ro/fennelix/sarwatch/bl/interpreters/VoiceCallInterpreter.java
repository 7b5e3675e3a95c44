/*
 * Grades call exposure from durations adjusted for weak signal and speaker use. One call is graded
 * against 360, and a list's summed total against 1800; for example, an adjusted 260 gives 3.61 on
 * the scale, which is DANGEROUS.
 */
package ro.fennelix.sarwatch.bl.interpreters;

import android.util.Log;

import com.tortaria.sarwatch.entities.VoiceCallMeasurement;

import java.util.List;

public class VoiceCallInterpreter {

    private static final String TAG = VoiceCallInterpreter.class.getSimpleName();

    private static final double SINGULAR_MAX_LEVEL = 6 * 60;
    private static final double CUMULATIVE_MAX_LEVEL = 5 * SINGULAR_MAX_LEVEL;
    private static final int WEAK_STRENGTH_LIMIT = -75;

    public static InterpretationLevel interpret(VoiceCallMeasurement measurement) {
        Log.d(TAG, "interpret: " + measurement);
        return IntepretationUtil.computeLevel(0, SINGULAR_MAX_LEVEL, applyCharacteristic(measurement));
    }

    public static InterpretationLevel interpret(List<VoiceCallMeasurement> measurements) {
        Log.d(TAG, "interpret: " + measurements);
        // Summed as int, so each call contributes its already truncated adjusted duration.
        int totalDuration = 0;
        for (VoiceCallMeasurement measurement : measurements) {
            totalDuration += applyCharacteristic(measurement);
        }
        return IntepretationUtil.computeLevel(0, CUMULATIVE_MAX_LEVEL, totalDuration);
    }

    private static int applyCharacteristic(VoiceCallMeasurement measurement) {
        int databaseDuration = measurement.getDuration();
        if (measurement.getSignalStrength() <= WEAK_STRENGTH_LIMIT) {
            // The compound assignment truncates back to int: a duration of 7 becomes 8 (from 8.4)
            // here, and then 5 (from 5.6) with the speaker on.
            databaseDuration *= 1.2;
        }
        if (measurement.isSpeakerEnabled()) {
            databaseDuration *= 0.7;
        }
        return databaseDuration;
    }
}
