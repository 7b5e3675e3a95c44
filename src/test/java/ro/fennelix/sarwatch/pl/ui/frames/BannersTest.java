/*
 * Opens NavigationActivity, visits the phone, map and ambient pages through the bottom navigation,
 * then checks each attached page fragment. No Play services package is installed, so the map page
 * is expected to show its no-services notice with the top ad hidden. Each stats page is expected
 * to have a hidden AdView as the first child of its card container, followed by visible
 * DataCardViews.
 */
package ro.fennelix.sarwatch.pl.ui.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.ambient.AmbientStatsFragment;
import ro.fennelix.sarwatch.pl.ui.frames.map.LevelOverlayMapFragment;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;
import ro.fennelix.sarwatch.pl.ui.frames.phone.PhoneStatsFragment;

/** Ambient, phone and map pages keep their banner hidden and stay usable when no ad comes. */
@RunWith(RobolectricTestRunner.class)
public class BannersTest extends AppTestBase {

    @Test
    public void pagesKeepHiddenBannersAndShowTheirContentWithoutAds() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        for (int item : new int[]{R.id.action_phone, R.id.action_map, R.id.action_ambient}) {
            // The main looper is idled before each selection so the previous page change and its
            // fragment work finish first.
            shadowOf(Looper.getMainLooper()).idle();
            navigation.setSelectedItemId(item);
        }
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof LevelOverlayMapFragment) {
                assertEquals(View.GONE, page.getView().findViewById(R.id.ad_top).getVisibility());
                TextView notice = page.getView().findViewById(R.id.tv_no_data);
                assertEquals(View.VISIBLE, notice.getVisibility());
                assertEquals(activity.getString(R.string.no_google_services), notice.getText().toString());
                pages++;
            } else if (page instanceof AmbientStatsFragment || page instanceof PhoneStatsFragment) {
                ViewGroup cards = page.getView().findViewById(R.id.rl_card_container);
                assertTrue(cards.getChildAt(0) instanceof AdView);
                assertEquals(View.GONE, cards.getChildAt(0).getVisibility());
                // The ambient page has the ad plus three cards (4 children); the phone page has
                // the ad plus two cards (3 children).
                assertEquals(page instanceof AmbientStatsFragment ? 4 : 3, cards.getChildCount());
                for (int i = 1; i < cards.getChildCount(); i++) {
                    assertTrue(cards.getChildAt(i) instanceof DataCardView);
                    assertEquals(View.VISIBLE, cards.getChildAt(i).getVisibility());
                }
                pages++;
            }
        }
        // Exactly three pages must match, so a missing fragment fails the test instead of being
        // skipped silently.
        assertEquals(3, pages);
    }
}
