/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.data): the entries of one
 * series with its label, colours and value text.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#,##0.#");

    private final List<T> values;
    private final String label;
    private List<Integer> colors = Collections.singletonList(0xFF8CEAFF);
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private IValueFormatter valueFormatter;

    protected DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * The colour of entry index; the colours repeat when there are fewer than entries.
     */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The text for a value of entry, by the formatter set, else with at most one decimal.
     */
    public String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return valueFormatter == null ? DEFAULT_FORMAT.format(value)
                : valueFormatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
    }
}
