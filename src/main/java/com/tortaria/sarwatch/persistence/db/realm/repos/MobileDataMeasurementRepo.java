/*
 * Stores and reads mobile data measurements through Realm, using one mapper to turn entities into
 * Realm rows and another to turn rows back into entities. Each method opens the default Realm
 * instance itself and closes it before returning, so callers never hold a Realm-managed object.
 * Writes run copyToRealmOrUpdate inside executeTransaction, so add and update are both upserts on
 * the timestamp key. Queries hand the open instance to a RealmSpecification, which decides the
 * filter, and the hits are copied out in result order.
 */
package com.tortaria.sarwatch.persistence.db.realm.repos;

import android.util.Log;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.persistence.db.Repository;
import com.tortaria.sarwatch.persistence.db.Specification;
import com.tortaria.sarwatch.persistence.db.realm.mappers.MobileDataMeasurementRealmToPojoMapper;
import com.tortaria.sarwatch.persistence.db.realm.mappers.MobileDataMeasurementToRealmMapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.MobileDataMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.specification.RealmSpecification;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Realm implementation of Repository with MobileDataMeasurement.
 */
public class MobileDataMeasurementRepo implements Repository<MobileDataMeasurement> {
    private static final String TAG = MobileDataMeasurementRepo.class.getSimpleName();

    private final MobileDataMeasurementToRealmMapper toRealmMapper = new MobileDataMeasurementToRealmMapper();
    private final MobileDataMeasurementRealmToPojoMapper toPojoMapper = new MobileDataMeasurementRealmToPojoMapper();

    @Override
    public void add(final MobileDataMeasurement item) {
        Log.d(TAG, "add: " + item);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(toRealmMapper.map(item));
            }
        });
        realm.close();
    }

    @Override
    public void add(List<MobileDataMeasurement> list) {
        Log.d(TAG, "add: " + list);
        // All items are mapped before the Realm instance is opened, so no instance is held while
        // mapping. The ArrayList keeps input order, so a repeated timestamp leaves the later
        // item's values; for example two items stamped alike with rx 10 and rx 20 store rx 20.
        final List<MobileDataMeasurementRealm> realms = new ArrayList<>();

        for (MobileDataMeasurement item : list) {
            realms.add(toRealmMapper.map(item));
        }

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(realms);
            }
        });
        realm.close();
    }

    @Override
    public void update(final MobileDataMeasurement item) {
        Log.d(TAG, "update: " + item);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The same upsert as add: if no row has this timestamp a new one is created rather
                // than the call failing.
                realm.copyToRealmOrUpdate(toRealmMapper.map(item));
            }
        });
        realm.close();
    }

    @Override
    public void remove(MobileDataMeasurement item) {
        Log.d(TAG, "remove: ");
    }

    @Override
    public List<MobileDataMeasurement> query(Specification specification) {
        Log.d(TAG, "query: " + specification);
        // The cast requires a RealmSpecification; any other Specification throws
        // ClassCastException here.
        RealmSpecification realmSpecification = (RealmSpecification) specification;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<MobileDataMeasurementRealm> queryResult = realmSpecification.query(realm);
        LinkedList<MobileDataMeasurement> measurements = new LinkedList<>();
        for (MobileDataMeasurementRealm mobileDataMeasurementRealm : queryResult) {
            measurements.add(toPojoMapper.map(mobileDataMeasurementRealm));
        }

        // results are mapped to plain objects, so the realm can be closed here
        realm.close();
        return measurements;
    }

}
