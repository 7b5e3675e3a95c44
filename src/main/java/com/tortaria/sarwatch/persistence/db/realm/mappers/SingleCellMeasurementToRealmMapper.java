/*
 * Stores a SingleCellMeasurement as a new Realm record, writing its standard type as a string and
 * copying frequency and dBm.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.persistence.db.Mapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.SingleCellMeasurementRealm;

public class SingleCellMeasurementToRealmMapper implements Mapper<SingleCellMeasurement, SingleCellMeasurementRealm> {

    @Override
    public SingleCellMeasurementRealm map(SingleCellMeasurement from) {

        SingleCellMeasurementRealm realm = new SingleCellMeasurementRealm();

        // The constant's name() is stored so the reverse mapper can restore it with
        // StandardType.valueOf; renaming a constant would stop older records from being read.
        realm.setStandardType(from.getStandardType().name());
        realm.setFrequency(from.getFrequency());
        realm.setdBm(from.getDBm());
        return realm;
    }
}
