package ro.fennelix.sarwatch.pl.ui.util;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;

/**
 * Gives the text and colour resources that show an InterpretationLevel.
 */
public class InterpretationLevelUtil {

    public static int findTextRes(InterpretationLevel level) {
        switch (level) {
            case MODERATE:
                return R.string.level_moderate;
            case TENTATIVE:
                return R.string.level_tentative;
            case DANGEROUS:
                return R.string.level_dangerous;
            case HIGH:
                return R.string.level_high;
            default:
                return R.string.level_low;
        }
    }

    public static int findColorRes(InterpretationLevel level) {
        switch (level) {
            case MODERATE:
                return R.color.level_moderate;
            case TENTATIVE:
                return R.color.level_tentative;
            case DANGEROUS:
                return R.color.level_dangerous;
            case HIGH:
                return R.color.level_high;
            default:
                return R.color.level_low;
        }
    }
}
