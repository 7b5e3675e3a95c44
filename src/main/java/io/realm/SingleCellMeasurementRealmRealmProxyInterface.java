/*
 * Declares getter and setter pairs for one cell reading: frequency, dBm and standard type.
 */
package io.realm;

public interface SingleCellMeasurementRealmRealmProxyInterface {
    int realmGet$frequency();
    int realmGet$dBm();
    String realmGet$standardType();
    void realmSet$frequency(int frequency);
    void realmSet$dBm(int dBm);
    void realmSet$standardType(String standardType);
}
