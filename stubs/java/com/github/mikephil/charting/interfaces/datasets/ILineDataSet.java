/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.interfaces.datasets): the type
 * of a line chart's series; LineDataSet is the only kind, and the chart draws it as such.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
