/*
 * Draws consumption history as a three-line MPAndroidChart chart of total, network-fee and
 * shopping values, each point plotted with its list index as x and its value as y. The total list
 * decides everything the series share: the no-data text, the x-axis label count and drag range,
 * the date shown for each x position, and the top of the left axis. addLineDataSet gives every
 * series the same styling apart from its color. The marker view reuses the x-axis formatter, so
 * its popup shows the same date label as the axis.
 */
package com.torvavio.wisdomnf.mem.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.ConsumeModel;
import com.torvavio.wisdomnf.mem.widget.LineChartMarkView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChartUtil {

    /**
     * netList and shopList are read without null checks, so only totalList may be null. The three
     * lists may differ in length, and each line ends at its own last index.
     */
    public static void showLineChart(Context context, final LineChart lineChart, List<ConsumeModel> totalList, List<ConsumeModel> netList, List<ConsumeModel> shopList) {
        if (totalList == null) {
            // A null totalList only posts the no-data text after 100 ms on the calling thread's
            // Handler, which needs a Looper, and leaves earlier chart settings as they were.
            new Handler().postDelayed(() -> {
                lineChart.setNoDataText("暂无数据");
                lineChart.invalidate();
            }, 100);
            return;
        }
        // no description text
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description); // 设置描述

        // 图表其他设置
        lineChart.setDragEnabled(totalList.size() == 30); // 是否开启拖拽
        lineChart.setTouchEnabled(true);
        lineChart.setScaleEnabled(false); // 是否可以缩放
        lineChart.animateY(500);
        lineChart.animateX(500);// 立即执行的动画

        // x-axis
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setTextSize(10f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        // With 3 or 7 entries there is one label per day; other sizes keep the library's default
        // label count.
        if (totalList.size() == 3) {
            xAxis.setLabelCount(3, false);//3天
        } else if (totalList.size() == 7) {
            xAxis.setLabelCount(7, false);//7天
        } else if (totalList.size() == 30) {
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(totalList.size() - 1);
            // Shows an x span of at most 8 units, e.g. indices 0 to 8 out of 0 to 29, and the rest
            // is reached by dragging.
            lineChart.setVisibleXRange(0, 8);//超出可以拖动（最大值-最小值-1）
        }
        // The modulo wraps an x value back into the list, e.g. with 7 entries x = 9 maps to index
        // 2. An empty totalList makes the modulo divide by zero when a label is drawn.
        xAxis.setValueFormatter((value, axis) -> totalList.get((int) value % totalList.size()).getDate());

        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setLabelCount(10, false);
        leftAxis.setAxisMinimum(0f); // 这行代表最小值 根据你的具体数值来定
        // DoubleStream needs API 24. There the axis top is the largest total, e.g. totals 3, 12
        // and 8 give 12, and a maximum of 0 or an empty list falls back to 10. Older devices use a
        // fixed 500, and net or shop values never change the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            double max = totalList.stream().mapToDouble(ConsumeModel::getValue).max().orElse(0);
            if(max>0) {
                leftAxis.setAxisMaximum((float) max);
            }else{
                leftAxis.setAxisMaximum(10);
            }
        } else {
            leftAxis.setAxisMaximum(500f);
        }
        leftAxis.setGridColor(Color.parseColor("#333333"));
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(Color.GRAY);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        LimitLine limitLine = new LimitLine(12, "标准");
        limitLine.setLineWidth(0.4f);
        limitLine.setTextSize(12f);
        limitLine.setTextColor(Color.BLUE);
        limitLine.setLineColor(Color.RED);


        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormToTextSpace(4f);
        legend.setTextSize(12f);
        legend.setTextColor(Color.parseColor("#333333"));
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(12f);

        // x is the list index, so the three series line up by position, not by date.
        List<Entry> totalEntries = new ArrayList<>();
        for (int j = 0; j < totalList.size(); j++) {
            totalEntries.add(new Entry(j, (float) totalList.get(j).getValue()));
        }
        List<Entry> netEntries = new ArrayList<>();
        for (int j = 0; j < netList.size(); j++) {
            netEntries.add(new Entry(j, (float) netList.get(j).getValue()));
        }
        List<Entry> shopEntries = new ArrayList<>();
        for (int j = 0; j < shopList.size(); j++) {
            shopEntries.add(new Entry(j, (float) shopList.get(j).getValue()));
        }
        LineDataSet totalSet = addLineDataSet(totalEntries, "总消耗", Color.parseColor("#1391EE"));
        LineDataSet netSet = addLineDataSet(netEntries, "网费消耗", Color.parseColor("#EF5850"));
        LineDataSet shopSet = addLineDataSet(shopEntries, "购物消耗", Color.parseColor("#F7852C"));
        lineChart.setData(new LineData(totalSet, netSet, shopSet));

        // This must run after setValueFormatter so the marker gets the date formatter rather than
        // the default one.
        LineChartMarkView markerView = new LineChartMarkView(context, xAxis.getValueFormatter());
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
        lineChart.invalidate();
    }

    /**
     * Every series gets the same fade_blue fill, loaded through the application context, whatever
     * its line color. Values and circles are hidden, so only the line, fill and highlight show,
     * and the later setValueTextSize(10f) replaces 15f.
     */
    private static LineDataSet addLineDataSet(List<Entry> entries, String label, int color) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setCircleColor(color);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setHighLightColor(color);
        set.setValueTextColor(Color.rgb(89, 194, 230));
        set.setValueTextSize(15f);
        set.setLineWidth(1f);//设置线的宽度
        set.setCircleRadius(2f);//数据点圆点的半径
        set.setDrawCircleHole(false);
        set.setValueTextSize(10f);
        set.setDrawFilled(true);
        set.setFillDrawable(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.fade_blue));
        set.setFormLineWidth(1f);
        set.setFormSize(15.f);
        return set;
    }

    /**
     * Reformats a yyyy-MM-dd string to its MM-dd part. A string that fails to parse prints a stack
     * trace and yields an empty string.
     */
    private static String formatDate(String date) {
        Locale locale = Locale.getDefault();
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", locale);
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", locale);
        String time = "";
        try {
            time = formatter.format(parser.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

}
