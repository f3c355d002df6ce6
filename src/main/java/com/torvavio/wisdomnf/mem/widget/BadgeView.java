package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.util.Utils;

/**
 * A small count on the top right corner of another view. The constructor puts the target, with its layout params
 * and listeners, into a FrameLayout at the target's place in its parent and lays the badge over it. The badge
 * starts hidden; show() and hide() switch it, and isShown() tells which of them was last called.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        int size = Utils.dpTopx(context, 18);
        setMinWidth(size);
        setMinHeight(size);
        setPadding(size / 4, 0, size / 4, 0);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.WHITE);
        setBadgeBackgroundColor(Color.RED);
        setVisibility(GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(target, new FrameLayout.LayoutParams(targetParams.width, targetParams.height));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        parent.addView(frame, index, targetParams);
    }

    public void setBadgeBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.dpTopx(getContext(), 9));
        drawable.setColor(color);
        setBackground(drawable);
    }

    /**
     * The distance from the target's top and right edges, in pixels.
     */
    public void setBadgeMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(0, margin, margin, 0);
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }
}
