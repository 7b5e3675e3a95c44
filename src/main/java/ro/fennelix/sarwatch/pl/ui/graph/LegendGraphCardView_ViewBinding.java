package ro.fennelix.sarwatch.pl.ui.graph;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.fennelix.sarwatch.R;

/**
 * Binds the four legend views of LegendGraphCardView by id.
 */
public class LegendGraphCardView_ViewBinding implements Unbinder {
  private LegendGraphCardView target;

  @UiThread
  public LegendGraphCardView_ViewBinding(LegendGraphCardView target) {
    // The card is its own view root, so ids are looked up inside the card.
    this(target, target);
  }

  @UiThread
  public LegendGraphCardView_ViewBinding(LegendGraphCardView target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or the view has a different type.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.ll_graph_container, "field 'flContainer'", FrameLayout.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_graph_source_body, "field 'tvSource'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_graph_type_body, "field 'tvType'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_graph_period_body, "field 'tvPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendGraphCardView target = this.target;
    // A second unbind fails here because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the card from holding views after unbinding.
    target.flContainer = null;
    target.tvSource = null;
    target.tvType = null;
    target.tvPeriod = null;
  }
}
