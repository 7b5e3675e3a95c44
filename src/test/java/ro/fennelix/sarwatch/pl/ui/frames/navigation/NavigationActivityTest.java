/*
 * Drives NavigationActivity through Robolectric: the bottom navigation moves the ViewPager and
 * shows or hides the scan button, the alert settings page shows and saves four switches, the
 * drawer items start outside activities, and an EXTRA_SLIDE_KEY extra picks the opening page both
 * at launch and in a later intent. The helpers start the activity, read the current page and
 * selected item, find views by type, and idle the main looper so animations finish before views
 * are checked.
 */
package ro.fennelix.sarwatch.pl.ui.frames.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;

/**
 * NavigationActivity's pages, bottom navigation, drawer links, alert settings page and alert
 * intents.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest extends AppTestBase {

    /**
     * The four alert switches on the settings page, checked together in both settings checks.
     */
    private static final int[] SWITCHES = {R.id.sw_voice_call, R.id.sw_mobile_data, R.id.sw_cell_site, R.id.sw_wifi_network};

    private static NavigationActivity start() {
        // A plain launcher intent with no EXTRA_SLIDE_KEY extra, so the activity opens on its
        // default page.
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static NavigationActivity start(Intent intent) {
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    private static int page(NavigationActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.vp_fragment)).getCurrentItem();
    }

    private static int selected(NavigationActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId();
    }

    /** Runs the main looper long enough for the scan button's show/hide animation to end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search that returns the root itself when it matches, otherwise the first match
     * among its descendants in child order, or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bottomNavigationMovesPagerAndHidesScanButtonOnPhonePage() {
        NavigationActivity activity = start();
        View fab = activity.findViewById(R.id.fab_scan);

        // The pages are expected in the order phone 0, ambient 1 and map 2; the scan button is
        // hidden only on the phone page.
        activity.findViewById(R.id.action_phone).performClick();
        settle();
        assertEquals(0, page(activity));
        assertFalse(fab.isShown());

        activity.findViewById(R.id.action_map).performClick();
        settle();
        assertEquals(2, page(activity));
        assertTrue(fab.isShown());

        activity.findViewById(R.id.action_ambient).performClick();
        settle();
        assertEquals(1, page(activity));
        assertTrue(fab.isShown());
    }

    @Test
    public void alertSettingsPageShowsStoredFlagsAndKeepsAToggle() {
        NavigationActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.vp_fragment)).setCurrentItem(3);
        settle();
        for (int id : SWITCHES) {
            CompoundButton sw = activity.findViewById(id);
            assertTrue(sw.isShown());
            // Every switch starts checked when nothing has been saved yet.
            assertTrue(sw.isChecked());
        }
        // Clicking the cell-site switch is expected to write false to cell_alert_enabled in the
        // default shared preferences at once.
        activity.findViewById(R.id.sw_cell_site).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cell_alert_enabled", true));

        // A new activity has to read the saved flags back: only the cell-site switch stays
        // unchecked.
        activity = start();
        for (int id : SWITCHES) {
            assertEquals(id != R.id.sw_cell_site, ((CompoundButton) activity.findViewById(id)).isChecked());
        }
    }

    @Test
    public void drawerItemsOpenRateFacebookAndFeedback() {
        NavigationActivity activity = start();
        DrawerLayout drawerLayout = find(activity.getWindow().getDecorView(), DrawerLayout.class);
        RecyclerView items = find(drawerLayout, RecyclerView.class);
        // Sized 4 so the drawer positions 1 to 3 can be used as indices directly; index 0 stays
        // null.
        Intent[] started = new Intent[4];
        for (int position = 1; position <= 3; position++) {
            // The drawer is opened before every click so each item's view holder is laid out and
            // can be clicked.
            drawerLayout.openDrawer(GravityCompat.START);
            settle();
            items.findViewHolderForAdapterPosition(position).itemView.performClick();
            settle();
            // getNextStartedActivity removes the intent it returns, so each position reads only
            // the intent its own click started.
            started[position] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, started[1].getAction());
        // The rate item opens the app's store listing by its package id.
        assertEquals("market://details?id=ro.fennelix.sarwatch", started[1].getDataString());
        assertEquals(Intent.ACTION_VIEW, started[2].getAction());
        assertEquals(activity.getString(R.string.facebook_page_url), started[2].getDataString());
        assertEquals(Intent.ACTION_SENDTO, started[3].getAction());
        assertEquals("mailto", started[3].getData().getScheme());
        // The feedback mail goes to the address in the feedback_email resource, with the app name
        // as subject.
        assertEquals(activity.getString(R.string.feedback_email), started[3].getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.app_name), started[3].getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void alertIntentOpensItsPageAtStartAndWhenRunning() {
        // An EXTRA_SLIDE_KEY of 0 at launch opens the phone page and selects its navigation item
        // as well.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra(NavigationActivity.EXTRA_SLIDE_KEY, 0)).setup();
        assertEquals(0, page(controller.get()));
        assertEquals(R.id.action_phone, selected(controller.get()));

        // A new intent delivered to the running activity switches to page 2 and selects the map
        // item.
        controller.newIntent(new Intent().putExtra(NavigationActivity.EXTRA_SLIDE_KEY, 2));
        assertEquals(2, page(controller.get()));
        assertEquals(R.id.action_map, selected(controller.get()));
    }
}
