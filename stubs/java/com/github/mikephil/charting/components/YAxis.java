/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.components): a y axis, on the
 * left or the right of the chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
