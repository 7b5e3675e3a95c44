/*
 * Wraps a mobile-data measurement repository in RxJava Singles for storing one measurement and for
 * listing the records whose timestamp contains today's day string. The repository work runs in a
 * Callable at subscription, on whatever scheduler the caller picks, while the log lines run when
 * the Single is built.
 */
package com.tortaria.sarwatch.persistence.interactors;

import android.util.Log;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.persistence.db.Repository;
import com.tortaria.sarwatch.persistence.db.realm.realms.MobileDataMeasurementRealm;
import com.tortaria.sarwatch.persistence.db.realm.specification.ByDayMeasurementRealmSpecification;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public class MobileDataMeasurementInteractor {

    private static final String TAG = MobileDataMeasurementInteractor.class.getSimpleName();
    private final Repository<MobileDataMeasurement> repository;

    public MobileDataMeasurementInteractor(Repository<MobileDataMeasurement> repository) {
        this.repository = repository;
    }

    public Single<MobileDataMeasurement> addMeasurement(final MobileDataMeasurement measurement) {
        // Logs when the Single is created, not when the write happens, so a Single that is never
        // subscribed still logs.
        Log.d(TAG, "addMeasurement: ");
        return Single.fromCallable(new Callable<MobileDataMeasurement>() {
            @Override
            public MobileDataMeasurement call() throws Exception {
                // Any exception from the repository reaches the subscriber as an error instead of
                // being thrown here.
                repository.add(measurement);
                return measurement;
            }
        });
    }

    public Single<List<MobileDataMeasurement>> findTodayMeasurements(){
        Log.d(TAG, "findTodayMeasurements: ");
        return Single.fromCallable(new Callable<List<MobileDataMeasurement>>() {
            @Override
            public List<MobileDataMeasurement> call() throws Exception {
                // Computed on each subscription, so subscribing again after midnight queries the
                // new day.
                String day = DateUtil.dayDate(DateUtil.getTodayRawDate());
                ByDayMeasurementRealmSpecification specification = new ByDayMeasurementRealmSpecification(day,
                        MobileDataMeasurementRealm.class);
                return repository.query(specification);
            }
        });
    }
}
