/*
 * Supplies a three-page ViewPager in which page 0 is a pie chart and pages 1 and 2 are bar charts.
 * instantiateItem inflates the page, hands the chart to its util class and adds the view to the
 * container; destroyItem removes that view again. The page view itself serves as the key object
 * the pager compares.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.BarChartUtil;
import com.torvavio.wisdomnf.mem.util.PieChartUtil;

public class SwitchViewAdapter extends PagerAdapter {
    private Context context;

    public SwitchViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough here.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Any position other than 0 takes the bar chart layout, which covers positions 1 and 2.
        if (position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_viewpage_pie_chart, container, false);
            PieChart pieChart = view.findViewById(R.id.pc);
            TextView tvThisMonth = view.findViewById(R.id.tv_this_month);
            TextView tvFinished = view.findViewById(R.id.tv_finished);
            // The pie chart is drawn with the fixed values 20 and 80.
            PieChartUtil.showPieChart(pieChart, 20, 80);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_viewpage_bar_chart, container, false);
            BarChart barChart = view.findViewById(R.id.bc);
            BarChartUtil.showBarChart(barChart);
        }
        // The view has to be added to the container here, because the pager does not add it
        // itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
