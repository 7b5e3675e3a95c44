package ro.fennelix.sarwatch.pl.ui.graph.gauge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.fennelix.sarwatch.R;

/**
 * Binds the four gauge views of BaseGaugeChartView by id.
 */
public class BaseGaugeChartView_ViewBinding implements Unbinder {
  private BaseGaugeChartView target;

  @UiThread
  public BaseGaugeChartView_ViewBinding(BaseGaugeChartView target) {
    // The card is its own view root, so ids are looked up inside the card.
    this(target, target);
  }

  @UiThread
  public BaseGaugeChartView_ViewBinding(BaseGaugeChartView target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or the view has a different type.
    target.gauge = Utils.findRequiredViewAsType(source, R.id.gauge, "field 'gauge'", ScArcGauge.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    target.tvExposureIndex = Utils.findRequiredViewAsType(source, R.id.tv_graph_exposure_index, "field 'tvExposureIndex'", TextView.class);
    target.tvExposureAdvice = Utils.findRequiredViewAsType(source, R.id.tv_graph_exposure_advice, "field 'tvExposureAdvice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGaugeChartView target = this.target;
    // A second unbind fails here because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the card from holding views after unbinding.
    target.gauge = null;
    target.ivIndicator = null;
    target.tvExposureIndex = null;
    target.tvExposureAdvice = null;
  }
}
