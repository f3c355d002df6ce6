/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.formatter): the text drawn for
 * an entry's value (the 3.0.x form, with the data set index and the view port).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
