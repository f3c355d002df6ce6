/*
 * Stand-in for Android-PickerView's options listener (com.bigkoo.pickerview, not served here): given
 * the chosen index of each wheel (0 for a wheel not shown) and the view that confirmed it.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
