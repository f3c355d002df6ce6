/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.formatter): the text of an
 * axis label for a value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
