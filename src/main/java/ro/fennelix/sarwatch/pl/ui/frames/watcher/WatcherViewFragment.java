/*
 * Shows four switches for voice call, mobile data, cell site and Wi-Fi watching and keeps them in
 * step with a view model. After the layout is inflated and bound, onViewCreated builds the view
 * model, loads the saved configuration once and sets each switch from it. From then on every
 * switch change is forwarded to the matching view-model setter. Subscriptions are held in a
 * composite so they end with the view.
 */
package ro.fennelix.sarwatch.pl.ui.frames.watcher;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.watcher.model.WatcherConfigViewModel;
import ro.fennelix.sarwatch.pl.ui.frames.watcher.model.WatcherModel;
import ro.fennelix.sarwatch.pl.ui.frames.watcher.viewmodel.WatcherViewModel;

/**
 * WatcherViewFragment
 * <p>
 * This class extends the {@link Fragment} class and is used to display the possible values of
 * the {@code Watcher} configuration.
 */
public class WatcherViewFragment extends Fragment {
    private final static String TAG = WatcherViewFragment.class.getSimpleName();

    @BindView(R.id.sw_voice_call)
    SwitchCompat swVoice;

    @BindView(R.id.sw_mobile_data)
    SwitchCompat swData;

    @BindView(R.id.sw_cell_site)
    SwitchCompat swCell;

    @BindView(R.id.sw_wifi_network)
    SwitchCompat swWifi;


    private WatcherViewModel viewModel;
    /**
     * Holds the config-load subscription. It is created once per fragment instance and only
     * cleared, not disposed, so it can take new subscriptions if the view is created again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");

        View view = inflater.inflate(R.layout.fragment_watcher, container, false);
        // Binding here fills the switch fields and attaches the checked-change handlers below.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new WatcherViewModel(new WatcherModel(getActivity()));

        // Calling setChecked on a switch whose state changes fires its checked-change handler, so
        // loaded values that differ from the current state are also passed back to the view-model
        // setters.
        viewModel.initConfig().subscribe(new SingleObserver<WatcherConfigViewModel>() {

            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: " + d);

                // Keeping the disposable lets onDestroyView cancel a load still pending when the
                // view goes, instead of letting it set the switches afterwards.
                disposables.add(d);
            }

            @Override
            public void onSuccess(WatcherConfigViewModel config) {
                Log.d(TAG, "onSuccess: " + config);

                swVoice.setChecked(config.voiceEnabled);
                swData.setChecked(config.dataEnabled);
                swCell.setChecked(config.cellEnabled);
                swWifi.setChecked(config.wifiEnabled);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load is only logged, and the switches keep their current state.
                Log.e(TAG, "onError: ", e);
            }
        });
    }

    @OnCheckedChanged(R.id.sw_voice_call)
    void onVoiceCallChecked(boolean state) {
        Log.d(TAG, "onVoiceCallChecked: " + state);

        viewModel.setVoiceCallChecked(state);
    }

    @OnCheckedChanged(R.id.sw_mobile_data)
    void onMobileDataChecked(boolean state) {
        Log.d(TAG, "onMobileDataChecked: " + state);

        viewModel.setMobileDataChecked(state);
    }

    @OnCheckedChanged(R.id.sw_cell_site)
    void onCellSiteChecked(boolean state) {
        Log.d(TAG, "onCellSiteChecked: " + state);

        viewModel.setCellSiteChecked(state);
    }

    @OnCheckedChanged(R.id.sw_wifi_network)
    void onWifiNetworkChecked(boolean state) {
        Log.d(TAG, "onWifiNetworkChecked: " + state);

        viewModel.setWifiNetworkChecked(state);

    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");

        super.onDestroyView();

        disposables.clear();
    }

}
