/*
 * Copies a MobileDataMeasurementRealm record field by field into a plain MobileDataMeasurement,
 * changing no value; MobileDataMeasurementToRealmMapper does the reverse.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.persistence.db.Mapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.MobileDataMeasurementRealm;

public class MobileDataMeasurementRealmToPojoMapper implements Mapper<MobileDataMeasurementRealm, MobileDataMeasurement> {

    @Override
    public MobileDataMeasurement map(MobileDataMeasurementRealm from) {

        // The constructor is positional, so this argument order must stay aligned with the
        // entity's constructor.
        return new MobileDataMeasurement(
                from.getTimestamp(),
                from.getDuration(),
                from.getRx(),
                from.getTx(),
                from.getSignalStrength(),
                from.isInProximity());
    }
}
