/*
 * Builds a new MobileDataMeasurementRealm from a plain MobileDataMeasurement by copying each of
 * its six values through the matching setter, so the entity can be stored;
 * MobileDataMeasurementRealmToPojoMapper reverses it.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.persistence.db.Mapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.MobileDataMeasurementRealm;

public class MobileDataMeasurementToRealmMapper  implements Mapper<MobileDataMeasurement, MobileDataMeasurementRealm> {

    @Override
    public MobileDataMeasurementRealm map(MobileDataMeasurement from) {

        // Each call creates its own record.
        MobileDataMeasurementRealm realm = new MobileDataMeasurementRealm();
        realm.setTimestamp(from.getTimestamp());
        realm.setDuration(from.getDuration());
        realm.setRx(from.getRx());
        realm.setTx(from.getTx());
        realm.setInProximity(from.isInProximity());
        realm.setSignalStrength(from.getSignalStrength());

        return realm;
    }
}
