/*
 * Rebuilds a SingleCellMeasurement from its Realm record, copying frequency and dBm unchanged.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.db.Mapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.SingleCellMeasurementRealm;

public class SingleCellMeasurementRealmToPojoMapper implements Mapper<SingleCellMeasurementRealm, SingleCellMeasurement> {

    @Override
    public SingleCellMeasurement map(SingleCellMeasurementRealm from) {
        // StandardType.valueOf needs the exact constant name that
        // SingleCellMeasurementToRealmMapper stored; an unknown string throws
        // IllegalArgumentException and a null one throws NullPointerException.
        return new SingleCellMeasurement(
                StandardType.valueOf(from.getStandardType()),
                from.getFrequency(),
                from.getdBm());
    }
}
