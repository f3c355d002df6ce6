package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.Utils;

/**
 * Text items laid out in rows, a new row begun where the next item does not fit, of which one can be chosen: the
 * chosen item is filled (checked_bg, white text), the others outlined (normal_bg, colorMain text). Choosing one,
 * by a tap or by setSelection, tells the OnSelectListener its index and text.
 */
public class FlowLayout extends ViewGroup {

    private int selection = -1;
    private int spacing;
    private OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(int index, String text);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Utils.dpTopx(context, 8);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Appends an item showing the text; the tag is what it stands for.
     */
    public void addDefaultTextView(String text, Object tag) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTag(tag);
        textView.setPadding(2 * spacing, spacing / 2, 2 * spacing, spacing / 2);
        final int index = getChildCount();
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(index);
            }
        });
        addView(textView);
        showChosen(textView, false);
    }

    /**
     * The index of the chosen item, -1 while none is.
     */
    public int getSelection() {
        return selection;
    }

    /**
     * Chooses the first item showing the text; nothing changes when none does.
     */
    public void setSelection(String text) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((TextView) getChildAt(i)).getText().toString().equals(text)) {
                setSelection(i);
                return;
            }
        }
    }

    public void setSelection(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selection = index;
        for (int i = 0; i < getChildCount(); i++) {
            showChosen((TextView) getChildAt(i), i == index);
        }
        if (null != selectListener) {
            selectListener.onSelect(index, ((TextView) getChildAt(index)).getText().toString());
        }
    }

    private void showChosen(TextView textView, boolean chosen) {
        textView.setBackgroundResource(chosen ? R.drawable.checked_bg : R.drawable.normal_bg);
        textView.setTextColor(getResources().getColor(chosen ? R.color.white : R.color.colorMain));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int height = place(width, false);
        setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the items row by row within the width, laying them out when asked; answers the height they take.
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return y + rowHeight + getPaddingBottom();
    }
}
