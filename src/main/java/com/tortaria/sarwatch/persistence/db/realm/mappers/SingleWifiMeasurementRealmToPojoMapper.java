/*
 * Rebuilds a plain SingleWifiMeasurement from its Realm record by passing the stored frequency and
 * dBm to the entity constructor unchanged; it reverses SingleWifiMeasurementToRealmMapper.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers;

import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.persistence.db.Mapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.SingleWifiMeasurementRealm;

public class SingleWifiMeasurementRealmToPojoMapper implements Mapper<SingleWifiMeasurementRealm, SingleWifiMeasurement> {

    @Override
    public SingleWifiMeasurement map(SingleWifiMeasurementRealm from) {

        return new SingleWifiMeasurement(
                from.getFrequency(),
                from.getdBm());
    }
}
