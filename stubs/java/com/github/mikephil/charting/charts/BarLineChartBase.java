/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.charts): the base of the
 * charts with an x axis and two y axes. When fewer x units are visible than the data spans, a
 * horizontal drag scrolls (if dragging is enabled). Scaling is never offered, so its setting is
 * kept, not honoured.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public abstract class BarLineChartBase extends Chart {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected boolean drawGridBackground = true;
    protected boolean drawBorders;
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected float visibleXRangeMaximum = Float.NaN;
    /** Pixels scrolled from the first x, and the most that can be scrolled (set while drawing). */
    protected float scrollX;
    protected float maxScrollX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * At most maxXRange x units are shown at once; the minimum is not honoured.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    @Override
    protected boolean onDrag(float dx) {
        if (!dragEnabled || maxScrollX <= 0) {
            return false;
        }
        scrollX = Math.max(0, Math.min(maxScrollX, scrollX - dx));
        invalidate();
        return true;
    }
}
