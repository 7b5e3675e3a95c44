package ro.fennelix.sarwatch.pl.ui.frames.phone.line.voice;

import android.Manifest;
import android.content.Context;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.graph.line.BaseLineChartViewLegend;

/**
 * Phone/Call/Graph/Line
 * <p>
 * This class extends {@link BaseLineChartViewLegend} and defines the properties of the
 * legend of the line graph for {@code Voice Call} measurements of today.
 */
public class VoiceCallLineLegendGraphView extends BaseLineChartViewLegend {
    /**
     * An int, unlike the String log tags elsewhere. It is public and not final, so any class can
     * reassign it.
     */
    public static int TAG = 0x1;

    public VoiceCallLineLegendGraphView(Context context) {
        // Each legend view builds its own model and view model, so no repository is shared between
        // instances.
        super(context, new VoiceCallLineGraphViewModel(new VoiceCallLineGraphModel()));
    }

    @Override
    protected void initLegend() {
        setSource(getContext().getString(R.string.call_title));
        setType(getContext().getString(R.string.individual_title));
        setPeriod(getContext().getString(R.string.today_title));
    }

    @Override
    protected String getRequiredPermission() {
        // Voice call data depends on this permission. The base legend receives it through this
        // method.
        return Manifest.permission.READ_PHONE_STATE;
    }

}
