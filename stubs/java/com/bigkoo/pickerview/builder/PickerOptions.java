/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the settings the builders
 * collect and the picker dialogs read.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String cancelText;
    public String submitText;
    /** Text sizes in sp; 0 keeps the platform's size. */
    public int titleSize;
    public int contentTextSize;
    public boolean outSideCancelable = true;
    public boolean cyclic;

    /** Which of year, month, day, hours, minutes, seconds have a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Text after each value of those six wheels. */
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    PickerOptions(Context context) {
        this.context = context;
    }
}
