/*
 * Line-graph card for today's mobile data: it connects the base chart to MobileDataLineGraphModel
 * through a view model and fills the legend with the data, individual and today titles.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.line.data;

import android.Manifest;
import android.content.Context;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.graph.line.BaseLineChartViewLegend;

public class MobileDataLineLegendGraphView extends BaseLineChartViewLegend {
    public static int TAG = 1;

    public MobileDataLineLegendGraphView(Context context) {
        super(context, new MobileDataLineGraphViewModel(new MobileDataLineGraphModel()));
    }

    @Override
    protected void initLegend() {
        setSource(getContext().getString(R.string.data_title));
        setType(getContext().getString(R.string.individual_title));
        setPeriod(getContext().getString(R.string.today_title));
    }

    @Override
    protected String getRequiredPermission() {
        return Manifest.permission.READ_PHONE_STATE;
    }
}
