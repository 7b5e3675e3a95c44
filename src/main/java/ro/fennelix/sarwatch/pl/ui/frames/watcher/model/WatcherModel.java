/*
 * Reads and writes the watcher screen's four alert toggles through a SharedPreferencesInteractor
 * built from the given Context. getConfiguration bundles the four stored flags into a
 * WatcherConfigViewModel. Each setter writes one flag straight back. No state is kept here beyond
 * the preferences wrapper.
 */
package ro.fennelix.sarwatch.pl.ui.frames.watcher.model;

import android.content.Context;
import android.util.Log;

import com.tortaria.sarwatch.persistence.interactors.SharedPreferencesInteractor;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class WatcherModel {

    private static final String TAG = WatcherModel.class.getSimpleName();

    private final SharedPreferencesInteractor sharedPrefs;

    public WatcherModel(Context context) {
        sharedPrefs = new SharedPreferencesInteractor(context);
    }

    /**
     * Single.fromCallable defers the reads until subscription, and each subscription reads the
     * preferences again. No scheduler is set here, so the reads run on whatever thread the
     * subscriber picks.
     */
    public Single<WatcherConfigViewModel> getConfiguration() {
        Log.d(TAG, "getConfiguration: ");
        return Single.fromCallable(new Callable<WatcherConfigViewModel>() {
            @Override
            public WatcherConfigViewModel call() throws Exception {
                WatcherConfigViewModel viewModel = new WatcherConfigViewModel();
                viewModel.cellEnabled = sharedPrefs.isCellAlertEnabled();
                viewModel.wifiEnabled = sharedPrefs.isWifiAlertEnabled();
                viewModel.voiceEnabled = sharedPrefs.isVoiceCallAlertEnabled();
                viewModel.dataEnabled = sharedPrefs.isMobileDataAlertEnabled();
                return viewModel;
            }
        });
    }

    /**
     * Writes immediately; a Single already emitted from getConfiguration is not updated, so
     * callers must subscribe again to see the new value.
     */
    public void setVoiceCallChecked(boolean checked) {
        Log.d(TAG, "setVoiceCallChecked: ");
        sharedPrefs.putVoiceCallAlertEnabled(checked);
    }

    public void setMobileDataChecked(boolean checked) {
        Log.d(TAG, "setMobileDataChecked: ");
        sharedPrefs.putMobileDataAlertEnabled(checked);
    }

    public void setCellSiteChecked(boolean checked) {
        Log.d(TAG, "setCellSiteChecked: ");
        sharedPrefs.putCellAlertEnabled(checked);
    }

    public void setWifiNetworkChecked(boolean checked) {
        Log.d(TAG, "setWifiNetworkChecked: ");
        sharedPrefs.putWifiAlertEnabled(checked);
    }
}
