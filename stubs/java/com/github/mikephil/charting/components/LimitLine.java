/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.components): a marked value
 * with its label and line style. The app builds one without adding it to an axis, so none is drawn.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }
}
