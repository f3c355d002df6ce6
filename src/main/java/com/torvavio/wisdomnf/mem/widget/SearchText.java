package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torvavio.wisdomnf.mem.R;

/**
 * A one-line search field; its owner filters on each change of the text.
 */
public class SearchText extends EditText {

    public SearchText(Context context) {
        this(context, null);
    }

    public SearchText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setHint(R.string.label_search);
    }
}
