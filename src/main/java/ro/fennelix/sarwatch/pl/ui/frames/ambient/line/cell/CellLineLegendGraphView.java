/*
 * Line card with a legend for today's per-record cell exposure; the shared ambient line view model
 * draws its points from the cell model.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.line.cell;

import android.Manifest;
import android.content.Context;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.AmbientLineGraphViewModel;
import ro.fennelix.sarwatch.pl.ui.graph.line.BaseLineChartViewLegend;

public class CellLineLegendGraphView extends BaseLineChartViewLegend {
    public static int TAG = 2;

    public CellLineLegendGraphView(Context context) {
        super(context, new AmbientLineGraphViewModel(new CellLineGraphModel()));
    }

    @Override
    protected void initLegend() {
        // Legend labels come from string resources: cell as the source, individual readings as the
        // type, today as the period.
        setSource(getContext().getString(R.string.cell_title));
        setType(getContext().getString(R.string.individual_title));
        setPeriod(getContext().getString(R.string.today_title));
    }

    @Override
    protected String getRequiredPermission() {
        // Reports coarse location as the permission this card needs, the same one the Wi-Fi card
        // reports.
        return Manifest.permission.ACCESS_COARSE_LOCATION;
    }
}
