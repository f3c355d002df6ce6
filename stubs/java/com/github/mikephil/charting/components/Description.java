/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.components): a chart's
 * description. The app only turns it off, and the stand-in charts draw none.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
