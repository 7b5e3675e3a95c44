/*
 * Gauge card for today's ambient exposure; it joins the base gauge to the ambient view model and
 * the ambient explanation string.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.gauge;

import android.content.Context;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.graph.gauge.BaseGaugeChartView;

public class AmbientGaugeChartView extends BaseGaugeChartView {
    public static int TAG = 0;

    public AmbientGaugeChartView(Context context) {
        super(context, new AmbientGaugeChartViewModel());
    }

    @Override
    protected int getAdviceStringId() {
        return R.string.explanation_ambient_exposure;
    }

}
