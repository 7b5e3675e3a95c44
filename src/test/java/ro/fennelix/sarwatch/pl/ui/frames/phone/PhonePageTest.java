/*
 * Drives the navigation screen under Robolectric to the phone page and checks what the page shows.
 * selectPhonePage builds the activity and can detach and reattach the page fragment so that its
 * view is made anew. It then taps the phone item and waits for the call chart's no-data text. It
 * leaves the activity and the card container in the two fields that each test reads afterwards.
 * The tests check the phone-state request, the types of the gauge and line cards, and which card
 * the tour points at.
 */
package ro.fennelix.sarwatch.pl.ui.frames.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationFragmentsPagerAdapter;
import ro.fennelix.sarwatch.pl.ui.frames.phone.gauge.voice.VoiceCallGaugeChartView;
import ro.fennelix.sarwatch.pl.ui.frames.phone.line.voice.VoiceCallLineLegendGraphView;
import ro.fennelix.sarwatch.pl.ui.frames.tutorial.TutorialTest;

/** The phone page: phone-state request, voice-call cards and the graph tour. */
@RunWith(RobolectricTestRunner.class)
public class PhonePageTest extends AppTestBase {

    /**
     * Set by selectPhonePage, so each test must call it before reading this field or cards.
     */
    private NavigationActivity a;
    private ViewGroup cards;

    /**
     * Starts the app, optionally has the phone page's view destroyed and made anew, taps the phone
     * item and waits until the call chart shows the given text.
     */
    private void selectPhonePage(int chartText, boolean recreateView) throws Exception {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs the work those steps posted.
        a = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(R.id.vp_fragment);
        // Page 0 is the one the phone tap must select, as the assertion on the current item
        // checks.
        Fragment page = ((NavigationFragmentsPagerAdapter) pager.getAdapter()).getItem(0);
        if (recreateView) { // as a pager does with pages it keeps out of its page limit
            FragmentManager fragments = a.getSupportFragmentManager();
            // commitNow runs each step at once, so the detach destroys the page's view and the
            // attach builds a new one before the tap, and the cards read below come from the new
            // view.
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }
        a.findViewById(R.id.action_phone).performClick();
        assertEquals(0, pager.getCurrentItem());
        cards = page.getView().findViewById(R.id.rl_card_container);
        // Child 2 of the container is the voice-call line card and child 1 is the gauge, as the
        // first test checks by type.
        LineChart chart = cards.getChildAt(2).findViewById(R.id.lc_chart);
        // The expected text shows which branch the chart took: the permission message when phone
        // state is not granted, and the no-measurement message when it is granted but nothing is
        // stored.
        idleUntil("call chart text", () -> a.getString(chartText).equals(chart.getNoDataText()));
    }

    @Test
    public void selectingPhonePageAsksPhoneStateShowsCallCardsAndGraphTour() throws Exception {
        // No permission is granted here, so the page must show the permission text and also
        // request the permission.
        selectPhonePage(R.string.chart_phone_permission, false);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        View gauge = cards.getChildAt(1), line = cards.getChildAt(2);
        assertTrue(gauge instanceof VoiceCallGaugeChartView && gauge.isShown());
        assertTrue(line instanceof VoiceCallLineLegendGraphView && line.isShown());
        // The tour is found on the activity's window and must point at the very gauge view held in
        // the container.
        assertSame(gauge, TutorialTest.target(TutorialTest.tour(a)));
    }

    @Test
    public void phonePageAsksNothingWhenPhoneStateGranted() throws Exception {
        // The permission is granted before the activity starts, so the page has nothing to ask
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        selectPhonePage(R.string.no_measurement_found, false);
        assertNull(shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void aRecreatedPageViewToursItsNewCards() throws Exception {
        selectPhonePage(R.string.chart_phone_permission, true);
        // cards was read after the view was rebuilt, so this identity check proves the tour
        // targets the new gauge and not one from the destroyed view.
        assertSame(cards.getChildAt(1), TutorialTest.target(TutorialTest.tour(a)));
    }
}
