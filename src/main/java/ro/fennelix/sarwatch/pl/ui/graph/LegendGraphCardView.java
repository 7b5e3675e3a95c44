/*
 * Abstract card that inflates a shared legend layout with source, type and period labels, plus a
 * frame into which a chart goes. Subclasses fill the labels in initLegend and can reach the chart
 * frame through getChartView.
 */
package ro.fennelix.sarwatch.pl.ui.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.fennelix.sarwatch.R;
import ro.fennelix.sarwatch.pl.ui.frames.DataCardView;

public abstract class LegendGraphCardView extends CardView implements DataCardView {

    @BindView(R.id.ll_graph_container)
    protected FrameLayout flContainer;
    @BindView(R.id.tv_graph_source_body)
    TextView tvSource;
    @BindView(R.id.tv_graph_type_body)
    TextView tvType;
    @BindView(R.id.tv_graph_period_body)
    TextView tvPeriod;

    public LegendGraphCardView(Context context) {
        super(context);

        // Attaching to this view must happen before ButterKnife.bind, because binding looks up the
        // legend views inside this card.
        LayoutInflater.from(getContext()).inflate(R.layout.view_legend_base,
                this,
                true);

        ButterKnife.bind(this);

        // Runs during the superclass constructor, so a subclass's initLegend sees its own fields
        // before their initializers or constructor body have run.
        initLegend();
    }

    protected abstract void initLegend();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The cast requires the card to sit inside a LinearLayout; other parents throw
        // ClassCastException here. The margins are in pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.setMargins(12, 12, 12, 12);

        setCardElevation(10.0f);
        setCardBackgroundColor(ContextCompat.getColor(
                getContext(),
                android.R.color.white));

        setLayoutParams(params);
    }

    protected void setSource(String source) {
        tvSource.setText(source);
    }

    protected void setType(String type) {
        tvType.setText(type);
    }

    protected void setPeriod(String period) {
        tvPeriod.setText(period);
    }

    public View getChartView() {
        return flContainer;
    }

}
