/*
 * Turns a plain AmbientWideMeasurement into a new Realm record that can be stored. Timestamp and
 * location are set directly on a fresh AmbientWideMeasurementRealm, and the cell and Wi-Fi lists
 * are each rebuilt as RealmLists by converting every element with the matching single-measurement
 * mapper. Element order is kept, and AmbientWideMeasurementRealmToPojoMapper performs the reverse
 * conversion.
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

import java.util.List;

public class AmbientWideMeasurementToRealmMapper implements Mapper<AmbientWideMeasurement, AmbientWideMeasurementRealm> {

    private final SingleCellMeasurementToRealmMapper toSingleCellMeasurementRealm;
    private final SingleWifiMeasurementToRealmMapper toSingleWifiMeasurementRealm;

    /**
     * The child mappers are created once here and reused for every element of every measurement
     * this instance maps.
     */
    public AmbientWideMeasurementToRealmMapper() {
        toSingleCellMeasurementRealm = new SingleCellMeasurementToRealmMapper();
        toSingleWifiMeasurementRealm = new SingleWifiMeasurementToRealmMapper();
    }

    @Override
    public AmbientWideMeasurementRealm map(AmbientWideMeasurement from) {

        // A fresh record is built on each call, so mapping the same entity twice gives two
        // separate objects.
        AmbientWideMeasurementRealm realm = new AmbientWideMeasurementRealm();
        realm.setTimestamp(from.getTimestamp());
        realm.setLocation(from.getLocation());
        // Each child list is converted element by element before it is set; a null list from the
        // entity makes the helper's loop throw a NullPointerException.
        realm.setCellMeasurementRealms(toRealmCellList(from.getCellMeasurement()));
        realm.setWifiMeasurementRealms(toRealmWifiList(from.getWifiMeasurement()));

        return realm;
    }

    private RealmList<SingleCellMeasurementRealm> toRealmCellList(List<SingleCellMeasurement> from) {

        // The RealmList is filled in input order; an empty input list gives an empty RealmList.
        RealmList<SingleCellMeasurementRealm> singleCellMeasurementRealms = new RealmList<>();

        for (SingleCellMeasurement singleCellMeasurement : from) {
            singleCellMeasurementRealms.add(toSingleCellMeasurementRealm.map(singleCellMeasurement));
        }
        return singleCellMeasurementRealms;
    }

    private RealmList<SingleWifiMeasurementRealm> toRealmWifiList(List<SingleWifiMeasurement> from) {
        RealmList<SingleWifiMeasurementRealm> singleWifiMeasurementRealms = new RealmList<>();

        for (SingleWifiMeasurement singleWifiMeasurement : from) {
            singleWifiMeasurementRealms.add(toSingleWifiMeasurementRealm.map(singleWifiMeasurement));
        }
        return singleWifiMeasurementRealms;
    }
}
