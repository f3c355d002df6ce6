/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.charts): a bar chart view with
 * the axis settings of its base. The app gives it no data, so it shows its no-data text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends BarLineChartBase {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean hasData() {
        return false;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        return null;
    }
}
