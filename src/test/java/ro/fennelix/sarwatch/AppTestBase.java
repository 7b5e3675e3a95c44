package ro.fennelix.sarwatch;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;

import java.lang.reflect.Field;

/**
 * Each Robolectric test starts a new Application in the same class loader: this clears the
 * process-wide state that a real process start would begin without.
 */
public abstract class AppTestBase {

    @After
    public void resetProcessState() throws Exception {
        setStatic(WorkManagerImpl.class, "sDelegatedInstance", null);
        setStatic(WorkManagerImpl.class, "sDefaultInstance", null);
        setStatic(com.tortaria.sarwatch.persistence.interactors.LocationInteractor.class, "INSTANCE", null);
        setStatic(ro.fennelix.sarwatch.bl.receivers.MobileDataReceiver.class, "noDataListener", true);
        setStatic(ro.fennelix.sarwatch.bl.receivers.SignalStrengthReceiver.class, "noSignalListener", true);
        setStatic(ro.fennelix.sarwatch.bl.receivers.VoiceCallReceiver.class, "phoneListener", null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
