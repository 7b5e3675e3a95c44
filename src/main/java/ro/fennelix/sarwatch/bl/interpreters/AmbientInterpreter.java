/*
 * Scales a SAR value by 10^12 and grades it on the range 0 to 11000000; for example, 8e-6 becomes
 * 8000000, giving 3.64 on the five-step scale, which rounds to DANGEROUS.
 */
package ro.fennelix.sarwatch.bl.interpreters;

import java.math.BigDecimal;

public class AmbientInterpreter {

    public static InterpretationLevel interpretAmbient(double sarSum) {
        double min = 0f;
        //InterpretationLevel works on scale, so get ugly exponent out
        BigDecimal bigDecimal = new BigDecimal(sarSum);
        bigDecimal = bigDecimal.movePointRight(12);
        sarSum = bigDecimal.doubleValue();
        double max = 11000000f;
        return IntepretationUtil.computeLevel(min, max, sarSum);
    }
}
