/*
 * Reads and writes app settings in the default SharedPreferences: the last stored signal strength,
 * whether the proximity sensor is covered, whether onboarding is done, and one alert switch each
 * for cell, Wi-Fi, voice call and mobile data. Each setter writes through apply, so later getters
 * see the value at once while the disk write finishes in the background. Each getter supplies its
 * own default for a key that was never written.
 */
package com.tortaria.sarwatch.persistence.interactors;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreferencesInteractor {

    private static final String TAG = SharedPreferencesInteractor.class.getSimpleName();
    /**
     * Key strings as stored on disk; renaming one leaves values saved under the old key unread.
     */
    private static final String SIGNAL_STRENGTH = "signal_strength";
    private static final String IS_PROXIMITY_COVERED = "proximity_covered";
    private static final String ON_BOARDED = "on_boarded";
    private static final String CELL_ALERT_ENABLED = "cell_alert_enabled";
    private static final String WIFI_ALERT_ENABLED = "wifi_alert_enabled";
    private static final String VOICECALL_ALERT_ENABLED = "voicecall_alert_enabled";
    private static final String MOBILEDATA_ALERT_ENABLED = "mobiledata_alert_enabled";
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesInteractor(Context context) {
        // Uses the app-wide default preferences file, so other code reading the same keys from it
        // sees these values.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putSignalStrength(int signalStrength) {
        Log.d(TAG, "putSignalStrength: " + signalStrength);
        sharedPreferences.edit().putInt(SIGNAL_STRENGTH, signalStrength)
                .apply();
    }

    public int getSignalStrength() {
        Log.d(TAG, "getSignalStrength: ");
        // Returns -1 until a strength has been stored, so callers must treat -1 as no value.
        return sharedPreferences.getInt(SIGNAL_STRENGTH, -1);
    }

    public void putIsProximityCovered(boolean isProximityCovered) {
        Log.d(TAG, "putIsProximityCovered: " + isProximityCovered);
        sharedPreferences.edit().putBoolean(IS_PROXIMITY_COVERED, isProximityCovered)
                .apply();
    }

    public boolean isProximityCovered() {
        Log.d(TAG, "isProximityCovered: ");
        // Defaults to true, so before any write the sensor is reported as covered.
        return sharedPreferences.getBoolean(IS_PROXIMITY_COVERED, true);
    }

    public boolean isOnBoarded() {
        Log.d(TAG, "isOnBoarded: ");
        // Defaults to false, so onboarding counts as not done until putOnBoarded(true) is called.
        return sharedPreferences.getBoolean(ON_BOARDED, false);
    }

    public void putOnBoarded(boolean onBoarded) {
        Log.d(TAG, "putOnBoarded: " + onBoarded);
        sharedPreferences.edit().putBoolean(ON_BOARDED, onBoarded).apply();
    }

    public boolean isCellAlertEnabled() {
        Log.d(TAG, "isCellAlertEnabled: ");
        // All four alert switches default to true, so each alert is on until its put method writes
        // false.
        return sharedPreferences.getBoolean(CELL_ALERT_ENABLED, true);
    }

    public void putCellAlertEnabled(boolean cellAlertEnabled) {
        Log.d(TAG, "putCellAlertEnabled: ");
        sharedPreferences.edit().putBoolean(CELL_ALERT_ENABLED, cellAlertEnabled).apply();
    }

    public boolean isWifiAlertEnabled() {
        Log.d(TAG, "isWifiAlertEnabled: ");
        return sharedPreferences.getBoolean(WIFI_ALERT_ENABLED, true);
    }

    public void putWifiAlertEnabled(boolean wifiAlertEnabled) {
        Log.d(TAG, "putWifiAlertEnabled: ");
        sharedPreferences.edit().putBoolean(WIFI_ALERT_ENABLED, wifiAlertEnabled).apply();
    }

    public boolean isVoiceCallAlertEnabled() {
        Log.d(TAG, "isVoiceCallAlertEnabled: ");
        return sharedPreferences.getBoolean(VOICECALL_ALERT_ENABLED, true);
    }

    public void putVoiceCallAlertEnabled(boolean voicecallAlertEnabled) {
        Log.d(TAG, "putVoiceCallAlertEnabled: ");
        sharedPreferences.edit().putBoolean(VOICECALL_ALERT_ENABLED, voicecallAlertEnabled).apply();
    }

    public boolean isMobileDataAlertEnabled() {
        Log.d(TAG, "isMobileDataAlertEnabled: ");
        return sharedPreferences.getBoolean(MOBILEDATA_ALERT_ENABLED, true);
    }

    public void putMobileDataAlertEnabled(boolean mobiledataAlertEnabled) {
        Log.d(TAG, "putMobileDataAlertEnabled: ");
        sharedPreferences.edit().putBoolean(MOBILEDATA_ALERT_ENABLED, mobiledataAlertEnabled).apply();
    }
}
