/*
 * Checks how the map page in NavigationActivity shows today's stored measurements. Helpers store
 * LTE and Wi-Fi readings with timestamps in the first seconds of today, open the activity, switch
 * to the map page and reach the GoogleMap through the child SupportMapFragment. Located scans that
 * are close together become one group, shown as a marker and a ground overlay that carry the
 * group's highest levels. With no located scans, or without a Play services package, the page
 * shows a notice instead. Pausing and resuming the activity reloads the page; the test expects
 * this to replace the map items rather than add to them.
 */
package ro.fennelix.sarwatch.pl.ui.frames.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;

/** Map page: today's located scans become grouped overlays and markers, else a notice. */
@RunWith(RobolectricTestRunner.class)
public class MapPageTest extends AppTestBase {

    /**
     * Set by openMapPage and used by the other helpers and the resume steps, so openMapPage must
     * be called first in each test.
     */
    private ActivityController<NavigationActivity> controller;

    @Test
    public void locatedScansGiveOneOverlayAndMarkerPerGroupWithMaxLevels() throws Exception {
        playServices();
        // two scans 10 m apart (low, then high cell / moderate Wi-Fi) and one 500 m away
        store(1, "45.0,21.0,-1.0", -80, -80);
        // One degree of latitude is taken as 111320 m, so 10 / 111320 degrees puts this scan about
        // 10 m north of the first one.
        store(2, (45 + 10 / 111320d) + ",21.0,-1.0", -40, -46);
        // About 500 m north of the first scan, so it forms a group of its own.
        store(3, (45 + 500 / 111320d) + ",21.0,-1.0", -45, -43);
        GoogleMap map = map(openMapPage());
        TreeMap<String, GroundOverlayOptions> bySnippet = new TreeMap<>();
        // The marker and ground-overlay lists are paired by index and keyed by snippet; the
        // TreeMap sorts them alphabetically, so "Cell: High" comes before "Cell: Tentative".
        for (int i = 0; i < map.getMarkers().size(); i++) {
            bySnippet.put(map.getMarkers().get(i).getSnippet(), map.getGroundOverlays().get(i));
        }
        // The near group shows the higher level of its two scans for each kind of reading; the far
        // scan stands alone.
        assertEquals("[Cell: High | Wi-Fi: Moderate, Cell: Tentative | Wi-Fi: Dangerous]",
                bySnippet.keySet().toString());
        GroundOverlayOptions near = bySnippet.firstEntry().getValue(), far = bySnippet.lastEntry().getValue();
        assertEquals(8.6f, near.getWidth(), 1e-4);
        assertEquals(R.drawable.red_circle, near.getImage().getResourceId());
        // 45 + 5 / 111320 is halfway between the two near scans, so the overlay is placed at the
        // middle of its group.
        assertEquals(45 + 5 / 111320d, near.getLocation().latitude, 1e-9);
        assertEquals(8.3f, far.getWidth(), 1e-4);
        assertEquals(R.drawable.yellow_circle, far.getImage().getResourceId());
        assertEquals(View.GONE, noData().getVisibility());

        controller.pause().resume(); // reloading does not stack them
        shadowOf(Looper.getMainLooper()).idle();
        // Still one marker and one overlay per group after the reload.
        assertEquals(2, map.getMarkers().size());
        assertEquals(2, map.getGroundOverlays().size());
    }

    @Test
    public void withoutLocatedScansShowsNoDataThenLoadsOnResume() throws Exception {
        playServices();
        store(1, "-1", -40, -40); // no "lat,lng", skipped like the start scan's ""
        openMapPage();
        assertNotice(R.string.no_data_available);
        // The located scan is stored after the page has loaded, so only the resume reload can pick
        // it up.
        store(2, "45.0,21.0,-1.0", -80, -80);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noData().getVisibility());
        assertEquals("Cell: Low | Wi-Fi: Low", map(mapPage()).getMarkers().get(0).getSnippet());
    }

    @Test
    public void withoutPlayServicesShowsNoServices() throws Exception {
        // playServices is not called, so the no-services notice is expected even though a located
        // scan exists.
        store(1, "45.0,21.0,-1.0", -40, -40);
        openMapPage();
        assertNotice(R.string.no_google_services);
    }

    private static void playServices() {
        // Robolectric's package manager is given a package named like Play services so the
        // availability check finds it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void store(int second, String location, int cellDbm, int wifiDbm) {
        // The timestamp is built as "00:00:0" plus second, so second must be a single digit from 1
        // to 9.
        new AmbientWideMeasurementRepo().add(new AmbientWideMeasurement(
                DateUtil.dayDate(new Date()) + " 00:00:0" + second, location,
                Collections.singletonList(new SingleCellMeasurement(StandardType.LTE, 1800, cellDbm)),
                Collections.singletonList(new SingleWifiMeasurement(2412, wifiDbm))));
    }

    private LevelOverlayMapFragment openMapPage() {
        // The main looper is idled after setup and again after the selection so the map page is
        // attached before it is looked up.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().<BottomNavigationView>findViewById(R.id.bottom_navigation)
                .setSelectedItemId(R.id.action_map);
        shadowOf(Looper.getMainLooper()).idle();
        return mapPage();
    }

    private LevelOverlayMapFragment mapPage() {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LevelOverlayMapFragment) {
                return (LevelOverlayMapFragment) f;
            }
        }
        // Fails the test when the map page is not among the attached fragments.
        throw new AssertionError("no map page");
    }

    private static GoogleMap map(LevelOverlayMapFragment page) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map_container))
                .getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private TextView noData() {
        return mapPage().getView().findViewById(R.id.tv_no_data);
    }

    private void assertNotice(int text) {
        assertEquals(View.VISIBLE, noData().getVisibility());
        assertEquals(controller.get().getString(text), noData().getText().toString());
    }
}
