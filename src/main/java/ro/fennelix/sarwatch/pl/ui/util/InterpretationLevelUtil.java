package ro.fennelix.sarwatch.pl.ui.util;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;

/**
 * Gives the text and colour resources that show an InterpretationLevel, one each per level in
 * enum order.
 */
public class InterpretationLevelUtil {

    private static final int[] TEXTS = {R.string.level_low, R.string.level_moderate,
            R.string.level_tentative, R.string.level_dangerous, R.string.level_high};
    private static final int[] COLORS = {R.color.level_low, R.color.level_moderate,
            R.color.level_tentative, R.color.level_dangerous, R.color.level_high};

    public static int findTextRes(InterpretationLevel level) {
        return TEXTS[level.ordinal()];
    }

    public static int findColorRes(InterpretationLevel level) {
        return COLORS[level.ordinal()];
    }
}
