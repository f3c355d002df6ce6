package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * The member details' recharge pie (layout activity_vip_detail, id pc).
 */
public class MyPieChart extends PieChart {

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
