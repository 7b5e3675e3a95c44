/*
 * Feeds the mobile data line chart by turning each date and level pair from a shared
 * LineGraphModel into a LinePoint. The list keeps the model's order, one point per pair.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.line.data

import io.reactivex.Single

import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.LineGraphModel
import ro.fennelix.sarwatch.pl.ui.graph.line.BaseLineChartViewModel
import ro.fennelix.sarwatch.pl.ui.graph.line.LinePoint

class MobileDataLineGraphViewModel(
    private val model: LineGraphModel
) : BaseLineChartViewModel {
    override fun loadTodayPoints(): Single<List<LinePoint>> {
        // Nothing is read from the model until a subscriber subscribes to the returned Single.
        return model.todayInterpretations.map { pairs ->
            val list = arrayListOf<LinePoint>()
            pairs.forEach {
                // Both halves are required; one null ends the whole Single with an error, so no
                // partial list is emitted.
                val date = it.first!!
                val level = it.second!!

                list.add(LinePoint(date, level))
            }

            list
        }
    }
}
