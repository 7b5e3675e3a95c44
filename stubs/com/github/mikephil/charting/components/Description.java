// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.components;

/** The chart's description label; this stand-in keeps only the enabled flag and never draws it. */
public class Description extends ComponentBase {
}
