// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A plain Canvas line chart of one data set. Without data it draws the no-data text centred.
 * With data it draws the line, a circle per entry and, when the x axis has a formatter, a label
 * under each entry. A tap highlights the entry nearest in x and shows the marker above it.
 * <p>
 * Layout (d = display density): the view minus the extra offsets (in dp) gives the inner area;
 * when the x axis is enabled a {@value #LABEL_BAND_DP} dp label band is taken from its bottom (or
 * top, for {@link XAxis.XAxisPosition#TOP}); the rest, inset by {@value #PAD_DP} dp on every side,
 * is the content rect. x is scaled from the data's min..max x onto the content's left..right, and
 * y from the data's min..max y onto its bottom..top; when min equals max the point is centred.
 * There is no zoom or pan.
 */
public class LineChart extends View {

    private static final String TAG = LineChart.class.getSimpleName();

    /** Inset of the content rect inside the area left by the extra offsets, in dp. */
    public static final float PAD_DP = 8f;
    /** Height of the x label band, in dp. */
    public static final float LABEL_BAND_DP = 16f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.DKGRAY;
    private MarkerView marker;
    private float offLeft, offTop, offRight, offBottom;
    private LineData data;
    private Highlight highlight;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, "LineChart: ");
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return drawBorders;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public int getNoDataTextColor() {
        return noDataTextColor;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
    }

    /** Extra offsets in dp, in the order left, top, right, bottom. */
    public float[] getExtraOffsets() {
        return new float[]{offLeft, offTop, offRight, offBottom};
    }

    public LineData getData() {
        return data;
    }

    /** Sets the data and clears any highlight. */
    public void setData(LineData data) {
        Log.d(TAG, "setData: " + (data == null ? 0 : data.getEntryCount()) + " entries");
        this.data = data;
        highlight = null;
        invalidate();
    }

    /** The highlighted entry, or null. */
    public Highlight getHighlight() {
        return highlight;
    }

    /** There is no zoom or pan to reset, so this only redraws. */
    public void fitScreen() {
        Log.d(TAG, "fitScreen: ");
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private LineDataSet dataSet() {
        LineDataSet set = data == null ? null : data.getDataSet();
        return set == null || set.getEntryCount() == 0 ? null : set;
    }

    /** The rect the points are scaled into, in view pixels (see the class comment). */
    public RectF getContentRect() {
        RectF r = new RectF(dp(offLeft), dp(offTop),
                getWidth() - dp(offRight), getHeight() - dp(offBottom));
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                r.top += dp(LABEL_BAND_DP);
            } else {
                r.bottom -= dp(LABEL_BAND_DP);
            }
        }
        r.inset(dp(PAD_DP), dp(PAD_DP));
        return r;
    }

    /** Where the entry's point is drawn, in view pixels; needs data and a laid-out chart. */
    public PointF getPixelForEntry(Entry e) {
        LineDataSet set = data.getDataSet();
        RectF c = getContentRect();
        float xMin = set.getXMin(), xMax = set.getXMax();
        float yMin = set.getYMin(), yMax = set.getYMax();
        float x = xMax == xMin ? c.centerX() : c.left + (e.getX() - xMin) / (xMax - xMin) * c.width();
        float y = yMax == yMin ? c.centerY() : c.bottom - (e.getY() - yMin) / (yMax - yMin) * c.height();
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineDataSet set = dataSet();
        if (set == null) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextSize(dp(12));
            float y = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, y, textPaint);
            return;
        }
        RectF c = getContentRect();
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, fillPaint);
        }
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(Color.LTGRAY);
        if (drawBorders) {
            canvas.drawRect(c, linePaint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = top ? c.top : c.bottom;
            canvas.drawLine(c.left, y, c.right, y, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.right, c.top, c.right, c.bottom, linePaint);
        }

        int n = set.getEntryCount();
        PointF[] pts = new PointF[n];
        for (int i = 0; i < n; i++) {
            pts[i] = getPixelForEntry(set.getEntryForIndex(i));
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(pts[i].x, c.top, pts[i].x, c.bottom, linePaint);
            }
        }

        Path path = new Path();
        path.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < n; i++) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (pts[i - 1].x + pts[i].x) / 2f;
                path.cubicTo(mid, pts[i - 1].y, mid, pts[i].y, pts[i].x, pts[i].y);
            } else {
                path.lineTo(pts[i].x, pts[i].y);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(1.5f));
        canvas.drawPath(path, linePaint);

        if (highlight != null) {
            linePaint.setColor(Color.GRAY);
            linePaint.setStrokeWidth(dp(1));
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(highlight.getXPx(), c.top, highlight.getXPx(), c.bottom, linePaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(c.left, highlight.getYPx(), c.right, highlight.getYPx(), linePaint);
            }
        }

        float radius = dp(set.getCircleRadius());
        textPaint.setTextSize(dp(10));
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        float labelY = (top ? c.top - dp(PAD_DP + LABEL_BAND_DP / 2) : c.bottom + dp(PAD_DP + LABEL_BAND_DP / 2))
                - (textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(pts[i].x, pts[i].y, radius, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(pts[i].x, pts[i].y, radius / 2f, fillPaint);
                }
            }
            textPaint.setColor(Color.DKGRAY);
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(String.valueOf(e.getY()), pts[i].x, pts[i].y - radius - dp(4), textPaint);
            }
            if (xAxis.isEnabled() && formatter != null) {
                String label = formatter.getFormattedValue(e.getX(), xAxis);
                if (label != null && !label.isEmpty()) {
                    float x = pts[i].x;
                    if (xAxis.isAvoidFirstLastClippingEnabled()) {
                        float half = textPaint.measureText(label) / 2f;
                        x = Math.max(half, Math.min(getWidth() - half, x));
                    }
                    canvas.drawText(label, x, labelY, textPaint);
                }
            }
        }

        if (highlight != null && marker != null && marker.getWidth() > 0) {
            float w = marker.getWidth(), h = marker.getHeight();
            float left = Math.max(0f, Math.min(getWidth() - w, highlight.getXPx() - w / 2f));
            float mTop = Math.max(0f, highlight.getYPx() - radius - h);
            marker.draw(canvas, left, mTop);
        }
    }

    /** A down or up touch highlights the entry nearest in x to the touch. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LineDataSet set = dataSet();
        if (set == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            Log.d(TAG, "onTouchEvent: " + event.getX() + "," + event.getY());
            highlightNearest(set, event.getX());
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightNearest(LineDataSet set, float touchX) {
        Entry best = null;
        PointF bestPx = null;
        for (Entry e : set.getEntries()) {
            PointF p = getPixelForEntry(e);
            if (bestPx == null || Math.abs(p.x - touchX) < Math.abs(bestPx.x - touchX)) {
                best = e;
                bestPx = p;
            }
        }
        highlight = new Highlight(best.getX(), best.getY(), bestPx.x, bestPx.y);
        Log.d(TAG, "highlightNearest: " + highlight);
        if (marker != null) {
            marker.refreshContent(best, highlight);
        }
        invalidate();
    }
}
