/*
 * Calls AlertNotificationDispatcher directly with hand-built cell, Wi-Fi and call measurements,
 * then inspects the shadow notification manager. DANGEROUS and HIGH levels must post notification
 * 92 in a registered channel. Its content intent must open NavigationActivity on the page of the
 * measurement's source. Lower levels, or a source whose alert preference is off, must post nothing
 * and make the dispatch method return false. The helpers pick signal values just either side of
 * the level bounds given in the comments.
 */
package ro.fennelix.sarwatch.bl.alerts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.StandardType;
import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import ro.fennelix.sarwatch.AppTestBase;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;

/** Checks which measurements raise the SAR alert notification and which page it opens. */
@RunWith(RobolectricTestRunner.class)
public class AlertNotificationDispatcherTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlertNotificationDispatcher dispatcher = new AlertNotificationDispatcher(app);
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    // By the app's SAR formula one cell or access point at -42 dBm is HIGH, -43 DANGEROUS, -44 TENTATIVE.
    private static List<SingleCellMeasurement> cell(int dBm) {
        return List.of(new SingleCellMeasurement(StandardType.LTE, 1, dBm));
    }

    private static List<SingleWifiMeasurement> wifi(int dBm) {
        return List.of(new SingleWifiMeasurement(2437, dBm));
    }

    // 330 s on speaker counts as 277 s with a weak (-80) signal: DANGEROUS; with -70 as 231 s: TENTATIVE.
    private static VoiceCallMeasurement call(int dBm) {
        // Only the duration, speaker flag and signal vary between these calls; the timestamp stays
        // empty.
        return new VoiceCallMeasurement("", 330, true, dBm);
    }

    private void assertAlertOpensPage(int page) {
        // Every alert uses id 92, so a later alert replaces the earlier one and the count stays 1
        // after each dispatch in the first test.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(92);
        // posted in a channel of the app's, which Android 8 and later require
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        // getSavedIntent reads the intent wrapped in the PendingIntent without sending it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail against any page number.
        assertEquals(page, intent.getIntExtra("extra_slide_key", -1));
    }

    @Test
    public void dangerousOrHighLevelPostsOneAlertOpeningTheSourcePage() {
        // -43 dBm is DANGEROUS, the lowest level that alerts. Cell and Wi-Fi alerts open page 1,
        // the ambient page, while the call alert opens page 0, the phone page.
        assertTrue(dispatcher.dispatchCellAlert(cell(-43)));
        assertAlertOpensPage(1);
        assertTrue(dispatcher.dispatchVoiceCallAlert(call(-80)));
        assertAlertOpensPage(0);
        assertTrue(dispatcher.dispatchWifiAlert(wifi(-42)));
        assertAlertOpensPage(1);
    }

    @Test
    public void noAlertBelowDangerousOrWhenTheSourceAlertIsDisabled() {
        // -44 dBm and the -70 call are TENTATIVE, one level short of an alert.
        assertFalse(dispatcher.dispatchCellAlert(cell(-44)));
        assertFalse(dispatcher.dispatchWifiAlert(wifi(-44)));
        assertFalse(dispatcher.dispatchVoiceCallAlert(call(-70)));
        // Each source has its own switch, and with all three off even HIGH or DANGEROUS readings
        // return false.
        SharedPreferencesInteractor prefs = new SharedPreferencesInteractor(app);
        prefs.putCellAlertEnabled(false);
        prefs.putWifiAlertEnabled(false);
        prefs.putVoiceCallAlertEnabled(false);
        assertFalse(dispatcher.dispatchCellAlert(cell(-42)));
        assertFalse(dispatcher.dispatchWifiAlert(wifi(-42)));
        assertFalse(dispatcher.dispatchVoiceCallAlert(call(-80)));
        // Zero confirms that no dispatch in this test posted anything, including the
        // below-threshold ones.
        assertEquals(0, notifications.size());
    }
}
