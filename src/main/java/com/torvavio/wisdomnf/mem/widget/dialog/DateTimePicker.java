/*
 * Combines five NumberPicker columns for year, month, day, hour and minute into one view, inflated
 * from a layout that also holds two text buttons for the hosting dialog. setConfig seeds the
 * fields from a millisecond time, or from now when it is null, and builds the display arrays. Each
 * picker value is an index into its display array, and the listeners turn it back into a number.
 * Changing the year or month re-runs getDaysByYearMonth so the day column never exceeds the
 * month's length. Every change reports all five fields at once through OnDateTimeChangedListener,
 * with the month 0-based. A DateConfig can hide columns and set the year range, and the number of
 * visible columns then picks the column widths.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePicker extends FrameLayout {

    private final LinearLayout mContainer;
    private final NumberPicker mYearSpinner;
    private final NumberPicker mMonthSpinner;
    private final NumberPicker mDaySpinner;
    private final NumberPicker mHourSpinner;
    private final NumberPicker mMinuteSpinner;
    private final TextView mMinuteTv;
    private TextView leftBtn;
    private TextView rightBtn;
    //年-月-日-小时-分钟(Date)

    private String[] mYearDisplayValues;
    private String[] mMonthDisplayValues;
    private String[] mDayDisplayValues;
    private String[] mMinuteDisplayValues;

    /**
     * Only a source for the initial field values; later picker changes are kept in the int fields,
     * not here.
     */
    private Calendar mDate;

    /**
     * mMonth and mDay are 1-based, so their picker indices are the value minus one, while mHour
     * and mMinute equal their picker values.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private DateConfig mConfig;

    private OnDateTimeChangedListener mOnDateTimeChangedListener;

    /**
     * Inflation must come first because every findViewById below looks inside the inflated layout,
     * and setConfig needs all the views.
     */
    public DateTimePicker(Context context,Long date,DateConfig config) {
        super(context);
        inflate(context, R.layout.dialog_date_picker, this);
        mMinuteTv = findViewById(R.id.text_minite);
        mYearSpinner = findViewById(R.id.np_year);
        mMonthSpinner = findViewById(R.id.np_month);
        mDaySpinner = findViewById(R.id.np_day);
        mHourSpinner = findViewById(R.id.np_hour);
        mMinuteSpinner =findViewById(R.id.np_minute);
        mContainer = findViewById(R.id.view_number_picker);
        leftBtn=findViewById(R.id.btn_1);
        rightBtn=findViewById(R.id.btn_2);
        setConfig(config,date);
    }
    public void setConfig(DateConfig config,Long date){
        mConfig =config;

        mDate = Calendar.getInstance();
        if (date!=null){
            mDate.setTimeInMillis(date);
        }

        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH) + 1;
        mDay = mDate.get(Calendar.DAY_OF_MONTH);

        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);


        //设置年份范围,默认从缺省位置往后延伸20年
        List<String> items = new ArrayList<String>();

        // Without a config the list starts at the seeded year and runs 20 years forward, so a seed
        // year Y gives Y through Y+19. With a config it runs from minYear to maxYear inclusive,
        // and DateConfig's defaults of 0 and 0 give the single entry "0".
        if (mConfig == null)
            for (int i = mYear; i < mYear + 20; i++)
                items.add(String.valueOf(i));
        else
            for (int i = mConfig.minYear; i < mConfig.maxYear + 1; i++)
                items.add(String.valueOf(i));


        mYearDisplayValues = items.toArray(new String[items.size()]);
        items.clear();


        //设置月份范围
        for (int i = 0; i < 12; i++)
            items.add(String.valueOf(i + 1));

        mMonthDisplayValues = items.toArray(new String[items.size()]);
        items.clear();

        //设置日期范围
        for (int i = 0; i < 31; i++)
            items.add(String.valueOf(i + 1));

        mDayDisplayValues = items.toArray(new String[items.size()]);
        items.clear();

        //设置分钟范围
        for (int i = 0; i < 60; i++)
            items.add(String.valueOf(i));

        mMinuteDisplayValues = items.toArray(new String[items.size()]);
        items.clear();

        mYearSpinner.setMaxValue(mYearDisplayValues.length - 1);
        mYearSpinner.setMinValue(0);
        // Without a config, index 0 is the seeded year itself, because the list starts there.
        if (mConfig == null)
            mYearSpinner.setValue(0);
        else {
            // Example: with minYear 100 and a seeded year of 105, the picker shows index 5. A year
            // outside the range selects the first entry and resets mYear to minYear, while month
            // and day keep their seeded values.
            if (mConfig.minYear <= mYear && mYear <= mConfig.maxYear)
                mYearSpinner.setValue(mYear - mConfig.minYear);
            else {
                mYearSpinner.setValue(0);
                mYear = mConfig.minYear;
            }
        }
        // The maximum is set before the displayed values, because NumberPicker rejects a display
        // array shorter than its value range.
        mYearSpinner.setDisplayedValues(mYearDisplayValues);
        mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);

        mMonthSpinner.setMinValue(0);
        mMonthSpinner.setMaxValue(11);
        mMonthSpinner.setValue(mMonth - 1);
        mMonthSpinner.setDisplayedValues(mMonthDisplayValues);
        mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);

        mDaySpinner.setMinValue(0);
        // Sets the day maximum from the seeded year and month and clamps mDay before the value is
        // applied below. The 31-entry day array covers any maximum it sets.
        getDaysByYearMonth();
        mDaySpinner.setValue(mDay - 1);
        mDaySpinner.setDisplayedValues(mDayDisplayValues);
        mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);

        // The hour column has no display array, so its values 0 to 23 are shown as plain numbers.
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

        mMinuteSpinner.setMaxValue(mMinuteDisplayValues.length - 1);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setDisplayedValues(mMinuteDisplayValues);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);


        // Reflection replaces NumberPicker's private selection divider with a white drawable; if
        // no field has that name, the picker is left unchanged.
        setNumberPickerProperty(mYearSpinner, "mSelectionDivider", new ColorDrawable(getResources().getColor(R.color.white)));
        setNumberPickerProperty(mMonthSpinner, "mSelectionDivider", new ColorDrawable(getResources().getColor(R.color.white)));
        setNumberPickerProperty(mDaySpinner, "mSelectionDivider", new ColorDrawable(getResources().getColor(R.color.white)));
        setNumberPickerProperty(mHourSpinner, "mSelectionDivider", new ColorDrawable(getResources().getColor(R.color.white)));
        setNumberPickerProperty(mMinuteSpinner, "mSelectionDivider", new ColorDrawable(getResources().getColor(R.color.white)));

        // Blocking focus for descendants stops the pickers' inner text fields from taking focus,
        // so values change only by scrolling.
        mYearSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMonthSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mDaySpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Counts only the shown columns. With a null config it stays 0 and the layout's own widths
        // are kept.
        int visibleCount = 0;
        if (config != null) {
            if (!config.showYear) {
                mYearSpinner.setVisibility(GONE);
            } else {
                visibleCount++;
            }

            if (!config.showMonth) {
                mMonthSpinner.setVisibility(GONE);
            } else {
                visibleCount++;
            }

            if (!config.showDay) {
                mDaySpinner.setVisibility(GONE);
            } else {
                visibleCount++;
            }

            if (!config.showHour) {
                mHourSpinner.setVisibility(GONE);
            } else {
                visibleCount++;
            }

            if (!config.showMinute) {
                mMinuteSpinner.setVisibility(GONE);
                // The minute label is hidden together with its column.
                mMinuteTv.setVisibility(GONE);
            } else {
                visibleCount++;
            }
        }


        setNumberPickerWidth(visibleCount);
    }

    /**
     * Every column is shown by default. The year bounds default to 0 and only take effect once set
     * through setYearValues.
     */
    public static class DateConfig {
        private boolean showMinute = true;
        private boolean showHour = true;
        private boolean showDay = true;
        private boolean showMonth = true;
        private boolean showYear = true;
        private int maxYear=0;
        private int minYear=0;

        public boolean isShowYear() {
            return showYear;
        }

        public boolean isShowMonth() {
            return showMonth;
        }

        public boolean isShowDay() {
            return showDay;
        }

        public boolean isShowHour() {
            return showHour;
        }

        public boolean isShowMinute() {
            return showMinute;
        }

        public void setShowYear(boolean showYear) {
            this.showYear = showYear;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        public void setShowDay(boolean showDay) {
            this.showDay = showDay;
        }

        public void setShowHour(boolean showHour) {
            this.showHour = showHour;
        }

        public void setShowMinute(boolean showMinute) {
            this.showMinute = showMinute;
        }

        /**
         * Both bounds are inclusive, and minYear comes first.
         */
        public void setYearValues(int minYear, int maxYear) {
            this.minYear = minYear;
            this.maxYear = maxYear;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scans only fields declared on NumberPicker itself, not its superclasses, and stops at the
     * first name match. Reflection errors are printed and swallowed, so a failure leaves the
     * picker unchanged.
     */
    private void setNumberPickerProperty(NumberPicker picker, String propertyName, Object value) {
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals(propertyName)) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, value);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Returns the field's value, or null when no field matches or the read fails.
     */
    private Object getNumberPickerProperty(NumberPicker picker, String propertyName) {
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals(propertyName)) {
                pf.setAccessible(true);
                try {
                    return pf.get(picker);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    /**
     * Three visible columns get 90dp each and two get 112dp; any other count keeps the layout
     * widths. Hidden columns are resized too, but a GONE view takes no space.
     */
    private void setNumberPickerWidth(int visibleCount) {
        switch (visibleCount) {
            case 3:
                setNumberPickerWidth(mYearSpinner, 90);
                setNumberPickerWidth(mMonthSpinner, 90);
                setNumberPickerWidth(mDaySpinner, 90);
                setNumberPickerWidth(mHourSpinner, 90);
                setNumberPickerWidth(mMinuteSpinner, 90);
                break;
            case 2:
                setNumberPickerWidth(mYearSpinner, 112);
                setNumberPickerWidth(mMonthSpinner, 112);
                setNumberPickerWidth(mDaySpinner, 112);
                setNumberPickerWidth(mHourSpinner, 112);
                setNumberPickerWidth(mMinuteSpinner, 112);
                break;
            default:
                break;
        }
    }

    /**
     * Assumes each picker sits directly in a LinearLayout; any other parent's layout params would
     * make this cast throw.
     */
    private void setNumberPickerWidth(NumberPicker picker, int width) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picker.getLayoutParams();
        lp.width = Utils.dpTopx(getContext(), width);
        picker.setLayoutParams(lp);
    }


    /**
     * Building the Calendar on day 1 of the chosen month avoids a roll into the next month, and
     * getActualMaximum then gives that month's length. Example: on day 31, switching to April
     * gives max 30, so mDay becomes 30 and the spinner goes to index 29 with max 29. Going back to
     * a 31-day month raises the max but keeps day 30.
     */
    private void getDaysByYearMonth() {
        Calendar time = Calendar.getInstance();
        time.set(mYear, mMonth - 1, 1);
        int max = time.getActualMaximum(Calendar.DATE);
        if (mDay > max) {
            mDay = max;
            mDaySpinner.setValue(max - 1);
        }
        mDaySpinner.setMaxValue(max - 1);
    }


    private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (mConfig == null || mConfig.showYear) {
                // The picker value is an index, so the year is parsed from the display string;
                // getDaysByYearMonth must run before the report so a clamped day is what gets
                // sent.
                mYear = Integer.parseInt(mYearDisplayValues[mYearSpinner.getValue()]);
                getDaysByYearMonth();
            } else {
                mYear = 0;
            }
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (mConfig == null || mConfig.showMonth) {
                mMonth = Integer.parseInt(mMonthDisplayValues[mMonthSpinner.getValue()]);
                getDaysByYearMonth();
            } else {
                mMonth = 0;
            }
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (mConfig == null || mConfig.showDay) {
                mDay = Integer.parseInt(mDayDisplayValues[mDaySpinner.getValue()]);
            } else {
                mDay = 0;
            }
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (mConfig == null || mConfig.showHour) {
                mHour = mHourSpinner.getValue();
            } else {
                mHour = 0;
            }
            onDateTimeChanged();
        }
    };
    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            if (mConfig == null || mConfig.showMinute) {
                // Minute strings equal their indices, so this parse returns the index unchanged.
                mMinute = Integer.parseInt(mMinuteDisplayValues[mMinuteSpinner.getValue()]);
            } else {
                mMinute = 0;
            }

            onDateTimeChanged();
        }
    };


    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callBack) {
        mOnDateTimeChangedListener = callBack;
    }

    public interface OnDateTimeChangedListener {
        /**
         * month is 0-based like Calendar.MONTH, while dayOfMonth is 1-based.
         */
        void onDateTimeChanged(DateTimePicker view, int year, int month, int dayOfMonth, int hourOfDay, int minute);

    }

    /**
     * Called only from the picker listeners, so the values seeded in setConfig are not reported
     * until the user changes a column.
     */
    private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            mOnDateTimeChangedListener.onDateTimeChanged(this, mYear, mMonth - 1, mDay, mHour, mMinute);
        }
    }


    /**
     * The two text buttons come from the inflated layout; this view attaches no click handling to
     * them.
     */
    public TextView getLeftBtn(){
       return leftBtn;
    }


    public TextView getRightBtn(){
        return rightBtn;
    }

}
