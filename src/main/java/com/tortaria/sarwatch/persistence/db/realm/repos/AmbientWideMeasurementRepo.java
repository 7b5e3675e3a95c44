/*
 * Stores and reads ambient measurements through Realm, converting between the plain entity and its
 * Realm row with two mappers held per repository. Each operation opens the default Realm instance,
 * does its work and closes that instance before returning, so no Realm-managed object is handed
 * back to callers. Writes go through copyToRealmOrUpdate inside executeTransaction, which makes
 * add and update both upserts keyed on the timestamp. Reads delegate filtering to a
 * RealmSpecification and turn each hit into a new entity.
 */
package com.tortaria.sarwatch.persistence.db.realm.repos;

import android.util.Log;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.persistence.db.Repository;
import com.tortaria.sarwatch.persistence.db.Specification;
import com.tortaria.sarwatch.persistence.db.realm.mappers.AmbientWideMeasurementRealmToPojoMapper;
import com.tortaria.sarwatch.persistence.db.realm.mappers.AmbientWideMeasurementToRealmMapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.AmbientWideMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.specification.RealmSpecification;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

/**
 * Repo implementation for using with Realm.
 */
public class AmbientWideMeasurementRepo implements Repository<AmbientWideMeasurement> {
    private static final String TAG = AmbientWideMeasurementRepo.class.getSimpleName();

    private final AmbientWideMeasurementToRealmMapper toAmbientWideMeasurementRealm = new AmbientWideMeasurementToRealmMapper();
    private final AmbientWideMeasurementRealmToPojoMapper toAmbientWideMeasurement = new AmbientWideMeasurementRealmToPojoMapper();

    @Override
    public void add(final AmbientWideMeasurement item) {
        Log.d(TAG, "add: " + item);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Inserts the row, or overwrites the location and both reading lists of an
                // existing row with the same timestamp; the cell and Wi-Fi children are copied
                // along with the parent.
                realm.copyToRealmOrUpdate(toAmbientWideMeasurementRealm.map(item));
            }
        });
        realm.close();
    }

    @Override
    public void add(List<AmbientWideMeasurement> list) {
        Log.d(TAG, "add: " + list);
        Realm realm = Realm.getDefaultInstance();
        final List<AmbientWideMeasurementRealm> realms = new LinkedList<>();
        // Mapping happens before the transaction, so the write lock is not held while mapping. If
        // two items share a timestamp the later one wins; for example two entries stamped with the
        // same string leave only the second one's location and readings.
        for (AmbientWideMeasurement item : list) {
            realms.add(toAmbientWideMeasurementRealm.map(item));
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(realms);
            }
        });
        realm.close();
    }

    @Override
    public void update(final AmbientWideMeasurement item) {
        Log.d(TAG, "update: " + item);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(toAmbientWideMeasurementRealm.map(item));
            }
        });
        realm.close();
    }

    @Override
    public void remove(AmbientWideMeasurement item) {
        Log.d(TAG, "remove: " + item);
    }

    @Override
    public List<AmbientWideMeasurement> query(Specification specification) {
        Log.d(TAG, "query: " + specification);
        // The cast requires a RealmSpecification; any other Specification throws
        // ClassCastException here.
        RealmSpecification realmSpecification = (RealmSpecification) specification;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<AmbientWideMeasurementRealm> queryResult = realmSpecification.query(realm);
        List<AmbientWideMeasurement> measurements = new LinkedList<>();
        for (AmbientWideMeasurementRealm ambientWideMeasurementRealm : queryResult) {
            measurements.add(toAmbientWideMeasurement.map(ambientWideMeasurementRealm));
        }

        // results are mapped to plain objects, so the realm can be closed here
        realm.close();
        return measurements;
    }
}
