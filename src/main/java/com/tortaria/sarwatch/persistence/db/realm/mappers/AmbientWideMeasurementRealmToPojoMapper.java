/*
 * Rebuilds plain AmbientWideMeasurement entities from their Realm records. Timestamp and location
 * are passed through without conversion, while each of the two child lists is walked element by
 * element and converted by the per-cell or per-Wi-Fi mapper held in a field. The output lists keep
 * the element order of the Realm lists, and an empty Realm list gives an empty result list.
 */
package com.tortaria.sarwatch.persistence.db.realm.mappers;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.persistence.db.Mapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.AmbientWideMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.realms.SingleCellMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.realms.SingleWifiMeasurementRealm;

import io.realm.RealmList;

import java.util.LinkedList;
import java.util.List;

public class AmbientWideMeasurementRealmToPojoMapper implements Mapper<AmbientWideMeasurementRealm, AmbientWideMeasurement> {

    /**
     * Neither child mapper has any fields, so one instance of each is shared by every call to map.
     */
    private final SingleCellMeasurementRealmToPojoMapper toSingleCellMeasurementMapper = new SingleCellMeasurementRealmToPojoMapper();
    private final SingleWifiMeasurementRealmToPojoMapper toSingleWifiMeasurementMapper = new SingleWifiMeasurementRealmToPojoMapper();

    public AmbientWideMeasurementRealmToPojoMapper() {

    }

    @Override
    public AmbientWideMeasurement map(AmbientWideMeasurementRealm from) {

        // Both helpers run before the entity is built, so it receives fully converted lists of
        // plain objects rather than Realm lists; a null child list makes the helper's for-each
        // loop throw a NullPointerException.
        return new AmbientWideMeasurement(
                from.getTimestamp(),
                from.getLocation(),
                toCellMeasurement(from.getCellMeasurementRealms()),
                toWifiMeasurement(from.getWifiMeasurementRealms()));
    }

    private List<SingleCellMeasurement> toCellMeasurement(RealmList<SingleCellMeasurementRealm> cellMeasurementRealms) {

        // A new LinkedList is filled here, so the returned list is separate from the RealmList it
        // was read from.
        List<SingleCellMeasurement> singleCellMeasurements = new LinkedList<>();

        for (SingleCellMeasurementRealm singleCellMeasurementRealm : cellMeasurementRealms) {
            singleCellMeasurements.add(toSingleCellMeasurementMapper.map(singleCellMeasurementRealm));
        }
        return singleCellMeasurements;
    }

    private List<SingleWifiMeasurement> toWifiMeasurement(RealmList<SingleWifiMeasurementRealm> wifiMeasurementRealms) {

        // Same loop as the cell helper, but using the Wi-Fi element mapper.
        List<SingleWifiMeasurement> singleWifiMeasurements = new LinkedList<>();
        for (SingleWifiMeasurementRealm wifiMeasurementRealm : wifiMeasurementRealms) {
            singleWifiMeasurements.add(toSingleWifiMeasurementMapper.map(wifiMeasurementRealm));
        }
        return singleWifiMeasurements;
    }
}
