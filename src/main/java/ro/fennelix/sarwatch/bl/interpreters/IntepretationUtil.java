package ro.fennelix.sarwatch.bl.interpreters;

public class IntepretationUtil {

    /**
     * Maps the raw value provided onto one of the five interpretation levels.
     *
     * @param lowerLimit The lower limit of the input range.
     * @param upperLimit The upper limit of the input range.
     * @param value      The actual value that is in-between the lower and upper range.
     * @return The interpretation level.
     */
    public static InterpretationLevel computeLevel(double lowerLimit, double upperLimit, double value) {
        double referenceFromLower = value - lowerLimit;
        double totalRange = upperLimit - lowerLimit;
        double variablePart = referenceFromLower / totalRange;
        double scale = 5; // on 5 values, one step per level

        double absoluteResult = variablePart * scale;
        // Clamping maps out-of-range values to LOW or HIGH instead of failing. For example, 0.6 of
        // the range gives 3.0, which is TENTATIVE.
        if (absoluteResult > 5)
            absoluteResult = 5;
        else if (absoluteResult < 1)
            absoluteResult = 1;

        // Math.round rounds half up, so 2.5 becomes 3. A NaN value rounds to 0, giving index -1,
        // which throws.
        int index = (int) Math.round(absoluteResult) - 1;
        // Requires exactly five InterpretationLevel constants in ascending order.
        return InterpretationLevel.values()[index];
    }
}
