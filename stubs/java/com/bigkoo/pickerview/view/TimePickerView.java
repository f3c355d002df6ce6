/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view, not served here): a
 * dialog with a wheel for each chosen field of year, month, day, hours, minutes, seconds. The choice
 * stays within the range dates (the year, month and day wheels offer only what lies inside it);
 * confirm reports it as a Date.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            final String label = options.labels[i] == null ? "" : options.labels[i];
            NumberPicker wheel = addWheel();
            // months are 0-based in Calendar and shown from 1
            wheel.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + label);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                set(field, newValue);
                refresh();
            });
            wheels[i] = wheel;
        }
        refresh();
    }

    /**
     * Sets one field; a day past the end of the new month becomes its last day.
     */
    private void set(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clamp();
    }

    private void clamp() {
        if (options.startDate != null && selected.before(options.startDate)) {
            selected.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && selected.after(options.endDate)) {
            selected.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void refresh() {
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        boolean startYear = start != null && selected.get(Calendar.YEAR) == start.get(Calendar.YEAR);
        boolean endYear = end != null && selected.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        boolean startMonth = startYear && selected.get(Calendar.MONTH) == start.get(Calendar.MONTH);
        boolean endMonth = endYear && selected.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = start != null ? start.get(Calendar.YEAR) : FIRST_YEAR;
                max = end != null ? end.get(Calendar.YEAR) : LAST_YEAR;
            } else if (field == Calendar.MONTH) {
                min = startYear ? start.get(Calendar.MONTH) : Calendar.JANUARY;
                max = endYear ? end.get(Calendar.MONTH) : Calendar.DECEMBER;
            } else if (field == Calendar.DAY_OF_MONTH) {
                min = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
                max = endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = selected.getActualMinimum(field);
                max = selected.getActualMaximum(field);
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(selected.get(field));
            wheel.setWrapSelectorWheel(options.cyclic);
        }
    }

    @Override
    protected void onSubmit(View v) {
        options.timeSelectListener.onTimeSelect(selected.getTime(), v);
    }
}
