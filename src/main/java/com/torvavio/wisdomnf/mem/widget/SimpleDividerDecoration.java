/*
 * Each row gets dividerHeight px of space reserved beneath it, the last row included. onDraw
 * paints that gap in the paint's colour across the list's width, inside its side padding.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour and height (px) below every row of a RecyclerView.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int dividerHeight;

    public SimpleDividerDecoration(Context context, int colorRes, int dividerHeight) {
        // The colour resource is resolved once, here.
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset; left, top and right stay 0.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn under the rows, from each visible child's bottom edge down into its reserved
            // gap.
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, paint);
        }
    }
}
