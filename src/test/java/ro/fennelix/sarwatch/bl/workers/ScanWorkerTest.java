/*
 * Runs ScanWorker through WorkManager and checks what it leaves behind, reading measurements back
 * through AmbientWideMeasurementInteractor. The first test enqueues a one-time scan and expects
 * its stored measurement to use the stored signal strength. The second stores two located
 * measurements for today, calls reschedule and waits until exactly one live "scan" request
 * remains, has run once and is waiting again, then checks its period.
 */
package ro.fennelix.sarwatch.bl.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.tortaria.sarwatch.entities.AmbientWideMeasurement;
import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import ro.fennelix.sarwatch.AppTestBase;

/** Runs the background scan through WorkManager and reschedules it as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ScanWorkerTest extends AppTestBase {
    private final AmbientWideMeasurementInteractor store =
            new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo());

    @Test
    public void workManagerRunsTheScanWhichStoresItsMeasurement() throws Exception {
        // No cell info is set on the shadow telephony service, so the stored -80 is the only cell
        // reading the worker can record.
        new SharedPreferencesInteractor(RuntimeEnvironment.getApplication()).putSignalStrength(-80);
        OneTimeWorkRequest request = OneTimeWorkRequest.from(ScanWorker.class);
        WorkManager.getInstance().enqueue(request);
        idleUntil("the scan succeeds", () -> WorkManager.getInstance().getWorkInfoById(request.getId()).get()
                .getState() == WorkInfo.State.SUCCEEDED);
        // The last entry is taken because the worker's measurement is the latest one stored today.
        List<AmbientWideMeasurement> all = store.findAllToday().blockingGet();
        // without permission the scan takes the stored strength as the current cell
        assertEquals(List.of(new SingleCellMeasurement(StandardType.UNKNOWN, 1, -80)),
                all.get(all.size() - 1).getCellMeasurement());
    }

    @Test
    public void rescheduleReplacesTheScanRequestWithOneAtTheAdvisedInterval() throws Exception {
        // The two locations differ by 0.0001 degrees of latitude, about 11 m. Each location string
        // is also added to its timestamp so the two entries are distinct.
        for (String location : new String[] {"45.0,25.0,100.0", "45.0001,25.0,100.0"}) {
            String timestamp = DateUtil.dayDate(DateUtil.getTodayRawDate()) + " " + location;
            store.addMeasurement(new AmbientWideMeasurement(timestamp, location, List.of(), List.of())).blockingGet();
        }
        ScanWorker.Companion.reschedule();
        WorkSpec[] live = new WorkSpec[1];
        idleUntil("one scan request is left and has run", () -> {
            List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosByTag("scan").get();
            // Requests replaced by reschedule stay listed as CANCELLED, so only the others count
            // toward the single live request.
            infos.removeIf(info -> info.getState() == WorkInfo.State.CANCELLED);
            // The WorkSpec is read on a pool thread because Room rejects database queries on the
            // main thread by default.
            live[0] = infos.size() != 1 ? null : CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance()
                    .getWorkDatabase().workSpecDao().getWorkSpec(infos.get(0).getId().toString())).get();
            // A periodStartTime above zero shows the request has run, and ENQUEUED shows it is
            // waiting for its next period.
            return live[0] != null && live[0].periodStartTime > 0 && live[0].state == WorkInfo.State.ENQUEUED;
        });
        // 30 x 60000 ms is 30 minutes, the interval expected for these two nearby scans.
        assertEquals(30 * 60000, live[0].intervalDuration);
    }
}
