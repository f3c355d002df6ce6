/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.builder, not served here): the settings both
 * picker builders share; each setter returns the concrete builder so the calls chain.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions options;

    BasePickerBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B setCancelText(String text) {
        options.cancelText = text;
        return (B) this;
    }

    public B setSubmitText(String text) {
        options.submitText = text;
        return (B) this;
    }

    public B setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return (B) this;
    }

    public B setTitleSize(int size) {
        options.titleSize = size;
        return (B) this;
    }

    public B setContentTextSize(int size) {
        options.contentTextSize = size;
        return (B) this;
    }
}
