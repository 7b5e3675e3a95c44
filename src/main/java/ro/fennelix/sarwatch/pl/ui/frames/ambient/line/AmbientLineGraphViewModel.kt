/*
 * Turns the ambient LineGraphModel's today interpretations, a Single of date and level pairs, into
 * the LinePoint list the line chart draws, keeping their order.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.line

import io.reactivex.Single

import ro.fennelix.sarwatch.pl.ui.graph.line.BaseLineChartViewModel
import ro.fennelix.sarwatch.pl.ui.graph.line.LinePoint

class AmbientLineGraphViewModel(
    private val model: LineGraphModel
): BaseLineChartViewModel {

    override fun loadTodayPoints(): Single<List<LinePoint>> {
        // The mapping runs only when the Single is subscribed.
        return model.todayInterpretations.map { pairs ->
            val list = arrayListOf<LinePoint>()
            pairs.forEach {
                // A null half in any pair throws here, failing the Single instead of skipping that
                // point.
                val date = it.first!!
                val level = it.second!!

                list.add(LinePoint(date, level))
            }

            list
        }
    }
}
