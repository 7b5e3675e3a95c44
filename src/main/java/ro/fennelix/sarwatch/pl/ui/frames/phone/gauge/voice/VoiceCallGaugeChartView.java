/*
 * Gauge card for today's voice-call level: it gives the base gauge a new voice-call view model and
 * the phone-exposure explanation text.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.voice;

import android.content.Context;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.graph.gauge.BaseGaugeChartView;

public class VoiceCallGaugeChartView extends BaseGaugeChartView {
    public VoiceCallGaugeChartView(final Context context) {
        super(context, new VoiceCallGaugeChartViewModel());
    }

    @Override
    protected int getAdviceStringId() {
        return R.string.explanation_phone_exposure;
    }
}
