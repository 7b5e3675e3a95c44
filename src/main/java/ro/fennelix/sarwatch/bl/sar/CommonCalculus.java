/*
 * Static unit conversions: dBm to milliwatts, and ASU readings to dBm for each radio standard.
 */
package ro.fennelix.sarwatch.bl.sar;

public final class CommonCalculus {

    public static double to_mW(int dBm) {
        // For example, -30 dBm gives 10^-3 mW, and 0 dBm gives 1 mW.
        return Math.pow(10.0, dBm / 10.0);
    }

    public static int gsm_to_dBm(int asu) {
        return (2 * asu) - 113;
    }

    public static int lte_to_dBm(int asu) {
        return asu - 141;
    }

    public static int wcdma_to_dBm(int asu) {
        return asu - 116;
    }
}
