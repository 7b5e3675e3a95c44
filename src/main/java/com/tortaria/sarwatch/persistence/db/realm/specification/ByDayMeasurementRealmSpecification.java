/*
 * Builds a Realm query that keeps the records of a given model class whose timestamp field
 * contains a given day string.
 */
package com.tortaria.sarwatch.persistence.db.realm.specification;

import com.tortaria.sarwatch.persistence.db.realm.realms.AmbientWideMeasurementRealm;

import io.realm.Realm;
import io.realm.RealmResults;

public class ByDayMeasurementRealmSpecification implements RealmSpecification {
    private final String day;
    private final Class clazz;

    public ByDayMeasurementRealmSpecification(String day, Class clazz) {
        this.day = day;
        this.clazz = clazz;
    }

    @Override
    public RealmResults<AmbientWideMeasurementRealm> query(Realm realm) {
        // Matches by substring, so the timestamp field must hold text that embeds the day string.
        return realm.where(clazz)
                .contains("timestamp", day)
                .findAll();
    }
}
