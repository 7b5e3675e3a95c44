/*
 * Realm-managed row for one cell reading, with a standard type name, a frequency and a dBm level.
 * It has no primary key, so copyToRealmOrUpdate cannot store it alone; it is saved as an element
 * of a parent's list, such as an ambient measurement's cell list.
 */
package com.tortaria.sarwatch.persistence.db.realm.realms;

import io.realm.RealmObject;

/**
 * Concrete implementation of a single cell measurement for Realm.
 */
public class SingleCellMeasurementRealm extends RealmObject {
    private String standardType;
    private int frequency;
    private int dBm;

    public String getStandardType() {
        return standardType;
    }

    public void setStandardType(String standardType) {
        this.standardType = standardType;
    }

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
