/*
 * Supplies a line card's points as one Single: one pair per record from today, each holding a time
 * and an interpretation level.
 */
package ro.fennelix.sarwatch.pl.ui.frames.ambient.line;

import androidx.core.util.Pair;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;

public interface LineGraphModel {

    Single<List<Pair<Date,InterpretationLevel>>> getTodayInterpretations();

}
