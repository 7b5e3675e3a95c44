/*
 * Builds the three tutorial spotlights, each highlighting one target view with a heading and a
 * description taken from string resources. The public methods only choose the texts and a usage id
 * and pass them to one private builder. All tours therefore share the same animation timings,
 * colours, text sizes and dismiss behaviour.
 */
package ro.fennelix.sarwatch.pl.ui.frames.tutorial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.wooplr.spotlight.SpotlightView;

import ro.fennelix.sarwatch.R;

public class Spotlight {

    public static SpotlightView showGraphTour(Activity activity, View target) {
        return show(activity, target,
                activity.getString(R.string.tour_graph_title),
                activity.getString(R.string.tour_chart_description),
                "2");
    }

    public static SpotlightView showNavigationTour(Activity activity, View target) {
        return show(activity, target,
                activity.getString(R.string.tour_navigation_title),
                activity.getString(R.string.tour_navigation_description),
                "1");
    }

    public static SpotlightView showScanTour(Activity activity, View target) {
        return show(activity, target,
                activity.getString(R.string.tour_scan_title),
                activity.getString(R.string.tour_scan_description),
                "0");
    }

    /**
     * Configures the spotlight, shows it at once and returns it to the caller, and touching the
     * screen or pressing back dismisses it. The usage id tells the tours apart, so graph,
     * navigation and scan each pass a distinct value, "2", "1" and "0".
     */
    private static SpotlightView show(Activity activity, View target, String title, String description, String usage) {
        return new SpotlightView.Builder(activity)
                .introAnimationDuration(300)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(25)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(15)
                .subHeadingTvText(description)
                .maskColor(Color.parseColor("#dc000000"))
                .target(target)
                .lineAnimDuration(300)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usage) //UNIQUE ID
                .show();
    }
}
