/*
 * Exercises the Realm repositories for ambient scans, mobile data sessions and voice calls,
 * together with the interactors' today queries. Each test starts from the single ambient scan that
 * AppTestBase waits for. It then writes either through an interactor or straight to a repo, and
 * compares the today queries' results in assertToday. TODAY and YESTERDAY are timestamp strings on
 * the current and previous day, so only TODAY rows are expected back.
 */
package com.tortaria.sarwatch.persistence.db.realm.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.tortaria.sarwatch.persistence.interactors.MobileDataMeasurementInteractor;
import com.tortaria.sarwatch.persistence.interactors.VoiceCallMeasurementInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ro.fennelix.sarwatch.AppTestBase;

/** Realm repositories and the interactors' today queries: storing, replacing, reloading. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest extends AppTestBase {

    /**
     * This is a fixed time on today's date, so every scan built from it shares one timestamp. The
     * second test relies on that to make stored rows collide.
     */
    private static final String TODAY = DateUtil.dayDate(new Date()) + " 00:00:01";
    /**
     * 86400000 ms is 24 hours, so this full timestamp falls on the day before.
     */
    private static final String YESTERDAY = DateUtil.fullDate(new Date(System.currentTimeMillis() - 86400000L));
    private final AmbientWideMeasurementRepo ambientRepo = new AmbientWideMeasurementRepo();
    private final MobileDataMeasurementRepo dataRepo = new MobileDataMeasurementRepo();
    private final VoiceCallMeasurementRepo callRepo = new VoiceCallMeasurementRepo();
    private final AmbientWideMeasurementInteractor ambient = new AmbientWideMeasurementInteractor(ambientRepo);
    private final MobileDataMeasurementInteractor data = new MobileDataMeasurementInteractor(dataRepo);
    private final VoiceCallMeasurementInteractor calls = new VoiceCallMeasurementInteractor(callRepo);

    @Test
    public void eachKindIsFoundByTodaysQueryWithItsListsAndOtherDaysAreNot() {
        // This is the scan stored at application start; it belongs in every expected list of
        // today's scans.
        AmbientWideMeasurement startScan = ambient.findAllToday().blockingGet().get(0);
        AmbientWideMeasurement scan = scan(TODAY, "45.1,21.2,-1.0", -80);
        // Yesterday's scan is stored as well, so the test shows the today query filters it out
        // rather than never seeing it.
        ambient.addMeasurement(scan(YESTERDAY, "1,1", -50)).blockingGet();
        ambient.addMeasurement(scan).blockingGet();
        // Each kind gets one row per day, and only the TODAY row may be returned.
        for (String day : new String[]{YESTERDAY, TODAY}) {
            data.addMeasurement(new MobileDataMeasurement(day, 30, 1000L, 200L, -90, true)).blockingGet();
            calls.addMeasurement(new VoiceCallMeasurement(day, 60, true, -85)).blockingGet();
        }
        assertToday(Arrays.asList(startScan, scan), TODAY + " 30 1000 200 -90 true",
                new VoiceCallMeasurement(TODAY, 60, true, -85));
    }

    @Test
    public void storedTimestampIsReplacedAndTheLaterOfAListWinsAllOrNothing() {
        // Reusing the start scan's timestamp makes the following adds hit an existing row.
        String startScan = ambient.findAllToday().blockingGet().get(0).getTimestamp();
        AmbientWideMeasurement rescan = scan(startScan, "45.1,21.2,-1.0", -70);
        ambientRepo.add(scan(startScan, "1,1", -50));
        // Both adds carry the start scan's timestamp, so rescan replaces the start scan and the
        // "1,1" scan alike.
        ambientRepo.add(rescan);
        // Both elements have the timestamp TODAY, so only the later one remains; assertToday
        // expects the second row.
        dataRepo.add(Arrays.asList(new MobileDataMeasurement(TODAY, 1, 1, 1, 1, false),
                new MobileDataMeasurement(TODAY, 2, 20, 10, -95, true)));
        callRepo.add(Arrays.asList(new VoiceCallMeasurement(TODAY, 1, false, 1),
                new VoiceCallMeasurement(TODAY, 90, true, -100)));
        try {
            // These two share TODAY, so only the -60 scan is kept.
            ambientRepo.add(Arrays.asList(scan(TODAY, "", -90), scan(TODAY, "", -60)));
            // The null cell cannot be mapped, so add throws NullPointerException. The expected
            // result shows nothing from this list is stored: its -60 scan with the start scan's
            // timestamp does not replace rescan.
            ambientRepo.add(Arrays.asList(scan(startScan, "", -60),
                    new AmbientWideMeasurement(YESTERDAY, "",
                            Arrays.asList((SingleCellMeasurement) null), Arrays.<SingleWifiMeasurement>asList())));
            fail("a list with a measurement that cannot be mapped is added");
        } catch (NullPointerException expected) {
        }
        // rescan stands in the start scan's slot, and the -60 scan from the first list add follows
        // it.
        assertToday(Arrays.asList(rescan, scan(TODAY, "", -60)), TODAY + " 2 20 10 -95 true",
                new VoiceCallMeasurement(TODAY, 90, true, -100));
    }

    @Test
    public void measurementsSurviveARestart() {
        AmbientWideMeasurement startScan = ambient.findAllToday().blockingGet().get(0);
        AmbientWideMeasurement scan = scan(TODAY, "45.1,21.2,-1.0", -80);
        ambientRepo.add(Collections.singletonList(scan));
        dataRepo.add(new MobileDataMeasurement(TODAY, 30, 1000L, 200L, -90, true));
        callRepo.add(new VoiceCallMeasurement(TODAY, 60, false, -85));
        // Realm is initialised again against the application as a restart would, so the rows must
        // come back from the store.
        Realm.init(RuntimeEnvironment.getApplication());
        assertToday(Arrays.asList(startScan, scan), TODAY + " 30 1000 200 -90 true",
                new VoiceCallMeasurement(TODAY, 60, false, -85));
    }

    /**
     * Every nested reading is offset from dBm, so two scans built with different dBm differ in
     * each cell and Wi-Fi entry.
     */
    private static AmbientWideMeasurement scan(String timestamp, String location, int dBm) {
        return new AmbientWideMeasurement(timestamp, location,
                Arrays.asList(new SingleCellMeasurement(StandardType.LTE, 1800, dBm),
                        new SingleCellMeasurement(StandardType.GSM, 900, dBm - 10)),
                Arrays.asList(new SingleWifiMeasurement(2412, dBm + 5), new SingleWifiMeasurement(5180, dBm - 5)));
    }

    /** Today's ambient scans, then today's one data session and one call. */
    private void assertToday(List<AmbientWideMeasurement> scans, String dataRow, VoiceCallMeasurement call) {
        // The scans are compared with equals, element by element and in order, including their
        // nested lists.
        assertEquals(scans, ambient.findAllToday().blockingGet());
        List<String> rows = new ArrayList<>();
        // Each data session is flattened to a space-separated string of its fields, so the
        // comparison goes through the getters.
        for (MobileDataMeasurement m : data.findTodayMeasurements().blockingGet()) {
            rows.add(m.getTimestamp() + " " + m.getDuration() + " " + m.getRx() + " " + m.getTx() + " "
                    + m.getSignalStrength() + " " + m.isInProximity());
        }
        assertEquals(Arrays.asList(dataRow), rows);
        // The call query has its own method name, getTodayMeasurements, unlike the data
        // interactor's findTodayMeasurements.
        assertEquals(Arrays.asList(call), calls.getTodayMeasurements().blockingGet());
    }
}
