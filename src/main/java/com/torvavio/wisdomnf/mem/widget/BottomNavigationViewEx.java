/*
 * Every setter walks the item views that items() takes from the menu view, the navigation's first
 * child, and changes their labels and icon directly by the design library's ids. The animation
 * flag is read only by the private setTextSize, which sets the checked label's size from the
 * unchecked one. enableAnimation therefore re-applies each item's current small size to recompute
 * it.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.Utils;

/**
 * The bottom navigation with the settings MainActivity makes: label size, icon size, and whether the checked
 * item's label grows (the animation) or keeps the size of the others.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    /**
     * True keeps the checked label larger than the others; false gives both labels one size.
     */
    private boolean animation = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableAnimation(boolean enable) {
        animation = enable;
        // Reuses the small label's present px size, so an earlier setTextSize survives the switch.
        for (View item : items()) {
            TextView small = item.findViewById(R.id.smallLabel);
            setTextSize(item, small.getTextSize());
        }
    }

    /**
     * In sp, the size of the labels.
     */
    public void setTextSize(float sp) {
        for (View item : items()) {
            // sp to px by the display metrics, e.g. 12sp at a scaled density of 2 is 24px.
            setTextSize(item, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        }
    }

    /**
     * In dp, the size of the icons.
     */
    public void setIconSize(int width, int height) {
        for (View item : items()) {
            View icon = item.findViewById(R.id.icon);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            // dp to px, rounded, e.g. 24dp at density 2 gives 48px.
            params.width = Utils.dpTopx(getContext(), width);
            params.height = Utils.dpTopx(getContext(), height);
            icon.setLayoutParams(params);
        }
    }

    private void setTextSize(View item, float px) {
        // With animation the checked size keeps the library's active-to-normal ratio, e.g. with
        // dimens of 14 and 12 a 24px label becomes 28px when checked.
        float checked = animation ? px * getResources().getDimension(R.dimen.design_bottom_navigation_active_text_size)
                / getResources().getDimension(R.dimen.design_bottom_navigation_text_size) : px;
        ((TextView) item.findViewById(R.id.smallLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        ((TextView) item.findViewById(R.id.largeLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, checked);
    }

    private View[] items() {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        View[] items = new View[menuView.getChildCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = menuView.getChildAt(i);
        }
        return items;
    }
}
