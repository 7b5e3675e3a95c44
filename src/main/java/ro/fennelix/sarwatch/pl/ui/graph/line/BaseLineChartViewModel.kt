package ro.fennelix.sarwatch.pl.ui.graph.line

import io.reactivex.Single

/**
 * Source of the points a line card plots: one LinePoint per measurement of today.
 */
interface BaseLineChartViewModel {
    fun loadTodayPoints(): Single<List<LinePoint>>
}
