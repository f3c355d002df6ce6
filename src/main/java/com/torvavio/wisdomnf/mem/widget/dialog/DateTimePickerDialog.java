/*
 * Presents DateTimePicker as an AlertDialog anchored to the bottom of the screen at full display
 * width. It is shown as soon as it is constructed. Each picker change is copied into mDate with
 * seconds set to zero. The right button passes mDate's milliseconds to OnDateTimeSetListener and
 * dismisses, and the left button only dismisses.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements View.OnClickListener  {

    private DateTimePicker mDateTimePicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;
    private Calendar mDate;
    private Long date;
    private DateTimePicker.DateConfig config;


    /**
     * Both setters depend on mDateTimePicker already existing, so they work only after it is
     * created in the constructor.
     */
    void setLeftBtnOnClickListener(View.OnClickListener listener){
        mDateTimePicker.getLeftBtn().setOnClickListener(listener);
    }

    void setRightBtnOnClickListener(View.OnClickListener listener){
        mDateTimePicker.getRightBtn().setOnClickListener(listener);
    }

    public DateTimePickerDialog(Context context,Long date,DateTimePicker.DateConfig config) {
        super(context);
        mDate = Calendar.getInstance();
        this.config =config;
        this.date=date;
        mDateTimePicker = new DateTimePicker(context,date,config);
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace a content view set earlier.
        this.show();
        setContentView(mDateTimePicker);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window attributes are changed after show() so they apply to the window that is now on
        // screen; the width becomes the full display width.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int dayOfMonth, int hourOfDay, int minute) {

                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, month);
                mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mDate.set(Calendar.HOUR_OF_DAY,hourOfDay);
                mDate.set(Calendar.MINUTE,minute);
                mDate.set(Calendar.SECOND, 00);
            }
        });
        setRightBtnOnClickListener(this);
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // mDate is seeded after the listener is attached, so a right click with no picker change
        // returns this value, or the construction time when date is null.
        if (date!=null){
            mDate.setTimeInMillis(date);
        }
    }
    public DateTimePickerDialog(Context context,Long date) {
        this(context,date,null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    /**
     * Registered only on the right button; the listener is optional, but the dialog is dismissed
     * either way.
     */
    @Override
    public void onClick(View v) {
        if (mOnDateTimeSetListener != null) {
            mOnDateTimeSetListener.OnDateTimeSet(this,mDate.getTimeInMillis());
        }
        dismiss();
    }

    /**
     * With a zero flag the second value is returned alone; otherwise the two are bitwise ORed, so
     * flag 1 and date 4 give 5.
     */
    int getFlag(int flag, int date) {
        return flag == 0 ? date : flag | date;
    }

}
