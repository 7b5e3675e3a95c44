/*
 * Wraps an ambient-measurement repository in RxJava Singles: one stores a measurement and emits
 * the same object back, the other finds the records whose timestamp contains today's day string.
 * Both do their work inside a Callable, so the repository is untouched until the Single is
 * subscribed, and the work runs on whichever scheduler the caller subscribes on.
 */
package com.tortaria.sarwatch.persistence.interactors;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.persistence.db.Repository;
import com.tortaria.sarwatch.persistence.db.realm.realms.AmbientWideMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.specification.ByDayMeasurementRealmSpecification;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public class AmbientWideMeasurementInteractor {
    private final Repository<AmbientWideMeasurement> repository;

    public AmbientWideMeasurementInteractor(Repository<AmbientWideMeasurement> repository) {
        this.repository = repository;
    }

    public Single<List<AmbientWideMeasurement>> findAllToday() {
        return Single.fromCallable(new Callable<List<AmbientWideMeasurement>>() {
            @Override
            public List<AmbientWideMeasurement> call() throws Exception {
                // Today's date is read at subscription time, so a Single built before midnight and
                // subscribed after it queries the new day.
                ByDayMeasurementRealmSpecification specification = new ByDayMeasurementRealmSpecification(DateUtil.dayDate(DateUtil.getTodayRawDate()),
                        AmbientWideMeasurementRealm.class);
                return repository.query(specification);
            }
        });
    }

    public Single<AmbientWideMeasurement> addMeasurement(final AmbientWideMeasurement measurement) {
        return Single.fromCallable(new Callable<AmbientWideMeasurement>() {
            @Override
            public AmbientWideMeasurement call() throws Exception {
                repository.add(measurement);
                return measurement;
            }
        });
    }
}
