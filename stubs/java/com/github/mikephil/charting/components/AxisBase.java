/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.components): the settings
 * both axes share. A minimum or maximum left unset (NaN) comes from the data.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private int gridColor = 0xFFC0C0C0;
    private DashPathEffect gridDashEffect;
    private float granularity;
    private int labelCount = 6;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashEffect;
    }

    /**
     * The smallest step between two labels.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /**
     * How many labels the axis shows; force is not honoured.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The formatter set, or one that prints the value with at most one decimal.
     */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("#,##0.#");
            valueFormatter = (value, axis) -> format.format(value);
        }
        return valueFormatter;
    }
}
