/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.animation): the easing
 * curves a chart animation can take, each a TimeInterpolator.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption implements TimeInterpolator {
        EaseOutSine {
            @Override
            public float getInterpolation(float input) {
                return (float) Math.sin(input * Math.PI / 2);
            }
        }
    }
}
