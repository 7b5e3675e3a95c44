/*
 * Forwards every call unchanged to the WatcherModel it is given: initConfig exposes the stored
 * configuration, and each setter stores one toggle.
 */
package ro.fennelix.sarwatch.pl.ui.frames.watcher.viewmodel;

import io.reactivex.Single;

import ro.fennelix.sarwatch.pl.ui.frames.watcher.model.WatcherConfigViewModel;
import ro.fennelix.sarwatch.pl.ui.frames.watcher.model.WatcherModel;

public class WatcherViewModel {

    private final static String TAG = "WatcherViewModel";

    private final WatcherModel model;

    public WatcherViewModel(WatcherModel model) {
        this.model = model;
    }

    /**
     * Returns the model's deferred Single, so preferences are read only when the caller
     * subscribes, not when this method is called.
     */
    public Single<WatcherConfigViewModel> initConfig() {
        return model.getConfiguration();
    }

    public void setVoiceCallChecked(boolean checked) {
        model.setVoiceCallChecked(checked);
    }

    public void setMobileDataChecked(boolean checked) {
        model.setMobileDataChecked(checked);
    }

    public void setCellSiteChecked(boolean checked) {
        model.setCellSiteChecked(checked);
    }

    public void setWifiNetworkChecked(boolean checked) {
        model.setWifiNetworkChecked(checked);
    }
}
