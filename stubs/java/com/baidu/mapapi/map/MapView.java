/*
 * Stand-in for Baidu map's MapView (com.baidu.mapapi.map, not served here): a plain view that fills
 * its place with a flat land colour. A map renderer is not rebuilt.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private static final int LAND_COLOR = 0xFFE3EAD8;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(LAND_COLOR);
    }
}
