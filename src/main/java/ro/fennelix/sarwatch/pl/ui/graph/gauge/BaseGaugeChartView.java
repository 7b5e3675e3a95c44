/*
 * Abstract card showing an exposure level on an arc gauge, with a rotating needle image and advice
 * text chosen by the subclass. The constructor inflates and binds the layout, then sets up the
 * gauge. loadData subscribes to the view model's level, shows its text, and animates the needle.
 * Subscriptions are collected so they can be cleared when the view leaves the window.
 */
package ro.fennelix.sarwatch.pl.ui.graph.gauge;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.bl.interpreters.InterpretationLevel;
import ro.fennelix.sarwatch.pl.ui.frames.DataCardView;
import ro.fennelix.sarwatch.pl.ui.util.InterpretationLevelUtil;

public abstract class BaseGaugeChartView extends CardView implements DataCardView {

    private static final String TAG = BaseGaugeChartView.class.getSimpleName();
    @BindView(R.id.gauge)
    ScArcGauge gauge;
    @BindView(R.id.iv_indicator)
    ImageView ivIndicator;
    @BindView(R.id.tv_graph_exposure_index)
    TextView tvExposureIndex;
    @BindView(R.id.tv_graph_exposure_advice)
    TextView tvExposureAdvice;

    /**
     * Holds every loadData subscription; cleared on detach so a late result does not update a
     * detached view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private final BaseGaugeChartViewModel viewModel;

    public BaseGaugeChartView(Context context, BaseGaugeChartViewModel viewModel) {
        super(context);

        LayoutInflater.from(getContext()).inflate(
                R.layout.view_graph_gauge,
                this,
                true
        );

        ButterKnife.bind(this);

        // Runs before viewModel is assigned and before subclass construction finishes, so the
        // subclass's getAdviceStringId must not rely on its own fields.
        inflateGraph();
        this.viewModel = viewModel;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.setMargins(12, 12, 12, 12);

        setCardElevation(10.0f);
        setCardBackgroundColor(ContextCompat.getColor(
                getContext(),
                android.R.color.white));

        setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow: ");
        super.onDetachedFromWindow();
        disposables.clear();
    }

    private void inflateGraph() {
        // Rotation pivot for the needle, in pixels, within the ImageView.
        ivIndicator.setPivotX(30);
        ivIndicator.setPivotY(30);
        gauge.setHighValue(10f);

        ivIndicator.setRotation(gauge.percentageToAngle(10f));

        tvExposureAdvice.setText(getAdviceStringId());
    }

    protected abstract int getAdviceStringId();

    @Override
    public void loadData() {
        viewModel.loadValue()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<InterpretationLevel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ");
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(InterpretationLevel value) {
                        Log.d(TAG, "onSuccess: " + value);
                        tvExposureIndex.setText(InterpretationLevelUtil.findTextRes(value));

                        // The needle position follows the level's enum order: ordinal 1 gives 15,
                        // 2 gives 35, 3 gives 55. Ordinal 0 would give -5, so it is replaced by
                        // 10.
                        int percentage = 20 * value.ordinal() - 5;
                        percentage = (value.ordinal() == 0) ? 10 : percentage;
                        // Integer arithmetic maps percent onto a 220-degree sweep, truncating: 35
                        // * 220 = 7700, divided by 100 gives 77.
                        float rotation = (percentage * 220 / 100);

                        // The reset to -90 first makes the animation start from the same place
                        // each time. With ordinal 2 the needle ends at -90 + 77 = -13 degrees
                        // after one second.
                        ivIndicator.setRotation(-90);
                        ivIndicator.animate()
                                .rotationBy(rotation)
                                .setDuration(1000)
                                .start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the text and needle stay as they were.
                        Log.e(TAG, "onError: ", e);
                    }
                });
    }
}
