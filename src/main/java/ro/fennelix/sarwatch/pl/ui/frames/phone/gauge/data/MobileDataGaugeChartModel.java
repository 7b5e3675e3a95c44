/*
 * Turns today's stored mobile-data measurements into one interpretation level for a gauge: the
 * interactor supplies the list and MobileDataInterpreter reduces it to a single level.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.data;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.MobileDataMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.MobileDataMeasurementInteractor;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.interpreters.MobileDataInterpreter;

class MobileDataGaugeChartModel {
    private final MobileDataMeasurementInteractor interactor = new MobileDataMeasurementInteractor(
            new MobileDataMeasurementRepo()
    );

    /**
     * No scheduler is set here, so the lookup and the mapping run on whatever thread the
     * interactor's Single or the subscriber chooses. The whole list, including an empty one, goes
     * to the interpreter in a single call.
     */
    Single<InterpretationLevel> getTodayMobileData() {
        return interactor.findTodayMeasurements()
                .map(new Function<List<MobileDataMeasurement>, InterpretationLevel>() {
                    @Override
                    public InterpretationLevel apply(List<MobileDataMeasurement> measurements) throws Exception {
                        return MobileDataInterpreter.interpret(measurements);
                    }
                });
    }
}
