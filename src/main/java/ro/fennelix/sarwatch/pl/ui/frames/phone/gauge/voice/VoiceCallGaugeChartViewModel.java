/*
 * Connects the base gauge to VoiceCallGaugeChartModel: loadValue forwards to getTodayVoiceCalls,
 * and each view model creates and owns its own model instance.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.voice;

import io.reactivex.Single;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.pl.ui.graph.gauge.BaseGaugeChartViewModel;

class VoiceCallGaugeChartViewModel implements BaseGaugeChartViewModel {
    private final VoiceCallGaugeChartModel model;

    VoiceCallGaugeChartViewModel() {
        model = new VoiceCallGaugeChartModel();
    }

    @Override
    public Single<InterpretationLevel> loadValue() {
        return model.getTodayVoiceCalls();
    }
}
