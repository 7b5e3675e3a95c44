/*
 * Builds today's voice call chart points from a LineGraphModel, mapping each date and level pair
 * to a LinePoint in the same order the model provides.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone.line.voice

import io.reactivex.Single

import ro.fennelix.sarwatch.pl.ui.frames.ambient.line.LineGraphModel
import ro.fennelix.sarwatch.pl.ui.graph.line.BaseLineChartViewModel
import ro.fennelix.sarwatch.pl.ui.graph.line.LinePoint

class VoiceCallLineGraphViewModel(
    private val model: LineGraphModel
) : BaseLineChartViewModel {
    override fun loadTodayPoints(): Single<List<LinePoint>> {
        // The conversion runs lazily on subscription; an empty pair list yields an empty point
        // list.
        return model.todayInterpretations.map { pairs ->
            val list = arrayListOf<LinePoint>()
            pairs.forEach {
                // The !! checks turn any null date or level into an error of the whole Single
                // rather than a dropped point.
                val date = it.first!!
                val level = it.second!!

                list.add(LinePoint(date, level))
            }

            list
        }
    }
}
