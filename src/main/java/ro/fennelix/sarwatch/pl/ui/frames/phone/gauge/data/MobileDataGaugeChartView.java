/*
 * Gauge card for today's mobile-data level: it gives the base gauge a new view model for that data
 * and the phone-exposure explanation text.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.data;

import android.content.Context;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.graph.gauge.BaseGaugeChartView;

public class MobileDataGaugeChartView extends BaseGaugeChartView {
    public MobileDataGaugeChartView(final Context context) {
        super(context, new MobileDataGaugeChartViewModel());
    }

    @Override
    protected int getAdviceStringId() {
        return R.string.explanation_phone_exposure;
    }
}
