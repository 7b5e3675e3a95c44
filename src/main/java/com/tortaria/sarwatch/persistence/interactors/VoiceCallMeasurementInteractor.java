/*
 * Wraps a voice-call measurement repository in RxJava Singles: one stores a measurement and emits
 * the same object back, the other lists the records whose timestamp contains today's day string.
 * The repository is untouched until a Single is subscribed, and the work runs on the scheduler the
 * caller subscribes on.
 */
package com.tortaria.sarwatch.persistence.interactors;

import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.db.Repository;
import com.tortaria.sarwatch.persistence.db.realm.realms.VoiceCallMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.specification.ByDayMeasurementRealmSpecification;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public class VoiceCallMeasurementInteractor {

    private final Repository<VoiceCallMeasurement> repository;

    public VoiceCallMeasurementInteractor(Repository<VoiceCallMeasurement> repository) {
        this.repository = repository;
    }

    public Single<VoiceCallMeasurement> addMeasurement(final VoiceCallMeasurement measurement) {
        return Single.fromCallable(new Callable<VoiceCallMeasurement>() {
            @Override
            public VoiceCallMeasurement call() throws Exception {
                repository.add(measurement);
                // Emits the argument itself, not a record read back from storage.
                return measurement;
            }
        });
    }

    public Single<List<VoiceCallMeasurement>> getTodayMeasurements() {
        return Single.fromCallable(new Callable<List<VoiceCallMeasurement>>() {
            @Override
            public List<VoiceCallMeasurement> call() throws Exception {
                // Built from the date at subscription time, so the same Single queries a new day
                // when subscribed again after midnight.
                String day = DateUtil.dayDate(DateUtil.getTodayRawDate());
                ByDayMeasurementRealmSpecification dayMeasurementRealmSpecification = new ByDayMeasurementRealmSpecification(day,
                        VoiceCallMeasurementRealm.class);

                return repository.query(dayMeasurementRealmSpecification);
            }
        });
    }
}
