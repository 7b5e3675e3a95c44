/*
 * Checks the intro activity and the tours shown on first start. The intro test walks through two
 * slides, answers the permission request with denials and finishes. The navigation test shows the
 * scan tour, then the bottom-navigation tour, and expects no tour on a later start. The static
 * helpers tour and target find the overlay on an activity's window and read the view it points at,
 * and PhonePageTest uses them as well.
 */
package ro.fennelix.sarwatch.pl.ui.frames.tutorial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.paolorotolo.appintro.R;
import com.wooplr.spotlight.SpotlightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.Field;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;

/** Intro slides with their permission request, and the tours over the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest extends AppTestBase {

    @Test
    public void nextToSlideTwoAsksPermissionsAndDoneFinishes() {
        TutorialViewActivity a = Robolectric.buildActivity(TutorialViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.getSlides().size());
        // Skip is hidden on the intro, so Next is the only way forward.
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.skip).getVisibility());
        View next = a.findViewById(R.id.next), done = a.findViewById(R.id.done);
        assertEquals(View.VISIBLE, next.getVisibility());

        // Leaving slide one triggers a single request for phone state and both location
        // permissions, in this order.
        next.performClick();
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                asked.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED for all three permissions, and the pager must
        // still reach the second slide, so denial does not block the intro.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.getPager().getCurrentItem());
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstStartShowsScanThenNavigationTourSecondStartNeither() throws Exception {
        ActivityController<NavigationActivity> first =
                Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity a = first.get();
        shadowOf(Looper.getMainLooper()).idle();
        SpotlightView scan = tour(a);
        // The R imported in this file belongs to the intro library, so the app's own ids are
        // written with the full package name.
        assertSame(a.findViewById(ro.fennelix.sarwatch.R.id.fab_scan), target(scan));

        // A tap dismisses the overlay, the next overlay must be a different one on the bottom
        // navigation, and after that tap none remains.
        scan.performClick();
        SpotlightView nav = tour(a);
        assertNotSame(scan, nav);
        assertSame(a.findViewById(ro.fennelix.sarwatch.R.id.bottom_navigation), target(nav));
        nav.performClick();
        assertNull(tour(a));
        // The first activity is torn down before the second is built, and both share the
        // application, so the second start sees what the first stored about the finished tours and
        // shows no overlay.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tour(second));
    }

    /** The tour overlay shown over the activity, or null. */
    public static SpotlightView tour(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The loop walks from the last child, which is drawn on top, so the newest overlay wins
        // when more than one is attached.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof SpotlightView) return (SpotlightView) decor.getChildAt(i);
        }
        return null;
    }

    /**
     * Reads SpotlightView's private field named target by reflection, and throws
     * NoSuchFieldException when no field has that name.
     */
    public static View target(SpotlightView tour) throws Exception {
        Field f = SpotlightView.class.getDeclaredField("target");
        f.setAccessible(true);
        return (View) f.get(tour);
    }
}
