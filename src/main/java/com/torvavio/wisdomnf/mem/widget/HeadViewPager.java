/*
 * A plain ViewPager offering only the inflation constructor, so it is created from layout XML.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The image previews' pager.
 */
public class HeadViewPager extends ViewPager {

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
