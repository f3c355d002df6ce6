/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.charts): a pie chart view.
 * Slices run clockwise from the rotation angle, sized by value (absolute), with the hole and the
 * translucent circle around it when the hole is on; value texts go inside the slices or outside on
 * a line, entry labels inside. A tapped slice reaches out by the selection shift. The centre text
 * and rotation settings are kept, not honoured (there is no centre text and no rotating).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart {
    private PieData data;
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    /** Centre and radius of the last drawing. */
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /**
     * Whether value texts show each slice's percentage of the whole instead of its value.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * The hole's radius in percent of the pie's.
     */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /**
     * The translucent circle's radius in percent of the pie's; it shows only beyond the hole.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * Where the first slice starts, in degrees clockwise from three o'clock.
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    private PieDataSet dataSet() {
        return data == null ? null : data.getDataSet();
    }

    private static float total(PieDataSet set) {
        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    @Override
    protected boolean hasData() {
        return dataSet() != null && !dataSet().getValues().isEmpty();
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = dataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getValues().size(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getValues().get(i).getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = dataSet();
        List<PieEntry> entries = set.getValues();
        float total = total(set);
        if (total <= 0) {
            return;
        }
        boolean outside = set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        radius = Math.min(content.width(), content.height()) / 2 - shift;
        if (outside) {
            // leaves room for the lines and texts around the pie
            radius *= 0.75f;
        }
        centerX = content.centerX();
        centerY = content.centerY();
        int highlightedIndex = highlighted == null ? -1 : (int) highlighted.getX();

        RectF oval = new RectF();
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            float r = i == highlightedIndex ? radius + shift : radius;
            // The slice space is taken here as degrees of arc, compared with the sweep and trimmed
            // from it. In the library it is a gap in dp between slices, so the same setting leaves
            // a different gap. Example: a space of 2 takes 2 degrees off every slice wider than 2
            // degrees, and none off narrower ones, which are drawn whole.
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0;
            oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + space / 2, sweep - space, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100, paint);
        }

        float textRadius = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.6f;
        float lineHeight = dp(set.getValueTextSize()) * 1.2f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phaseY;
            double middle = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            float insideX = centerX + textRadius * cos;
            float insideY = centerY + textRadius * sin;
            boolean valueInside = false;
            if (set.isDrawValuesEnabled()) {
                float shown = usePercentValues ? Math.abs(entry.getValue()) / total * 100 : entry.getValue();
                String value = set.formatValue(shown, entry, 0, viewPortHandler);
                if (outside) {
                    drawValueOutside(canvas, set, value, cos, sin);
                } else {
                    valueInside = true;
                    drawText(canvas, value, insideX, insideY, set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                }
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                drawText(canvas, entry.getLabel(), insideX, insideY + (valueInside ? lineHeight : 0),
                        entryLabelTextSize, entryLabelColor, Paint.Align.CENTER);
            }
            angle += sweep;
        }
    }

    private void drawValueOutside(Canvas canvas, PieDataSet set, String value, float cos, float sin) {
        float startX = centerX + radius * cos;
        float startY = centerY + radius * sin;
        // The line bends at a fixed 1.15 radii and then runs a fixed 8 dp sideways. The library
        // sizes both parts from the data set's value line lengths and offset percentage.
        float bendX = centerX + radius * 1.15f * cos;
        float bendY = centerY + radius * 1.15f * sin;
        float endX = bendX + (cos >= 0 ? dp(8) : -dp(8));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(set.getValueLineColor());
        canvas.drawLine(startX, startY, bendX, bendY, paint);
        canvas.drawLine(bendX, bendY, endX, bendY, paint);
        drawText(canvas, value, endX + (cos >= 0 ? dp(2) : -dp(2)), bendY, set.getValueTextSize(), set.getValueTextColor(),
                cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
    }

    /**
     * Text centred vertically on y.
     */
    private void drawText(Canvas canvas, String text, float x, float y, float textSize, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(textSize));
        paint.setColor(color);
        paint.setTextAlign(align);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text == null ? "" : text, x, y - (metrics.ascent + metrics.descent) / 2, paint);
    }

    /**
     * The slice under the point (its index as x), none over the hole or beyond the pie.
     */
    @Override
    protected Highlight highlightAt(float x, float y) {
        PieDataSet set = dataSet();
        if (set == null || !set.isHighlightEnabled()) {
            return null;
        }
        double distance = Math.hypot(x - centerX, y - centerY);
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        angle = ((angle - rotationAngle) % 360 + 360) % 360;
        float total = total(set);
        float start = 0;
        List<PieEntry> entries = set.getValues();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            if (angle < start + sweep) {
                return new Highlight(i, entries.get(i).getValue(), 0);
            }
            start += sweep;
        }
        return null;
    }
}
