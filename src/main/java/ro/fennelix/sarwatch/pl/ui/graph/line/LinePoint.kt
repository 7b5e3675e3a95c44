/*
 * One chart reading: when it was taken and the level it had.
 */
package ro.fennelix.sarwatch.pl.ui.graph.line

import java.util.Date

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel

data class LinePoint(
    val date: Date,
    val interpretationLevel: InterpretationLevel
)
