/*
 * Stand-in for MPAndroidChart 3.0.x, not served here (com.github.mikephil.charting.charts): the base of the chart
 * views. A chart keeps the data it is given and draws it plainly in its content area (the view less
 * its padding, the extra offsets and the legend); without data it shows the no-data text. It
 * animates its drawing phases, and a tap highlights the entry under the finger (tapping it again
 * clears it). The drag deceleration is kept, not honoured (there is no fling).
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart base that keeps its settings, draws the legend and passes the content area to the
 * subclass's drawData, and turns taps into highlights. Unlike the library, this stub never draws
 * the description, keeps only one highlight and has no fling.
 */
public abstract class Chart extends View {
    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    private float touchStartX;
    private float lastTouchX;
    private boolean dragging;

    protected MarkerView marker;
    protected Highlight highlighted;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * The description is only stored for getDescription and never drawn in this stub, whereas the
     * library draws its text in the bottom-right corner of the chart when it is enabled.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * The coefficient is stored but never read in this stub; the library uses it to slow a fling
     * after a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /**
     * Room in dp left free around the content area, besides the padding.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /**
     * Sets the highlighted entry; null or an empty array clears it.
     */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight of the array is kept here, whereas the library keeps and draws
        // every highlight it is given.
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /**
     * Draws the data from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, new LinearInterpolator(), true);
    }

    /**
     * Grows the values from 0 over the given time.
     */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, new LinearInterpolator(), false);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animatePhase(durationMillis, easing, false);
    }

    private void animatePhase(int durationMillis, TimeInterpolator interpolator, final boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            if (xPhase) {
                phaseX = (float) animation.getAnimatedValue();
            } else {
                phaseY = (float) animation.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    protected abstract boolean hasData();

    /**
     * Draws the data into the content area, which the subclass may narrow for its axis labels.
     */
    protected abstract void drawData(Canvas canvas, RectF content);

    protected abstract void addLegendEntries(List<Integer> colors, List<String> labels);

    /**
     * The entry at the touched point, or null.
     */
    protected abstract Highlight highlightAt(float x, float y);

    /**
     * A horizontal drag by dx pixels; true when the chart scrolled.
     */
    protected boolean onDrag(float dx) {
        return false;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        drawLegend(canvas, content);
        viewPortHandler.getContentRect().set(content);
        drawData(canvas, content);
    }

    /**
     * One line of entries, placed by the legend's alignments; outside the data it takes its line
     * off the content area.
     */
    private void drawLegend(Canvas canvas, RectF content) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        addLegendEntries(colors, labels);
        if (!legend.isEnabled() || labels.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(legend.getTextSize()));
        float formSize = dp(legend.getFormSize());
        float formSpace = dp(legend.getFormToTextSpace());
        float entrySpace = dp(legend.getXEntrySpace());
        float width = 0;
        for (String label : labels) {
            width += formSize + formSpace + paint.measureText(label == null ? "" : label) + entrySpace;
        }
        width -= entrySpace;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = Math.max(formSize, metrics.descent - metrics.ascent);

        float left;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                left = content.right - width - dp(legend.getXOffset());
                break;
            case CENTER:
                left = content.centerX() - width / 2;
                break;
            default:
                left = content.left + dp(legend.getXOffset());
                break;
        }
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = content.top + dp(legend.getYOffset());
                if (!legend.isDrawInsideEnabled()) {
                    content.top = top + lineHeight + dp(legend.getYOffset());
                }
                break;
            case BOTTOM:
                top = content.bottom - dp(legend.getYOffset()) - lineHeight;
                if (!legend.isDrawInsideEnabled()) {
                    content.bottom = top - dp(legend.getYOffset());
                }
                break;
            default:
                top = content.centerY() - lineHeight / 2;
                break;
        }
        float centerY = top + lineHeight / 2;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(left + formSize / 2, centerY, formSize / 2, paint);
            } else {
                canvas.drawRect(left, centerY - formSize / 2, left + formSize, centerY + formSize / 2, paint);
            }
            left += formSize + formSpace;
            String label = labels.get(i) == null ? "" : labels.get(i);
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, left, centerY - (metrics.ascent + metrics.descent) / 2, paint);
            left += paint.measureText(label) + entrySpace;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = lastTouchX = event.getX();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(event.getX() - touchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = onDrag(event.getX() - lastTouchX) || dragging;
                    lastTouchX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTapEnabled) {
                    Highlight touched = highlightAt(event.getX(), event.getY());
                    boolean same = touched != null && highlighted != null && touched.getX() == highlighted.getX()
                            && touched.getDataSetIndex() == highlighted.getDataSetIndex();
                    highlighted = same ? null : touched;
                    invalidate();
                }
                performClick();
                break;
        }
        return true;
    }
}
