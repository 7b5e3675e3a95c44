package ro.fennelix.sarwatch.pl.ui.frames.watcher;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.fennelix.sarwatch.R;

/**
 * This class wires the four switches of WatcherViewFragment to its fields and forwards check
 * changes to its handlers. unbind reverses both.
 */
public class WatcherViewFragment_ViewBinding implements Unbinder {
  private WatcherViewFragment target;

  private View voiceCallView;
  private View mobileDataView;
  private View cellSiteView;
  private View wifiNetworkView;

  @UiThread
  public WatcherViewFragment_ViewBinding(final WatcherViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message names the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.sw_voice_call, "field 'swVoice' and method 'onVoiceCallChecked'");
    // castView throws if the view found is not a SwitchCompat.
    target.swVoice = Utils.castView(view, R.id.sw_voice_call, "field 'swVoice'", SwitchCompat.class);
    // The view is kept so unbind can detach its listener later.
    voiceCallView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only the new checked state is forwarded. The button argument is ignored.
        target.onVoiceCallChecked(checked);
      }
    });

    view = Utils.findRequiredView(source, R.id.sw_mobile_data, "field 'swData' and method 'onMobileDataChecked'");
    target.swData = Utils.castView(view, R.id.sw_mobile_data, "field 'swData'", SwitchCompat.class);
    mobileDataView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onMobileDataChecked(checked);
      }
    });

    view = Utils.findRequiredView(source, R.id.sw_cell_site, "field 'swCell' and method 'onCellSiteChecked'");
    target.swCell = Utils.castView(view, R.id.sw_cell_site, "field 'swCell'", SwitchCompat.class);
    cellSiteView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCellSiteChecked(checked);
      }
    });

    view = Utils.findRequiredView(source, R.id.sw_wifi_network, "field 'swWifi' and method 'onWifiNetworkChecked'");
    target.swWifi = Utils.castView(view, R.id.sw_wifi_network, "field 'swWifi'", SwitchCompat.class);
    wifiNetworkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onWifiNetworkChecked(checked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatcherViewFragment target = this.target;
    // Binding can be cleared once only. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field, so a repeated call fails before touching anything.
    this.target = null;

    // Nulling these fields leaves the fragment holding no views after unbind.
    target.swVoice = null;
    target.swData = null;
    target.swCell = null;
    target.swWifi = null;

    ((CompoundButton) voiceCallView).setOnCheckedChangeListener(null);
    // Removing the listeners stops the switches referencing the fragment through the anonymous
    // listeners.
    voiceCallView = null;
    ((CompoundButton) mobileDataView).setOnCheckedChangeListener(null);
    mobileDataView = null;
    ((CompoundButton) cellSiteView).setOnCheckedChangeListener(null);
    cellSiteView = null;
    ((CompoundButton) wifiNetworkView).setOnCheckedChangeListener(null);
    wifiNetworkView = null;
  }
}
