/*
 * Reduces all of today's ambient measurements to one interpretation level for the gauge. It reads
 * the day's records through the interactor on the io scheduler. It averages
 * SarCalculus.computeWide over those records and passes the mean to AmbientInterpreter. It returns
 * LOW when there is nothing positive to average.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.gauge;

import android.util.Log;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ro.fennelix.sarwatch.bl.interpreters.AmbientInterpreter;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.sar.SarCalculus;

class AmbientGaugeChartModel {

    private final static String TAG = "AmbientGaugeChartModel";

    private final AmbientWideMeasurementInteractor interactor = new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo());


    Single<InterpretationLevel> getAmbientPerToday() {
        // subscribeOn(io) moves the repository read, and with it this map, onto the io scheduler;
        // callers choose where to observe the result.
        return this.interactor.findAllToday().subscribeOn(Schedulers.io()).map(new Function<List<AmbientWideMeasurement>, InterpretationLevel>() {
            @Override
            public InterpretationLevel apply(List<AmbientWideMeasurement> measurements) throws Exception {
                return interpret(measurements);
            }
        });
    }

    private InterpretationLevel interpret(List<AmbientWideMeasurement> measurements) {
        Log.d(TAG, "interpret: "+measurements);
        double val = 0;
        int count = 0;
        for (AmbientWideMeasurement measurement : measurements) {
            val += SarCalculus.computeWide(measurement);
            ++count;
        }
        // Example: wide values 2, 4 and 0 give val 6 and count 3, so interpretAmbient(2.0) is
        // called. An empty list or a total of 0 or less returns LOW without calling the
        // interpreter.
        if (count > 0 && val > 0) {
            return AmbientInterpreter.interpretAmbient(val/count);
        }

        return InterpretationLevel.LOW;
    }



}
