/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.utils): the part of a chart
 * its data is drawn in, handed to value formatters.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
