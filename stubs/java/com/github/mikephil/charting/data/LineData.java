/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.data): the series of a line
 * chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
