/*
 * Declares getter and setter pairs for a stored mobile data measurement: a timestamp string, int
 * duration and signal strength, long rx and tx, and a proximity flag.
 */
package io.realm;

public interface MobileDataMeasurementRealmRealmProxyInterface {
    String realmGet$timestamp();
    int realmGet$duration();
    int realmGet$signalStrength();
    long realmGet$rx();
    long realmGet$tx();
    boolean realmGet$inProximity();
    void realmSet$timestamp(String timestamp);
    void realmSet$duration(int duration);
    void realmSet$signalStrength(int signalStrength);
    void realmSet$rx(long rx);
    void realmSet$tx(long tx);
    void realmSet$inProximity(boolean inProximity);
}
