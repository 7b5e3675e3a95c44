/*
 * Realm-managed row for one ambient sweep, holding a timestamp, a location string and two lists of
 * cell and Wi-Fi readings taken together. The timestamp is the primary key, so writing another
 * sweep with an identical timestamp string replaces the stored one, lists included. Child readings
 * have no key of their own and are stored by being placed in these lists before the parent is
 * copied into Realm.
 */
package com.tortaria.sarwatch.persistence.db.realm.realms;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm specific implementation of a Measurement containing AmbientWide measurements
 */
public class AmbientWideMeasurementRealm extends RealmObject {
    @PrimaryKey
    private String timestamp;
    private String location;
    private RealmList<SingleCellMeasurementRealm> cellMeasurementRealms;
    private RealmList<SingleWifiMeasurementRealm> wifiMeasurementRealms;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public RealmList<SingleCellMeasurementRealm> getCellMeasurementRealms() {
        return cellMeasurementRealms;
    }

    public void setCellMeasurementRealms(RealmList<SingleCellMeasurementRealm> cellMeasurementRealms) {
        this.cellMeasurementRealms = cellMeasurementRealms;
    }

    public RealmList<SingleWifiMeasurementRealm> getWifiMeasurementRealms() {
        return wifiMeasurementRealms;
    }

    public void setWifiMeasurementRealms(RealmList<SingleWifiMeasurementRealm> wifiMeasurementRealms) {
        this.wifiMeasurementRealms = wifiMeasurementRealms;
    }

}
