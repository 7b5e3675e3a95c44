package ro.fennelix.sarwatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.tortaria.sarwatch.persistence.db.realm.repos.AmbientWideMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.AmbientWideMeasurementInteractor;
import com.tortaria.sarwatch.persistence.interactors.LocationInteractor;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import ro.fennelix.sarwatch.bl.receivers.MobileDataReceiver;
import ro.fennelix.sarwatch.bl.receivers.SignalStrengthReceiver;
import ro.fennelix.sarwatch.bl.receivers.VoiceCallReceiver;

/**
 * Base of the tests that start the Application. Its periodic scan runs once at start: each test
 * begins after that scan has stored its measurement. Robolectric starts every test's Application in
 * the same class loader, so the process-wide state that a real process start begins without is
 * cleared after each test.
 */
public abstract class AppTestBase {

    @Before
    public void awaitStartScan() throws Exception {
        final AmbientWideMeasurementInteractor interactor =
                new AmbientWideMeasurementInteractor(new AmbientWideMeasurementRepo());
        idleUntil("the scan scheduled at start ends", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !interactor.findAllToday().blockingGet().isEmpty()
                        && WorkManager.getInstance().getWorkInfosByTag("scan").get().get(0)
                        .getState() == WorkInfo.State.ENQUEUED;
            }
        });
    }

    /**
     * Runs the main looper, while io threads work, until the condition holds (10 s at most).
     */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting until " + what);
    }

    @After
    public void resetProcessState() throws Exception {
        setStatic(WorkManagerImpl.class, "sDelegatedInstance", null);
        setStatic(WorkManagerImpl.class, "sDefaultInstance", null);
        setStatic(LocationInteractor.class, "INSTANCE", null);
        setStatic(MobileDataReceiver.class, "noDataListener", true);
        setStatic(SignalStrengthReceiver.class, "noSignalListener", true);
        setStatic(VoiceCallReceiver.class, "phoneListener", null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
