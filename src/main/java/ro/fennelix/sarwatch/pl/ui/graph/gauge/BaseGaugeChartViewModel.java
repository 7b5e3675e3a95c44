/*
 * Supplies the exposure level that a gauge card loads and animates, as a Single.
 */
package ro.fennelix.sarwatch.pl.ui.graph.gauge;

import io.reactivex.Single;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;

public interface BaseGaugeChartViewModel {

    Single<InterpretationLevel> loadValue();
}
