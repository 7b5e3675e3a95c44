/*
 * Builds the points of today's mobile-data line graph, where each stored measurement for today
 * becomes one pair of its time and its own interpretation level. The gauge model interprets the
 * whole list at once; this model interprets measurements one at a time, so the graph can show how
 * the level changed during the day. The lookup is placed on the IO scheduler, and the points are
 * returned as a Single list.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.line.data;

import android.util.Log;

import androidx.core.util.Pair;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.MobileDataMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.MobileDataMeasurementInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.interpreters.MobileDataInterpreter;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.LineGraphModel;

class MobileDataLineGraphModel implements LineGraphModel {
    private static final String TAG = "MobileDataLineGraphModel";

    private final MobileDataMeasurementInteractor interactor = new MobileDataMeasurementInteractor(
            new MobileDataMeasurementRepo()
    );

    @Override
    public Single<List<Pair<Date, InterpretationLevel>>> getTodayInterpretations() {
        Log.d(TAG, "getTodayInterpretations: ");

        // subscribeOn puts the subscription on the IO pool; the subscriber still has to switch
        // back to the main thread before drawing.
        return interactor.findTodayMeasurements()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<MobileDataMeasurement>, List<Pair<Date, InterpretationLevel>>>() {
                    @Override
                    public List<Pair<Date, InterpretationLevel>> apply(List<MobileDataMeasurement> measurements) throws Exception {
                        // There is one pair per measurement, in the order the interactor returns
                        // them: three measurements give three points, and a day with no
                        // measurements gives an empty list rather than an error.
                        List<Pair<Date, InterpretationLevel>> interpretations = new ArrayList<>();

                        for (MobileDataMeasurement measurement : measurements) {
                            // This is the single-measurement overload of interpret, so each point
                            // carries its own level rather than a combined level for the day.
                            InterpretationLevel level = MobileDataInterpreter.interpret(measurement);
                            interpretations.add(new Pair<Date, InterpretationLevel>(
                                    DateUtil.loadDate(measurement.getTimestamp()),
                                    level
                            ));
                        }

                        return interpretations;
                    }
                });
    }
}
