package ro.fennelix.sarwatch.bl.sar;

public class SarUtil {

    private static final double SKIN_IMPEDANCE = 59.094;
    private static final double SKIN_CONDUCTIVITY = 0.65;
    private static final double SKIN_DENSITY = 1010;

    /**
     * The result is linear in power: doubling the milliwatts doubles the SAR, and zero power gives
     * zero.
     */
    public static double getSkinSar(double powerMilliWatt) {
    /*
    SAR = sigma * E^2 / rho
    E = Square_Root(P * n)
    P - power
    n - intrinsic impedance in ohm
    sigma - conductivity
    rho - mass density in kg/m3
     */
        return powerMilliWatt * 10 * SKIN_IMPEDANCE * SKIN_CONDUCTIVITY / (2 * SKIN_DENSITY);
    }
}
