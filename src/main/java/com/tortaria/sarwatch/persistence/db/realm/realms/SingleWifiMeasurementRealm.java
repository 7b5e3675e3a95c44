/*
 * Realm-managed row for one Wi-Fi reading, holding only a frequency and a dBm level; with no
 * primary key it is stored through a parent's list.
 */
package com.tortaria.sarwatch.persistence.db.realm.realms;

import io.realm.RealmObject;

public class SingleWifiMeasurementRealm extends RealmObject {

    private int frequency;
    private int dBm;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getdBm() {
        return dBm;
    }

    public void setdBm(int dBm) {
        this.dBm = dBm;
    }

}
