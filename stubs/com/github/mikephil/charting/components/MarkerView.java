// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view shown by the chart above the tapped point. It inflates its layout into itself; subclasses
 * fill it in {@link #refreshContent} and then call super, which measures and lays it out again.
 */
public class MarkerView extends RelativeLayout {

    private static final String TAG = MarkerView.class.getSimpleName();

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called by the chart on each highlight; re-measures at wrap-content size and lays out at 0,0. */
    public void refreshContent(Entry e, Highlight highlight) {
        Log.d(TAG, "refreshContent: " + e);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws this view onto the chart canvas with its top-left corner at (posX, posY). */
    public void draw(Canvas canvas, float posX, float posY) {
        int count = canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restoreToCount(count);
    }
}
