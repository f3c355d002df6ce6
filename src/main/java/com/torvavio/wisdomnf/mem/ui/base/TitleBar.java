package com.torvavio.wisdomnf.mem.ui.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;

/**
 * The bar of layout base_frame that BaseActivity and BaseFragment put above their content: a back icon (iv_back,
 * which screens with their own back handling bind), a title
 * centred (shown by default) or beside the icon, and a right button as an image or a text.
 */
class TitleBar {

    private final Toolbar toolbar;
    private final TextView title;
    private final TextView rightText;
    private final ImageView rightImage;
    private final ImageView back;
    private CharSequence text;
    private boolean leftTitleShown;

    TitleBar(View frame, View.OnClickListener onBack) {
        toolbar = frame.findViewById(R.id.toolbar);
        title = frame.findViewById(R.id.base_title);
        rightText = frame.findViewById(R.id.base_right_text);
        rightImage = frame.findViewById(R.id.base_right_image);
        back = frame.findViewById(R.id.iv_back);
        back.setOnClickListener(onBack);
    }

    void setTitle(CharSequence text) {
        this.text = text;
        title.setText(text);
        if (leftTitleShown) {
            toolbar.setTitle(text);
        }
    }

    void showLeftTitle(boolean show) {
        leftTitleShown = show;
        toolbar.setTitle(show ? text : null);
    }

    void showTitle(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void show(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The colour of the titles and the right text.
     */
    void setTextColor(int color) {
        title.setTextColor(color);
        rightText.setTextColor(color);
        toolbar.setTitleTextColor(color);
    }

    void setBackground(int resId) {
        toolbar.setBackgroundResource(resId);
    }

    void setBackIcon(int resId) {
        back.setImageResource(resId);
    }

    void showBackIcon(boolean show) {
        back.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    void setRightText(int resId) {
        rightText.setText(resId);
        rightText.setVisibility(View.VISIBLE);
    }

    void setRightClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }
}
