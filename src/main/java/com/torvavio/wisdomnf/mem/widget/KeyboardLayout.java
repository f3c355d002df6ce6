package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that tells its listener when the soft keyboard opens or closes, and how high it is: the part of the
 * layout's window that the keyboard covers.
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener listener;
    private boolean isKeyboardActive;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int screenHeight = getRootView().getHeight();
            int keyboardHeight = screenHeight - visible.bottom;
            // Less than a quarter of the screen is taken for system bars, not a keyboard.
            boolean active = keyboardHeight > screenHeight / 4;
            if (active != isKeyboardActive) {
                isKeyboardActive = active;
                if (listener != null) {
                    listener.onKeyboardStateChanged(active, active ? keyboardHeight : 0);
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
