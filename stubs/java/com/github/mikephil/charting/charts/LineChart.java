/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.charts): a line chart view.
 * Each series is a line through its points (with its fill, circles and values where set) over a
 * grid with the y labels of the enabled axes and the x labels, spaced by the label count and the
 * granularity. The highlighted entry gets a vertical line and the marker.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart that scales every series into one plot by the left axis's range, scrolls sideways
 * when fewer x units are visible than the data spans, and animates through phaseX and phaseY.
 */
public class LineChart extends BarLineChartBase {
    private LineData data;
    /** The plot area, the first x and the pixels per x unit of the last drawing. */
    private final RectF plot = new RectF();
    private float xMin;
    private float pixelsPerX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        scrollX = 0;
        invalidate();
    }

    public LineData getLineData() {
        return data;
    }

    private List<LineDataSet> dataSets() {
        List<LineDataSet> sets = new ArrayList<>();
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                sets.add((LineDataSet) set);
            }
        }
        return sets;
    }

    @Override
    protected boolean hasData() {
        for (LineDataSet set : dataSets()) {
            if (!set.getValues().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        for (LineDataSet set : dataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        List<LineDataSet> sets = dataSets();
        float dataXMin = Float.MAX_VALUE;
        float dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE;
        float dataYMax = -Float.MAX_VALUE;
        for (LineDataSet set : sets) {
            for (Entry e : set.getValues()) {
                dataXMin = Math.min(dataXMin, e.getX());
                dataXMax = Math.max(dataXMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? dataXMin : xAxis.getAxisMinimum();
        float xMax = Float.isNaN(xAxis.getAxisMaximum()) ? dataXMax : xAxis.getAxisMaximum();
        // The y range is the data's exact minimum and maximum unless the left axis sets one.
        // Unlike the library, no space is added above or below, and the labels fall at even
        // fractions of the range rather than at rounded values.
        float yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? dataYMin : axisLeft.getAxisMinimum();
        float yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? dataYMax : axisLeft.getAxisMaximum();
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float xSpan = Math.max(0, xMax - xMin);
        float visible = visibleXRangeMaximum > 0 && visibleXRangeMaximum < xSpan ? visibleXRangeMaximum : xSpan;

        // room for the labels
        if (axisLeft.isEnabled()) {
            content.left += labelWidth(axisLeft, yMin, yMax) + dp(4);
        }
        if (axisRight.isEnabled()) {
            content.right -= labelWidth(axisRight, yMin, yMax) + dp(4);
        }
        if (xAxis.isEnabled()) {
            float labelHeight = dp(xAxis.getTextSize()) + dp(6);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= labelHeight;
            } else {
                content.top += labelHeight;
            }
        }
        plot.set(content);
        pixelsPerX = visible > 0 ? plot.width() / visible : 0;
        maxScrollX = (xSpan - visible) * pixelsPerX;
        scrollX = Math.max(0, Math.min(maxScrollX, scrollX));

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(plot, paint);
        }
        drawYAxis(canvas, axisLeft, yMin, yMax, plot.left - dp(4), Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, yMin, yMax, plot.right + dp(4), Paint.Align.LEFT);
        drawXAxis(canvas, visible);

        int saved = canvas.save();
        canvas.clipRect(plot);
        for (int i = 0; i < sets.size(); i++) {
            drawDataSet(canvas, sets.get(i), i, yMin, yMax);
        }
        canvas.restoreToCount(saved);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(plot, paint);
        }
        drawHighlight(canvas, sets, yMin, yMax);
    }

    private float pixelX(float x) {
        return pixelsPerX == 0 ? plot.centerX() : plot.left + (x - xMin) * pixelsPerX - scrollX;
    }

    private float pixelY(float y, float yMin, float yMax) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    private float labelWidth(YAxis axis, float yMin, float yMax) {
        paint.setTextSize(dp(axis.getTextSize()));
        return Math.max(paint.measureText(axis.getValueFormatter().getFormattedValue(yMin, axis)),
                paint.measureText(axis.getValueFormatter().getFormattedValue(yMax, axis)));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float yMin, float yMax, float textX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float y = pixelY(value, yMin, yMax);
            if (axis.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, axis.getGridColor(), axis.getGridDashPathEffect(), plot.left, y, plot.right, y);
            }
            drawLabel(canvas, axis.getValueFormatter().getFormattedValue(value, axis), textX, y + dp(axis.getTextSize()) / 3,
                    axis.getTextSize(), axis.getTextColor(), align);
        }
    }

    private void drawXAxis(Canvas canvas, float visible) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float step = visible / (xAxis.getLabelCount() - 1);
        float granularity = xAxis.getGranularity();
        if (granularity > 0) {
            step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        }
        if (step <= 0) {
            step = 1;
        }
        float first = pixelsPerX == 0 ? xMin : xMin + scrollX / pixelsPerX;
        float textY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? plot.bottom + dp(xAxis.getTextSize()) + dp(2) : plot.top - dp(4);
        for (float x = xMin + (float) Math.ceil((first - xMin) / step - 0.001f) * step; x <= first + visible + 0.001f; x += step) {
            float px = pixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, xAxis.getGridColor(), xAxis.getGridDashPathEffect(), px, plot.top, px, plot.bottom);
            }
            drawLabel(canvas, xAxis.getValueFormatter().getFormattedValue(x, xAxis), px, textY,
                    xAxis.getTextSize(), xAxis.getTextColor(), Paint.Align.CENTER);
        }
    }

    private void drawGridLine(Canvas canvas, int color, DashPathEffect dash, float startX, float startY, float stopX, float stopY) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(color);
        paint.setPathEffect(dash);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
        paint.setPathEffect(null);
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, float textSize, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(textSize));
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text == null ? "" : text, x, y, paint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index, float yMin, float yMax) {
        List<Entry> values = set.getValues();
        int count = (int) Math.ceil(values.size() * phaseX);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int j = 0; j < count; j++) {
            Entry e = values.get(j);
            float px = pixelX(e.getX());
            float py = pixelY(e.getY() * phaseY, yMin, yMax);
            if (j == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(pixelX(values.get(count - 1).getX()), plot.bottom);
            fill.lineTo(pixelX(values.get(0).getX()), plot.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) plot.left, (int) plot.top, (int) plot.right, (int) plot.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                // Without a drawable, the fill takes the line's own colour at alpha 85, whereas
                // the library fills with the set's separate fill colour.
                paint.setColor(set.getColor(0));
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor(0));
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < count; j++) {
            Entry e = values.get(j);
            float px = pixelX(e.getX());
            float py = pixelY(e.getY() * phaseY, yMin, yMax);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()) / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                drawLabel(canvas, set.formatValue(e.getY(), e, index, viewPortHandler), px, py - dp(5),
                        set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
            }
        }
    }

    private void drawHighlight(Canvas canvas, List<LineDataSet> sets, float yMin, float yMax) {
        if (highlighted == null || highlighted.getDataSetIndex() >= sets.size()) {
            return;
        }
        LineDataSet set = sets.get(highlighted.getDataSetIndex());
        for (Entry e : set.getValues()) {
            if (e.getX() != highlighted.getX()) {
                continue;
            }
            float px = pixelX(e.getX());
            if (px < plot.left || px > plot.right) {
                return;
            }
            float py = pixelY(e.getY() * phaseY, yMin, yMax);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            // Only a vertical line is drawn through the highlighted entry; the library by default
            // also draws a horizontal line through it.
            paint.setColor(set.getHighLightColor());
            canvas.drawLine(px, plot.top, px, plot.bottom, paint);
            if (marker != null) {
                marker.refreshContent(e, highlighted);
                marker.draw(canvas, px, py);
            }
            return;
        }
    }

    /**
     * The entry of the first series nearest to the touched x.
     */
    @Override
    protected Highlight highlightAt(float x, float y) {
        // Only the first series is searched and only the x distance counts, whereas the library
        // looks across every series for the entry closest to the touch.
        List<LineDataSet> sets = dataSets();
        if (sets.isEmpty() || x < plot.left || x > plot.right || !sets.get(0).isHighlightEnabled()) {
            return null;
        }
        float xValue = pixelsPerX == 0 ? xMin : xMin + (x - plot.left + scrollX) / pixelsPerX;
        Entry nearest = null;
        for (Entry e : sets.get(0).getValues()) {
            if (nearest == null || Math.abs(e.getX() - xValue) < Math.abs(nearest.getX() - xValue)) {
                nearest = e;
            }
        }
        return nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), 0);
    }
}
