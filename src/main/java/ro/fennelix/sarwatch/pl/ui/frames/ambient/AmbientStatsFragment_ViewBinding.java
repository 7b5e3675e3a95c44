package ro.fennelix.sarwatch.pl.ui.frames.ambient;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.fennelix.sarwatch.R;

/**
 * Binds llContainer from the inflated view and clears it again on unbind.
 */
public class AmbientStatsFragment_ViewBinding implements Unbinder {
  private AmbientStatsFragment target;

  @UiThread
  public AmbientStatsFragment_ViewBinding(AmbientStatsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks a LinearLayout with this id.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rl_card_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmbientStatsFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
