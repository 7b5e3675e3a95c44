/*
 * Measures completed voice calls. While the static listener is null, a broadcast builds the
 * interactors and system services and registers a CallStateListener. The listener follows call
 * state changes. When a call that went off-hook returns to idle, the listener unregisters itself
 * and clears the static reference so the next broadcast registers a new one. It then saves a
 * VoiceCallMeasurement with the duration, whether speaker or Bluetooth A2DP audio was on, and the
 * stored signal strength, and dispatches an alert.
 */
package ro.fennelix.sarwatch.bl.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tortaria.sarwatch.entities.VoiceCallMeasurement;
import com.tortaria.sarwatch.persistence.db.realm.repos.VoiceCallMeasurementRepo;
import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.tortaria.sarwatch.persistence.interactors.VoiceCallMeasurementInteractor;
import com.tortaria.sarwatch.persistence.util.DateUtil;

import ro.fennelix.sarwatch.bl.alerts.AlertNotificationDispatcher;

public class VoiceCallReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();

    private TelephonyManager telephonyManager;
    private AudioManager audioManager;
    /**
     * Static so the registration check spans receiver instances; null means no listener is
     * currently registered.
     */
    private static CallStateListener phoneListener;
    private long startCall = 0;
    private VoiceCallMeasurementInteractor measurementInteractor;
    private SharedPreferencesInteractor preferencesInteractor;

    //Dispatch notification for alerts
    private AlertNotificationDispatcher alertDispatcher;


    /**
     * Tracks the call lifecycle; only ANSWERED followed by idle produces a measurement.
     */
    enum CallState {RINGING, ANSWERED, IDLE}

    private CallState callState = CallState.IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent);
        if (phoneListener == null) {
            measurementInteractor = new VoiceCallMeasurementInteractor(new VoiceCallMeasurementRepo());
            preferencesInteractor = new SharedPreferencesInteractor(context);
            alertDispatcher = new AlertNotificationDispatcher(context);

            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            phoneListener = new CallStateListener();
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

            Log.d(TAG, " is currently listening");
        }
    }


    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d(TAG, "onCallStateChanged: " + state);
            switch (state) {
                // Ringing only advances from IDLE, and a ring that ends without off-hook leaves
                // RINGING behind and saves nothing.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (callState == CallState.IDLE) {
                        callState = CallState.RINGING;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Off-hook marks ANSWERED whatever the previous state, so calls that never
                    // rang here are measured too, and a repeated off-hook restarts the timer.
                    startCall = System.currentTimeMillis();
                    callState = CallState.ANSWERED;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Audio routing is read when the idle state arrives, after the call has ended,
                    // not during it.
                    boolean speakerIsOn = audioManager.isSpeakerphoneOn() || audioManager.isBluetoothA2dpOn();
                    if (callState == CallState.ANSWERED) { // call was answered and has now ended
                        callState = CallState.IDLE;
                        long end = System.currentTimeMillis();
                        // The listener detaches after one measured call, and nulling the static
                        // reference lets the next broadcast register a fresh one.
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                        phoneListener = null;

                        // The duration is truncated to seconds, so a start at 10000 ms and an end
                        // at 75500 ms give 65. The blocking save finishes before the alert is
                        // dispatched.
                        VoiceCallMeasurement voiceCallMeasurement = new VoiceCallMeasurement(DateUtil.fullDate(DateUtil.getTodayRawDate()), (int) ((end - startCall) / 1000), speakerIsOn, preferencesInteractor.getSignalStrength());
                        // save the measurement into the database
                        measurementInteractor.addMeasurement(voiceCallMeasurement)
                                .toCompletable()
                                .blockingAwait();

                        //Dispatch notification alert
                        alertDispatcher.dispatchVoiceCallAlert(voiceCallMeasurement);

                    }
                    break;
            }
        }
    }
}
