package com.torvavio.wisdomnf.mem.util;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Bottom navigation settings.
 */
public class BottomNavigationViewHelper {

    /**
     * Every item keeps its label and its place, instead of the selected item growing and shifting the others.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
