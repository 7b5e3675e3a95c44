// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.highlight;

/** A highlighted entry: its data x and y, and where its point is drawn on the chart, in pixels. */
public class Highlight {

    private final float x;
    private final float y;
    private final float xPx;
    private final float yPx;

    public Highlight(float x, float y, float xPx, float yPx) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getXPx() {
        return xPx;
    }

    public float getYPx() {
        return yPx;
    }

    @Override
    public String toString() {
        return "Highlight(x=" + x + ", y=" + y + ", xPx=" + xPx + ", yPx=" + yPx + ")";
    }
}
