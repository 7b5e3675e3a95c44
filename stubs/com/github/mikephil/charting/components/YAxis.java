// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right); only its axis line is drawn, when enabled. */
public class YAxis extends AxisBase {
}
