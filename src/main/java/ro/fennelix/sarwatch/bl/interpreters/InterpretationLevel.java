package ro.fennelix.sarwatch.bl.interpreters;

/**
 * Declaration order is the severity order. Ordinals drive the alert threshold and the index lookup
 * in computeLevel.
 */
public enum InterpretationLevel {

    /**
     * Interpretation level is LOW.
     */
    LOW,

    /**
     * Interpretation level is MODERATE.
     */
    MODERATE,

    /**
     * Interpretation level is TENTATIVE.
     */
    TENTATIVE,

    /**
     * Interpretation level is DANGEROUS.
     */
    DANGEROUS,

    /**
     * Interpretation level is HIGH.
     */
    HIGH
}
