/*
 * Plain JUnit checks of the level rules, each tried at values just either side of a boundary, with
 * the scaled value noted beside each case. computeLevel places a value within a min and max range
 * on a 0 to 5 scale and clamps values outside the range. The ambient and mobile-data interpreters
 * first scale their inputs onto that scale.
 */
package ro.fennelix.sarwatch.bl.interpreters;

import static org.junit.Assert.assertEquals;
import static ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel.*;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Level rules of IntepretationUtil, AmbientInterpreter and MobileDataInterpreter (plain JUnit). */
public class InterpretersTest {

    @Test
    public void computeLevelClampsOutOfRangeAndRoundsHalfUp() {
        // Values outside the range clamp to the end levels, whether negative or more than double
        // the maximum.
        assertEquals(LOW, IntepretationUtil.computeLevel(0, 10, -5));
        assertEquals(HIGH, IntepretationUtil.computeLevel(0, 10, 25));
        // 4.98 of 0 to 10 is 2.49 on the 0 to 5 scale, and 5 is 2.5. The pair straddles the
        // half-up rounding boundary between MODERATE and TENTATIVE.
        assertEquals(MODERATE, IntepretationUtil.computeLevel(0, 10, 4.98)); // 2.49
        assertEquals(TENTATIVE, IntepretationUtil.computeLevel(0, 10, 5)); // 2.5
        assertEquals(HIGH, IntepretationUtil.computeLevel(0, 10, 9)); // 4.5
        // With a non-zero minimum, the position is measured from it: 16 in 10 to 20 is 0.6, or 3
        // on the scale.
        assertEquals(TENTATIVE, IntepretationUtil.computeLevel(10, 20, 16)); // 0.6 of the range
    }

    @Test
    public void ambientScalesSarByTenToTheTwelveOverElevenMillion() {
        // 2e-6 x 1e12 / 11e6 is 0.18 of the range, which is 0.91 on the scale. Each value is
        // expected to map to the level at its index, from LOW up to HIGH.
        double[] sar = {2e-6, 4e-6, 6.6e-6, 9e-6, 1e-5}; // 0.91, 1.82, 3.0, 4.09, 4.55
        for (int i = 0; i < sar.length; i++) {
            assertEquals(InterpretationLevel.values()[i], AmbientInterpreter.interpretAmbient(sar[i]));
        }
    }

    @Test
    public void mobileDataWeighsUplinkDownlinkWeakSignalAndProximity() {
        // one measurement: 10 x weighted KB per duration unit
        assertEquals(TENTATIVE, MobileDataInterpreter.interpret(data(0, 20, -60, true))); // 26 -> 2.6
        assertEquals(MODERATE, MobileDataInterpreter.interpret(data(40, 0, -75, true))); // 24 -> 2.4
        assertEquals(TENTATIVE, MobileDataInterpreter.interpret(data(40, 0, -76, true))); // 28.8
        assertEquals(TENTATIVE, MobileDataInterpreter.interpret(data(0, 50, -60, false))); // 65 x0.4
        // a day: summed traffic over summed duration, against 5/22.5: 19 / 200 -> 2.14
        assertEquals(MODERATE, MobileDataInterpreter.interpret(
                Arrays.asList(data(10, 0, -60, true), data(0, 10, -60, true))));
        // An empty day gives LOW.
        assertEquals(LOW, MobileDataInterpreter.interpret(Collections.<MobileDataMeasurement>emptyList()));
    }

    /**
     * Every case lasts 100 duration units, and the KB arguments are stored as bytes.
     */
    private static MobileDataMeasurement data(int rxKb, int txKb, int dBm, boolean inProximity) {
        return new MobileDataMeasurement("", 100, rxKb * 1024L, txKb * 1024L, dBm, inProximity);
    }
}
