/*
 * Line card with a legend for today's per-record Wi-Fi exposure; the shared ambient line view
 * model draws its points from the Wi-Fi model.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.line.wifi;

import android.Manifest;
import android.content.Context;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.AmbientLineGraphViewModel;
import ro.fennelix.sarwatch.pl.ui.graph.line.BaseLineChartViewLegend;

public class WifiLineLegendGraphView extends BaseLineChartViewLegend {
    public static int TAG = 1;

    public WifiLineLegendGraphView(Context context) {
        super(context, new AmbientLineGraphViewModel(new WifiLineGraphModel()));
    }

    @Override
    protected void initLegend() {
        // Legend labels come from string resources: Wi-Fi as the source, individual readings as
        // the type, today as the period.
        setSource(getContext().getString(R.string.wifi_title));
        setType(getContext().getString(R.string.individual_title));
        setPeriod(getContext().getString(R.string.today_title));
    }

    @Override
    protected String getRequiredPermission() {
        // Declares coarse location as this card's required permission, matching the cell card.
        return Manifest.permission.ACCESS_COARSE_LOCATION;
    }
}
