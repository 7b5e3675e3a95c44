/*
 * Shows the text for the highlighted entry's interpretation level. It reads the level back by
 * using the entry's y value as an index into InterpretationLevel.values().
 */
package ro.fennelix.sarwatch.pl.ui.graph.line

import android.content.Context
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

import ro.fennelix.sarwatch.R
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel
import ro.fennelix.sarwatch.pl.ui.util.InterpretationLevelUtil

class LineMarker(context: Context) :
    MarkerView(
        context,
        R.layout.view_marker_details
    ) {
    private val tv_marker_description: TextView

    init {
        tv_marker_description =
            findViewById(R.id.tv_marker_description)
    }

    override fun refreshContent(
        e: Entry?,
        highlight: Highlight?
    ) {
        // y is truncated to an Int, so 2.0f selects values()[2]; e must be non-null and y a valid
        // ordinal, as BaseLineChartViewLegend writes it.
        tv_marker_description.text = context.getText(
            InterpretationLevelUtil.findTextRes(InterpretationLevel.values()[e!!.y.toInt()])
        )
        super.refreshContent(e, highlight)
    }
}
