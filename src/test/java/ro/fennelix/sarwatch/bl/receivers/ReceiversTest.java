/*
 * Drives the telephony, connectivity and sensor receivers through Robolectric shadows in the order
 * a device would. A broadcast sets up their listeners, then call-state, signal, traffic and
 * proximity events arrive. Each test then reads what ended up in Realm or shared preferences. The
 * package is instrumented so the receivers' call timing follows the looper clock. AppTestBase
 * clears the static listener fields after each test, so a registration lasts one test.
 */
package ro.fennelix.sarwatch.bl.receivers;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tortaria.sarwatch.entities.MobileDataMeasurement;
import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.MobileDataMeasurementRepo;
import com.tortaria.sarwatch.persistence.db.realm.repos.VoiceCallMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.MobileDataMeasurementInteractor;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.tortaria.sarwatch.persistence.interactors.VoiceCallMeasurementInteractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.List;

import ro.fennelix.sarwatch.AppTestBase;

/** Runs the receivers as the device starts them: a broadcast, then telephony, traffic and sensor events. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ro.fennelix.sarwatch.bl.receivers") // calls are timed on the looper clock
public class ReceiversTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
    private final SharedPreferencesInteractor prefs = new SharedPreferencesInteractor(app);

    /**
     * Idling after sendBroadcast delivers the broadcast before the test continues.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<VoiceCallMeasurement> calls() {
        return new VoiceCallMeasurementInteractor(new VoiceCallMeasurementRepo()).getTodayMeasurements().blockingGet();
    }

    @Test
    public void answeredCallIsStoredWithDurationSpeakerAndSignalAndAlerts() {
        // The call record takes its signal from this stored preference, so it is set directly
        // instead of through a signal event.
        prefs.putSignalStrength(-80);
        app.getSystemService(AudioManager.class).setSpeakerphoneOn(true);
        broadcast(ACTION_PHONE_STATE_CHANGED);
        phone.setCallState(CALL_STATE_OFFHOOK);
        // The looper clock advances 330.4 s, and the stored 330 shows the duration is kept in
        // whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(330400));
        phone.setCallState(CALL_STATE_IDLE);
        List<VoiceCallMeasurement> calls = calls();
        assertEquals(1, calls.size());
        assertEquals(new VoiceCallMeasurement(calls.get(0).getTimestamp(), 330, true, -80), calls.get(0));
        // 330 s on speaker at -80 is DANGEROUS, as in the dispatcher test, so the receiver's store
        // also posts alert 92.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(92));
    }

    @Test
    public void callRungButNotAnsweredStoresNothing() {
        broadcast(ACTION_PHONE_STATE_CHANGED);
        // Ringing then idle without OFFHOOK stores nothing, so only answered calls are measured.
        phone.setCallState(CALL_STATE_RINGING);
        phone.setCallState(CALL_STATE_IDLE);
        assertTrue(calls().isEmpty());
    }

    private int signal(CellSignalStrength strength) {
        // The listener is expected to write the chosen strength to preferences as soon as the
        // shadow delivers the new SignalStrength.
        phone.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(List.of(strength)).build());
        return prefs.getSignalStrength();
    }

    @Test
    public void signalIsStoredGsmFirstThenCdmaThenEvdoElseMinus70OnlyWithLocationPermission() {
        CellSignalStrength gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-89).build();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        // Without location permission the signal is never stored, and the preference stays -1.
        assertEquals(-1, signal(gsm));
        // After the permission is granted, a second broadcast is needed before signals are stored.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(-89, signal(gsm));
        // CDMA's own value is used when present. A -120 CDMA value passes over to the EVDO value,
        // and when both are -120 the fallback -70 is stored.
        assertEquals(-95, signal(new CellSignalStrengthCdma(-95, -100, -85, -100, 5)));
        assertEquals(-85, signal(new CellSignalStrengthCdma(-120, -100, -85, -100, 5)));
        assertEquals(-70, signal(new CellSignalStrengthCdma(-120, -100, -120, -100, 5)));
    }

    private static void traffic(int rxKb, int txKb) {
        // The counters start at 5000 and 3000 bytes rather than zero, so the stored values show
        // they are deltas from the baseline, kept in KB.
        ShadowTrafficStats.setMobileRxBytes(5000 + rxKb * 1024);
        ShadowTrafficStats.setMobileTxBytes(3000 + txKb * 1024);
    }

    @Test
    public void mobileTrafficOver1024KbSinceBaselineStoresAMeasurement() {
        prefs.putSignalStrength(-90);
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        sensors.addSensor(proximity);
        traffic(0, 0);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        // A proximity reading of 5 is recorded as not in proximity, as the stored false shows.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
        PhoneStateListener listener = phone.getListener();
        listener.onDataConnectionStateChanged(DATA_CONNECTED);
        // 624 + 400 is exactly 1024 KB, not over the limit, so disconnecting stores nothing.
        traffic(624, 400);
        listener.onDataConnectionStateChanged(DATA_DISCONNECTED);
        MobileDataMeasurementInteractor data = new MobileDataMeasurementInteractor(new MobileDataMeasurementRepo());
        assertTrue(data.findTodayMeasurements().blockingGet().isEmpty());
        // 700 + 400 is 1100 KB, over 1024, so the next connection event stores rx 700 and tx 400.
        traffic(700, 400);
        listener.onDataConnectionStateChanged(DATA_CONNECTED);
        List<MobileDataMeasurement> stored = data.findTodayMeasurements().blockingGet();
        assertEquals(1, stored.size());
        MobileDataMeasurement m = stored.get(0);
        assertEquals("700 400 -90 false", m.getRx() + " " + m.getTx() + " " + m.getSignalStrength() + " " + m.isInProximity());
        // The next measurement counts from the previous one: rx goes from 700 to 1800 KB, so 1100
        // is stored, and a data-activity event triggers the check without any connection change.
        traffic(1800, 400); // 1100 KB more while the connection stays up
        listener.onDataActivity(DATA_ACTIVITY_IN);
        stored = data.findTodayMeasurements().blockingGet();
        assertEquals(1100, stored.get(stored.size() - 1).getRx());
    }
}
