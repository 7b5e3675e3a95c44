/*
 * Connects the base gauge to MobileDataGaugeChartModel: loadValue forwards to getTodayMobileData,
 * and each view model creates and owns its own model instance.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.data;

import io.reactivex.Single;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.pl.ui.graph.gauge.BaseGaugeChartViewModel;

class MobileDataGaugeChartViewModel implements BaseGaugeChartViewModel {
    private final MobileDataGaugeChartModel model;

    MobileDataGaugeChartViewModel() {
        model = new MobileDataGaugeChartModel();
    }

    @Override
    public Single<InterpretationLevel> loadValue() {
        return model.getTodayMobileData();
    }
}
