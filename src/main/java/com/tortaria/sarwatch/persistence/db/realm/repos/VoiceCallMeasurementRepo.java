/*
 * Stores and reads voice call measurements through Realm, with one mapper from entity to Realm row
 * and one back. Each method opens the default Realm instance, finishes its work and closes it
 * before returning, so nothing Realm-managed leaves the repository. Writes use copyToRealmOrUpdate
 * inside executeTransaction, so add and update both insert a new row or replace the row with the
 * same timestamp. Queries let a RealmSpecification build the results on the open instance, then
 * copy each row into a plain entity.
 */
package com.tortaria.sarwatch.persistence.db.realm.repos;

import android.util.Log;

import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.db.Repository;
import com.tortaria.sarwatch.persistence.db.Specification;
import com.tortaria.sarwatch.persistence.db.realm.mappers.VoiceCallMeasurementRealmToPojoMapper;
import com.tortaria.sarwatch.persistence.db.realm.mappers.VoiceCallMeasurementToRealmMapper;
import com.tortaria.sarwatch.persistence.db.realm.realms.VoiceCallMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.specification.RealmSpecification;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

/**
 * Repo implementation using Realm as an underlying DB.
 */
public class VoiceCallMeasurementRepo implements Repository<VoiceCallMeasurement> {
    private static final String TAG = VoiceCallMeasurementRepo.class.getSimpleName();

    private final VoiceCallMeasurementRealmToPojoMapper toVoiceCallMeasurement = new VoiceCallMeasurementRealmToPojoMapper();
    private final VoiceCallMeasurementToRealmMapper toVoiceCallMeasurementRealm = new VoiceCallMeasurementToRealmMapper();

    @Override
    public void add(final VoiceCallMeasurement item) {
        Log.d(TAG, "add: " + item);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Upsert on the timestamp key: an existing call row with the same timestamp gets
                // this item's duration, speaker flag and signal strength.
                realm.copyToRealmOrUpdate(toVoiceCallMeasurementRealm.map(item));
            }
        });
        realm.close();
    }

    @Override
    public void add(List<VoiceCallMeasurement> list) {
        Log.d(TAG, "add: " + list);
        Realm realm = Realm.getDefaultInstance();
        // The whole batch is written in one transaction, so all items commit together or, if the
        // copy throws, none do. Items with a repeated timestamp collapse to one row holding the
        // later item's values.
        final List<VoiceCallMeasurementRealm> realms = new LinkedList<>();
        for (VoiceCallMeasurement measurement : list) {
            realms.add(toVoiceCallMeasurementRealm.map(measurement));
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
    public void update(final VoiceCallMeasurement item) {
        Log.d(TAG, "update: ");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(toVoiceCallMeasurementRealm.map(item));
            }
        });
        realm.close();
    }

    @Override
    public void remove(VoiceCallMeasurement item) {
        Log.d(TAG, "remove: ");
    }

    @Override
    public List<VoiceCallMeasurement> query(Specification specification) {
        Log.d(TAG, "query: " + specification);
        // The cast requires a RealmSpecification; any other Specification throws
        // ClassCastException here.
        RealmSpecification realmSpecification = (RealmSpecification) specification;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<VoiceCallMeasurementRealm> queryResult = realmSpecification.query(realm);
        List<VoiceCallMeasurement> voiceCallMeasurements = new LinkedList<>();
        for (VoiceCallMeasurementRealm measurementRealm : queryResult) {
            voiceCallMeasurements.add(toVoiceCallMeasurement.map(measurementRealm));
        }

        // results are mapped to plain objects, so the realm can be closed here
        realm.close();
        return voiceCallMeasurements;
    }
}
