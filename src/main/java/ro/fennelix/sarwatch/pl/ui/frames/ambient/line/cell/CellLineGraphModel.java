/*
 * Turns today's ambient measurements into a time series of cell exposure levels. It reads every
 * record for today through the interactor on the io scheduler. Each record becomes one pair: its
 * timestamp converted by DateUtil, and the level that AmbientInterpreter gives for
 * SarCalculus.computeCell over that record's cell readings. The output keeps the input's order and
 * count, so an empty day gives an empty list. CellLineLegendGraphView feeds this model to
 * AmbientLineGraphViewModel.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.line.cell;

import android.util.Log;

import androidx.core.util.Pair;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.fennelix.sarwatch.bl.interpreters.AmbientInterpreter;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.sar.SarCalculus;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.LineGraphModel;

class CellLineGraphModel implements LineGraphModel {

    private final static String TAG = "CellLineGraphModel";

    /**
     * Built per model instance, each with a fresh repository.
     */
    private final AmbientWideMeasurementInteractor interactor = new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo());


    @Override
    public Single<List<Pair<Date,InterpretationLevel>>> getTodayInterpretations() {
        Log.d(TAG, "getTodayInterpretations: ");
        // subscribeOn(io) runs both the read and the per-record mapping away from the subscribing
        // thread.
        return this.interactor.findAllToday().subscribeOn(Schedulers.io()).map(new Function<List<AmbientWideMeasurement>, List<Pair<Date, InterpretationLevel>>>() {
            @Override
            public List<Pair<Date, InterpretationLevel>> apply(List<AmbientWideMeasurement> measurementList) throws Exception {
                List<Pair<Date, InterpretationLevel>> results = new ArrayList<>();

                // There is no filtering, sorting or grouping; three records in give three points
                // out, in the order the interactor returns them.
                for (AmbientWideMeasurement single : measurementList) {
                    // The stored timestamp is turned into a Date for the chart's time axis.
                    Date date = DateUtil.loadDate(single.getTimestamp());
                    InterpretationLevel level = interpret(single.getCellMeasurement());
                    results.add(new Pair<Date, InterpretationLevel>(date, level));
                }

                return results;
            }
        });
    }

    /**
     * Unlike the gauge model, there is no zero or empty fallback here; whatever computeCell
     * returns goes straight to interpretAmbient.
     */
    private InterpretationLevel interpret(List<SingleCellMeasurement> measurement) {
        double value = SarCalculus.computeCell(measurement);
        return AmbientInterpreter.interpretAmbient(value);
    }


}
