/*
 * Adapts the ambient gauge model to the base gauge view-model contract and passes today's level
 * through unchanged.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.gauge;

import io.reactivex.Single;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.pl.ui.graph.gauge.BaseGaugeChartViewModel;

class AmbientGaugeChartViewModel implements BaseGaugeChartViewModel {

    /**
     * Each view model creates its own model, and with it its own interactor and repository.
     */
    private final AmbientGaugeChartModel model = new AmbientGaugeChartModel();

    @Override
    public Single<InterpretationLevel> loadValue() {
        return model.getAmbientPerToday();
    }
}
