/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view, not served here):
 * a dialog with one wheel of options, each shown by its toString; confirm reports the chosen index.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    public void setPicker(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(options.cyclic);
    }

    @Override
    protected void onSubmit(View v) {
        options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }
}
