package ro.fennelix.sarwatch.pl.ui.frames.phone;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.fennelix.sarwatch.R;

/**
 * Wires llContainer from the inflated view. Binding throws if the container id is missing from the
 * layout.
 */
public class PhoneStatsFragment_ViewBinding implements Unbinder {
  private PhoneStatsFragment target;

  @UiThread
  public PhoneStatsFragment_ViewBinding(PhoneStatsFragment target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rl_card_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneStatsFragment target = this.target;
    // A second unbind throws. The target is cleared first, so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
