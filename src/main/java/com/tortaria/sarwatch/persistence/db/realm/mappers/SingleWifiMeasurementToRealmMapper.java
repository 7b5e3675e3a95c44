/*
 * Copies a SingleWifiMeasurement's frequency and dBm into a new SingleWifiMeasurementRealm, which
 * the ambient measurement mapper places in a RealmList.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers;

import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.persistence.db.Mapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.SingleWifiMeasurementRealm;

public class SingleWifiMeasurementToRealmMapper implements Mapper<SingleWifiMeasurement, SingleWifiMeasurementRealm> {

    @Override
    public SingleWifiMeasurementRealm map(SingleWifiMeasurement from) {

        // A new record is created on each call.
        SingleWifiMeasurementRealm realm = new SingleWifiMeasurementRealm();

        realm.setFrequency(from.getFrequency());
        realm.setdBm(from.getDBm());
        return realm;
    }
}
