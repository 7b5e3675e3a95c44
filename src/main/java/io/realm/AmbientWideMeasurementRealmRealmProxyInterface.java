/*
 * Declares the Realm getter and setter pairs for a stored ambient measurement: lists of cell and
 * wifi measurements, plus timestamp and location.
 */
package io.realm;

import com.tortaria.sarwatch.persistence.db.realm.realms.SingleCellMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.realms.SingleWifiMeasurementRealm;

public interface AmbientWideMeasurementRealmRealmProxyInterface {
    RealmList<SingleCellMeasurementRealm> realmGet$cellMeasurementRealms();
    RealmList<SingleWifiMeasurementRealm> realmGet$wifiMeasurementRealms();
    /**
     * Timestamp and location are kept as strings, not as date or location objects.
     */
    String realmGet$timestamp();
    String realmGet$location();
    void realmSet$cellMeasurementRealms(RealmList<SingleCellMeasurementRealm> cellMeasurementRealms);
    void realmSet$wifiMeasurementRealms(RealmList<SingleWifiMeasurementRealm> wifiMeasurementRealms);
    void realmSet$timestamp(String timestamp);
    void realmSet$location(String location);
}
