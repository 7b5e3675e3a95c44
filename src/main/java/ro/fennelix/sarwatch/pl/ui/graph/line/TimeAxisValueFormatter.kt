/*
 * Labels x-axis positions by treating each value as an index into points and showing that point's
 * hour.
 */
package ro.fennelix.sarwatch.pl.ui.graph.line

import com.tortaria.sarwatch.persistence.util.DateUtil
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import kotlin.math.roundToInt

class TimeAxisValueFormatter(private val points: List<LinePoint>) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        val ix = value.roundToInt()
        // Only whole, in-range values get a label: 2.0 gives hourDate(points[2].date), while 2.5
        // or -1 give an empty string.
        if (ix - value == 0f && points.isNotEmpty() && ix >= 0 && ix < points.size) {
            return DateUtil.hourDate(points[ix].date)
        } else {
            return ""
        }
    }
}
