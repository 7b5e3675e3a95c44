package ro.fennelix.sarwatch.bl.location;

import static org.junit.Assert.assertEquals;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ro.fennelix.sarwatch.AppTestBase;

/** Checks the scan interval LocationAdvisor derives from the distance of the last two located scans. */
@RunWith(RobolectricTestRunner.class)
public class LocationAdvisorTest extends AppTestBase {

    /** Stores a scan taken at the location after the start scan and returns the advised interval. */
    private static long after(String location) {
        String timestamp = DateUtil.dayDate(DateUtil.getTodayRawDate()) + " " + location;
        new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo())
                .addMeasurement(new AmbientWideMeasurement(timestamp, location, List.of(), List.of())).blockingGet();
        return new LocationAdvisor().computeIntervalForLastTwoLocations();
    }

    @Test
    public void intervalShortensAsTheLastTwoLocatedScansLieFurtherApart() {
        assertEquals(900000, new LocationAdvisor().computeIntervalForLastTwoLocations()); // start scan only
        assertEquals(900000, after("45.0,25.0,100.0")); // start scan has no location
        assertEquals(1800000, after("45.0004,25.0,100.0")); // 44 m
        assertEquals(900000, after("45.0009,25.0,-1.0")); // 56 m
        assertEquals(900000, after("45.0022,25.0,-1.0")); // 144 m
        assertEquals(450000, after("45.0036,25.0,-1.0")); // 156 m
    }
}
