/*
 * A bottom-anchored dialog with one, two or three NumberPicker wheels, each backed by a list of
 * PickerInfo entries holding a display value and a tag. The nested Picker view owns the wheels and
 * their lists. On any wheel change, Picker reports the current entry of every active wheel to
 * PickerDialog, which caches them in mValue1 to mValue3 and forwards them to onValueChanged. The
 * right button passes the cached entries to onPickerSet and hides the dialog; the left button only
 * hides it. type selects how many wheels appear, and objects must hold a List of PickerInfo at
 * each index from 0 to type-1.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends AlertDialog implements View.OnClickListener {
    private onPickerListener mOnPickerListener;

    private Picker mPicker;

    /**
     * Current entry of each wheel; mValue2 and mValue3 stay null when fewer wheels are used.
     */
    private Picker.PickerInfo mValue1, mValue2, mValue3;

    /**
     * The number of pickers shown; Picker compares mType against these constants.
     */
    public static int PARAM_ONE_PICKER = 1;
    public static int PARAM_TWO_PICKER = 2;
    public static int PARAM_THREE_PICKER = 3;

    public PickerDialog(Context context, Object[] objects, int type) {
        super(context);
        mPicker = new Picker(context, objects, type);
        // show() comes before setContentView, as AlertDialog installs its own layout on first show
        // and would replace earlier content.
        show();
        setContentView(mPicker);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        // The init methods set each wheel to 0, so the cache starts at each list's first entry; an
        // empty list makes this get(0) throw IndexOutOfBoundsException.
        mValue1 = mPicker.mListPick1.get(mPicker.mPickerSpinner1.getValue());

        if (type == PARAM_TWO_PICKER)
            mValue2 = mPicker.mListPick2.get(mPicker.mPickerSpinner2.getValue());

        if (type == PARAM_THREE_PICKER) {
            mValue2 = mPicker.mListPick2.get(mPicker.mPickerSpinner2.getValue());
            mValue3 = mPicker.mListPick3.get(mPicker.mPickerSpinner3.getValue());
        }

        mPicker.setOnPickerChangedListener(new Picker.OnPickerValueChangedListener() {
            @Override
            public void onPickerValueChanged(Picker.PickerInfo... infos) {
                // Picker.onValueChanged always passes three arguments, with null for unused
                // wheels. The length checks therefore pass, and mValue2 and mValue3 are set to
                // null when those wheels are unused.
                mValue1 = infos[0];
                if (infos.length>1) {
                    mValue2 = infos[1];
                    if (infos.length>2)mValue3 = infos[2];
                }
                if (mOnPickerListener != null)
                    mOnPickerListener.onValueChanged(infos);
            }
        });
        mPicker.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the dialog and its wheel positions, so a later show() returns to
                // the same selection.
                hide();
            }
        });
        // The right button is handled by onClick below, which reports the cached entries.
        mPicker.setRightBtnOnClickListener(PickerDialog.this);
    }

    public void initPicker1(List<Picker.PickerInfo> list) {
        mPicker.initPicker1(list);
    }

    public void initPicker2(List<Picker.PickerInfo> list) {
        mPicker.initPicker2(list);
    }

    public void initPicker3(List<Picker.PickerInfo> list) {
        mPicker.initPicker3(list);
    }
    /**
     * NumberPicker.setValue does not fire the change listener, so the cache is updated here
     * directly. position must be a valid index into the list, or get throws.
     */
    public void setDefaultValue1(int position){
        mPicker.mPickerSpinner1.setValue(position);
        mValue1 = mPicker.mListPick1.get(position);
    }
    public void setDefaultValue2(int position){
        mPicker.mPickerSpinner2.setValue(position);
        mValue2 = mPicker.mListPick2.get(position);
    }
    public void setDefaultValue3(int position){
        mPicker.mPickerSpinner3.setValue(position);
        mValue3 = mPicker.mListPick3.get(position);
    }
    public void setOnPickerListener(onPickerListener onPickerListener) {
        mOnPickerListener = onPickerListener;
    }

    public interface onPickerListener {

        void onValueChanged(Picker.PickerInfo... infos);
        void onPickerSet(Picker.PickerInfo... infos);
    }

    @Override
    public void onClick(View v) {
        if (mOnPickerListener != null) {

            // Arguments for wheels that were not used are null.
            mOnPickerListener.onPickerSet(mValue1, mValue2, mValue3);
        }
        hide();
    }


    public static class Picker extends FrameLayout {


        private NumberPicker mPickerSpinner1, mPickerSpinner2, mPickerSpinner3;

        private TextView leftBtn,rightBtn;

        private List<PickerInfo> mListPick1 = new ArrayList<>();
        private List<PickerInfo> mListPick2 = new ArrayList<>();
        private List<PickerInfo> mListPick3 = new ArrayList<>();

        private List<String> mPick1DisplayValues = new ArrayList<>();
        private List<String> mPick2DisplayValues = new ArrayList<>();
        private List<String> mPick3DisplayValues = new ArrayList<>();

        private OnPickerValueChangedListener mOnPickerChangedListener;

        /**
         * Holds the PARAM_ONE_PICKER, PARAM_TWO_PICKER or PARAM_THREE_PICKER value; it decides
         * which wheels onValueChanged reads.
         */
        private int mType=0;

        public Picker(Context context,Object[] objects, int type) {
            super(context);
            inflate(context,R.layout.dialog_picker,this);

            mPickerSpinner1 = findViewById(R.id.picker1);
            mPickerSpinner2 = findViewById(R.id.picker2);
            mPickerSpinner3 = findViewById(R.id.picker3);
            leftBtn = findViewById(R.id.btn_1);
            rightBtn = findViewById(R.id.btn_2);
            setNumberPickerDividerColor();

            mType=type;

            // Wheels 3 and 2 are filled only when the type needs them, and otherwise hidden. Wheel
            // 1 is always filled last.
            if (mType == PARAM_THREE_PICKER) {

                initPicker3((List<PickerInfo>) objects[2]);
                initPicker2((List<PickerInfo>) objects[1]);
            }else {
                mPickerSpinner3.setVisibility(GONE);

                if(mType == PARAM_TWO_PICKER){

                    initPicker2((List<PickerInfo>) objects[1]);
                }else {

                    mPickerSpinner2.setVisibility(GONE);
                }
            }
            initPicker1((List<PickerInfo>) objects[0]);
        }

        public void initPicker1(List<PickerInfo> list) {
            mPickerSpinner1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mListPick1.clear();
            mListPick1.addAll(list);
            mPick1DisplayValues.clear();
            for (int i = 0; i < mListPick1.size(); i++) {
                // Each entry records its index in the list it was last given to, which is what
                // getPosition returns.
                mListPick1.get(i).position=i;
                mPick1DisplayValues.add(mListPick1.get(i).getValue());
            }
            mPickerSpinner1.setValue(0);
            // The old displayed values are dropped before the range changes, as in initPicker2.
            mPickerSpinner1.setDisplayedValues(null);
            // Example: 3 entries give the range 0..2; an empty list keeps the maximum at 0 instead
            // of -1.
            mPickerSpinner1.setMaxValue(mListPick1.size() == 0 ? 0 : mListPick1.size() -1);
            mPickerSpinner1.setMinValue(0);
            mPickerSpinner1.setDisplayedValues(mPick1DisplayValues.toArray(new String[mPick1DisplayValues.size()]));
            // Only wheel 1 turns off wrap-around; wheels 2 and 3 keep NumberPicker's default.
            mPickerSpinner1.setWrapSelectorWheel(false);
            mPickerSpinner1.setOnValueChangedListener(mOnValueChangeListener);
        }

        public void initPicker2(List<PickerInfo> list) {
            mPickerSpinner2.setVisibility(VISIBLE);
            mPickerSpinner2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mListPick2.clear();
            mListPick2.addAll(list);
            mPick2DisplayValues.clear();
            for (int i = 0; i < mListPick2.size(); i++) {
                mListPick2.get(i).position=i;
                mPick2DisplayValues.add(mListPick2.get(i).getValue());
            }
            mPickerSpinner2.setValue(0);
            mPickerSpinner2.setMinValue(0);
            // Clearing the displayed values first keeps the wheel from indexing the old, possibly
            // shorter array while the new maximum is applied.
            mPickerSpinner2.setDisplayedValues(null);
            // Example: 4 entries give the range 0..3.
            mPickerSpinner2.setMaxValue(mListPick2.size() -1);
            mPickerSpinner2.setDisplayedValues(mPick2DisplayValues.toArray(new String[mPick2DisplayValues.size()]));
            mPickerSpinner2.setOnValueChangedListener(mOnValueChangeListener);
        }

        public void initPicker3(List<PickerInfo> list) {
            mPickerSpinner3.setVisibility(VISIBLE);
            mPickerSpinner3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mListPick3.clear();
            mListPick3.addAll(list);
            mPick3DisplayValues.clear();
            for (int i = 0; i < mListPick3.size(); i++) {
                mListPick3.get(i).position=i;
                mPick3DisplayValues.add(mListPick3.get(i).getValue());
            }
            mPickerSpinner3.setValue(0);
            mPickerSpinner3.setMinValue(0);
            mPickerSpinner3.setDisplayedValues(null);
            mPickerSpinner3.setMaxValue(mListPick3.size() -1);
            mPickerSpinner3.setDisplayedValues(mPick3DisplayValues.toArray(new String[mPick3DisplayValues.size()]));
            mPickerSpinner3.setOnValueChangedListener(mOnValueChangeListener);
        }
        public void setLeftBtnOnClickListener(OnClickListener listener){
            leftBtn.setOnClickListener(listener);
        }
        public void setRightBtnOnClickListener(OnClickListener listener){
            rightBtn.setOnClickListener(listener);
        }

        /**
         * 设置numberpicker选中线的颜色。
         */
        private void setNumberPickerDividerColor() {
            // NumberPicker has no public setter for its divider, so the private mSelectionDivider
            // field is found by reflection and set to a white drawable on all three wheels. If no
            // such field exists, the loop ends with the dividers unchanged.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(mPickerSpinner1, new ColorDrawable(getResources().getColor(R.color.white)));
                        pf.set(mPickerSpinner2, new ColorDrawable(getResources().getColor(R.color.white)));
                        pf.set(mPickerSpinner3, new ColorDrawable(getResources().getColor(R.color.white)));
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

        private NumberPicker.OnValueChangeListener mOnValueChangeListener = new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A move on any wheel reports the current entries of all active wheels, not just
                // the moved one.
                Picker.this.onValueChanged();
            }
        };

        public static class PickerInfo {
            /**
             * Set by the init methods to the entry's index in its wheel list.
             */
            private int position;
            private Object tag;
            private String value;

            public PickerInfo() {
            }

            public PickerInfo(Object tag, String value) {
                setTag(tag);
                setValue(value);
            }

            public int getPosition() {
                return position;
            }

            public void setTag(Object tag) {
                this.tag = tag;
            }

            public Object getTag() {
                return tag;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return "value:" + value;
            }
        }

        public void setOnPickerChangedListener(OnPickerValueChangedListener onPickerChangedListener) {
            mOnPickerChangedListener = onPickerChangedListener;
        }

        public interface OnPickerValueChangedListener {
            void onPickerValueChanged(PickerInfo... infos);
        }

        private void onValueChanged() {
            if (mOnPickerChangedListener != null) {
                // Each wheel's current value is an index into its list. Wheels that the type
                // leaves unused are passed as null, so listeners always receive three arguments.
                mOnPickerChangedListener.onPickerValueChanged(mListPick1.get(mPickerSpinner1.getValue()),
                        (mType==PARAM_TWO_PICKER || mType==PARAM_THREE_PICKER)? mListPick2.get(mPickerSpinner2.getValue()):null,
                            mType==PARAM_THREE_PICKER? mListPick3.get(mPickerSpinner3.getValue()):null);
            }
        }
    }

}
