package ro.fennelix.sarwatch.pl.ui.graph.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import ro.fennelix.sarwatch.R;

/**
 * Arc of the exposure gauge. The arc starts where the needle points at 0 % (-90 degrees) and sweeps
 * 220 degrees for 100 %; the part up to the high value is drawn in the primary colour.
 */
public class ScArcGauge extends View {

    private static final float START_ANGLE = -90f;
    private static final float SWEEP_ANGLE = 220f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float highValue = 0f;

    public ScArcGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Marks the arc from 0 up to the given percentage.
     */
    public void setHighValue(float percentage) {
        highValue = percentage;
        invalidate();
    }

    /**
     * The needle rotation for a percentage: -90 degrees at 0 %, turning 220 degrees over 100 %.
     */
    public float percentageToAngle(float percentage) {
        return START_ANGLE + percentage * SWEEP_ANGLE / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // A needle image points up at rotation 0, while canvas angles start at 3 o'clock.
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE - 90, SWEEP_ANGLE, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.primary));
        canvas.drawArc(oval, START_ANGLE - 90, highValue * SWEEP_ANGLE / 100, false, paint);
    }
}
