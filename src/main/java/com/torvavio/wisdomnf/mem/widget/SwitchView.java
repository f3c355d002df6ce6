/*
 * A ViewPager that, once setData installs a SwitchViewAdapter, passes each newly selected page's
 * zero-based position to the DataChangeListener. The page-change callback is registered once in
 * the constructor and reads the listener field at each selection, so the listener may be set
 * before or after setData.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.torvavio.wisdomnf.mem.ui.adapter.SwitchViewAdapter;

/**
 * Swipes between the reward charts of SwitchViewAdapter (0 the month's pie, 1 and 2 bar charts) and
 * tells its listener which one is shown.
 */
public class SwitchView extends ViewPager {
    /**
     * Null until setDataChangeListener is called; pages selected while it is null are not
     * reported.
     */
    private DataChangeListener dataChangeListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passing null to setDataChangeListener stops the reports again, so the field is
                // checked on every selection.
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChanged(position);
                }
            }
        });
    }

    public void setData() {
        setAdapter(new SwitchViewAdapter(getContext()));
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public interface DataChangeListener {
        void onDataChanged(int result);
    }
}
