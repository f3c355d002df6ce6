package com.torvavio.wisdomnf.mem.util;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.torvavio.wisdomnf.mem.R;

/**
 * Sets up the bar charts of the performance pages: axis below, no grid, no right axis, no zoom. The callers give
 * no figures, so the chart shows its no-data text.
 */
public class BarChartUtil {

    public static void showBarChart(BarChart barChart) {
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setNoDataText(barChart.getContext().getString(R.string.tips_no_data));
        barChart.invalidate();
    }
}
