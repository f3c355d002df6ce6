package com.torvavio.wisdomnf.mem.util;

import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.torvavio.wisdomnf.mem.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a two-part pie chart.
 */
public class PieChartUtil {

    /**
     * Slices for the two values, in the order of the captions beside the chart: the first in grey, the second in
     * the main colour.
     */
    public static void showPieChart(PieChart pieChart, int first, int second) {
        Description description = new Description();
        description.setEnabled(false);
        pieChart.setDescription(description);
        pieChart.setDrawEntryLabels(false);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setEnabled(false);

        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(first, ""));
        entries.add(new PieEntry(second, ""));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(Arrays.asList(ContextCompat.getColor(pieChart.getContext(), R.color.gray_1),
                ContextCompat.getColor(pieChart.getContext(), R.color.colorMain)));
        dataSet.setDrawValues(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
