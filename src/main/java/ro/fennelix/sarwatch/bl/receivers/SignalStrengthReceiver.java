/*
 * Keeps the latest cellular signal strength, in dBm, in shared preferences, where the data and
 * voice call receivers read it when they build measurements. A broadcast registers one
 * SignalStrengthListener per process, but only once coarse location permission is granted. Each
 * strength change is converted to dBm and stored.
 */
package ro.fennelix.sarwatch.bl.receivers;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;
import com.tortaria.sarwatch.persistence.util.Constants;

import ro.fennelix.sarwatch.bl.sar.CommonCalculus;

public class SignalStrengthReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();
    private SharedPreferencesInteractor sharedPreferencesInteractor;
    /**
     * Static and only cleared after registration succeeds, so broadcasts arriving while the
     * permission is missing keep retrying.
     */
    private  static boolean noSignalListener = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && noSignalListener) {
            noSignalListener = false;
            sharedPreferencesInteractor = new SharedPreferencesInteractor(context);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(new SignalStrengthListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            Log.d(TAG," starts listening.");
        }

    }

    private class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            Log.v(TAG, signalStrength.toString());
            // Sources are tried in order: GSM when the phone is GSM and the ASU level is defined
            // (converted by CommonCalculus), then CDMA dBm, then EVDO dBm. A value of -120 counts
            // as absent, and -70 is stored when no source applies.
            int signalStrengthValue = -70;
            if (signalStrength.isGsm() && signalStrength.getGsmSignalStrength() != Constants.UNDEFINED_ASU_LEVEL)
                signalStrengthValue = CommonCalculus.gsm_to_dBm(signalStrength.getGsmSignalStrength());
            else if (signalStrength.getCdmaDbm() != -120)
                signalStrengthValue = signalStrength.getCdmaDbm();
            else if (signalStrength.getEvdoDbm() != -120)
                signalStrengthValue = signalStrength.getEvdoDbm();
            // Every change overwrites the previous value, so readers always get the most recent
            // one.
            sharedPreferencesInteractor.putSignalStrength(signalStrengthValue);
        }
    }
}
