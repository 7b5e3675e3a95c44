/*
 * Turns cell, Wi-Fi and voice call measurements into an interpretation level and, when the user
 * has enabled that kind of alert and the level reaches DANGEROUS or HIGH, posts a notification
 * that opens NavigationActivity. Each public entry point checks its own preference switch and
 * computes the level: cell and Wi-Fi go through SarCalculus and AmbientInterpreter, and calls go
 * through VoiceCallInterpreter. It then hands off to dispatchIfNeeded, which alone decides whether
 * dispatchNotification runs. The boolean each entry point returns says whether a notification was
 * posted.
 */
package ro.fennelix.sarwatch.bl.alerts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tortaria.sarwatch.entities.SingleCellMeasurement;
import com.tortaria.sarwatch.entities.SingleWifiMeasurement;
import com.tortaria.sarwatch.entities.Source;
import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;

import java.util.List;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.bl.interpreters.AmbientInterpreter;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.bl.interpreters.VoiceCallInterpreter;
import ro.fennelix.sarwatch.bl.sar.SarCalculus;
import ro.fennelix.sarwatch.pl.ui.frames.navigation.view.NavigationActivity;

public class AlertNotificationDispatcher {

    private static final String TAG = AlertNotificationDispatcher.class.getSimpleName();
    /**
     * Shared by the builder and by the channel created in dispatchNotification, so the two values
     * must stay equal.
     */
    private static final String CHANNEL_ID = "sar_exposure_alerts";

    private final Context context;
    /**
     * Holds the per-source alert switches that are read at the start of each dispatch method.
     */
    private final SharedPreferencesInteractor prefsInteractor;

    public AlertNotificationDispatcher(Context context) {
        this.context = context;
        prefsInteractor = new SharedPreferencesInteractor(context);
    }

    /**
     * Returns false without computing anything when cell alerts are off; otherwise the level of
     * the SAR that SarCalculus derives from the list decides.
     */
    public boolean dispatchCellAlert(List<SingleCellMeasurement> measurements) {
        Log.d(TAG, "dispatchCellAlert: " + measurements);

        if (prefsInteractor.isCellAlertEnabled()) {
            double sar = SarCalculus.computeCell(measurements);
            InterpretationLevel level = AmbientInterpreter.interpretAmbient(sar);
            return dispatchIfNeeded(Source.CELL, level);
        }
        return false;
    }

    public boolean dispatchWifiAlert(List<SingleWifiMeasurement> measurements) {
        Log.d(TAG, "dispatchWifiAlert: " + measurements);

        if (prefsInteractor.isWifiAlertEnabled()) {
            double sar = SarCalculus.computeWifi(measurements);
            InterpretationLevel level = AmbientInterpreter.interpretAmbient(sar);
            if (level.ordinal() >= InterpretationLevel.DANGEROUS.ordinal()) {
                return dispatchIfNeeded(Source.WIFI, level);
            }
        }
        return false;
    }

    /**
     * Call alerts skip SarCalculus: the level comes straight from the call's duration, signal
     * strength and speaker state in VoiceCallInterpreter.
     */
    public boolean dispatchVoiceCallAlert(VoiceCallMeasurement measurement) {
        Log.d(TAG, "dispatchVoiceCallAlert: " + measurement);

        if (prefsInteractor.isVoiceCallAlertEnabled()) {
            InterpretationLevel level = VoiceCallInterpreter.interpret(measurement);
            return dispatchIfNeeded(Source.CALL, level);
        }
        return false;
    }

    /**
     * Comparing ordinals makes both DANGEROUS and HIGH trigger, because HIGH is declared after
     * DANGEROUS; reordering InterpretationLevel would change which levels notify.
     */
    private boolean dispatchIfNeeded(Source source, InterpretationLevel interpretationLevel) {
        boolean shouldDispatchNotification = interpretationLevel.ordinal() >= InterpretationLevel.DANGEROUS.ordinal();
        if (shouldDispatchNotification) {
            dispatchNotification(source);
        }
        return shouldDispatchNotification;
    }

    private void dispatchNotification(Source source) {
        Log.d(TAG, "dispatchNotification: " + source);

        Intent intent = new Intent(context, NavigationActivity.class);
        int slidePosition;
        // Cell and Wi-Fi alerts open the navigation screen at slide 1, and call alerts or any
        // other source open it at slide 0.
        switch (source) {
            case CELL:
                // deliberate fall through
            case WIFI:
                slidePosition = 1;
                break;
            default:
                slidePosition = 0;
                break;
        }
        intent.putExtra(NavigationActivity.EXTRA_SLIDE_KEY, slidePosition);
        // With request code 0 and FLAG_UPDATE_CURRENT, every alert reuses one PendingIntent and
        // overwrites its extras, so the slide extra reflects the latest alert.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.drawable.ic_remove_red_eye)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentTitle(context.getString(R.string.sar_exposure_alert))
                .setContentText(context.getString(R.string.touch_for_more));
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on, a notification shows only in a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every alert.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sar_exposure_alert), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A fixed id means a new alert replaces the notification already shown instead of adding
        // another.
        mNotificationManager.notify(92, builder.build());
    }
}
