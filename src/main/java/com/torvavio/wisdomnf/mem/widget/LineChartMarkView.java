/*
 * Shows a chart marker popup for a highlighted point on a line chart. It lists the y value of the
 * first three data sets at the same x position, plus a date label for that x. The constructor
 * inflates the marker layout and finds its four text views. refreshContent fills them from the
 * chart's line data on each highlight, and getOffset places the popup above the touched point.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;

import java.util.List;

public class LineChartMarkView extends MarkerView {

    private TextView tvTotal;
    private TextView tvNet;
    private TextView tvShopping;
    private TextView tvDate;

    private final Resources resources;
    private IAxisValueFormatter xAxisValueFormatter;

    public LineChartMarkView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.layout_mark_view);

        this.xAxisValueFormatter = xAxisValueFormatter;

        // Money strings are formatted with the application's resources, not the marker's own
        // context.
        resources = MyApplication.getInstance().getResources();
        tvDate = findViewById(R.id.tv_date);
        tvTotal = findViewById(R.id.tv_total);
        tvNet = findViewById(R.id.tv_net);
        tvShopping = findViewById(R.id.tv_shopping);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        Chart chartView = getChartView();
        if (chartView instanceof LineChart) {
            LineData lineData = ((LineChart) chartView).getLineData();
            List<ILineDataSet> dataSets = lineData.getDataSets();
            for (int i = 0, len = dataSets.size(); i < len; i++) {
                LineDataSet dataSet = (LineDataSet) dataSets.get(i);
                // The highlighted x is cast to int and used as an index into every data set, so
                // each set needs one entry per x position starting at 0. For example, x = 3.0
                // reads the fourth entry of each set.
                Entry entry = dataSet.getValues().get((int) e.getX());
                float y = entry.getY();
                // Only data sets 0, 1 and 2 are shown; any further sets are read and ignored.
                if (i == 0) {
                    tvTotal.setText(dataSet.getLabel() + "：" + resources.getString(R.string.money_number, y));
                }
                if (i == 1) {
                    tvNet.setText(dataSet.getLabel() + "：" + resources.getString(R.string.money_number, y));
                }
                if (i == 2) {
                    tvShopping.setText(dataSet.getLabel() + "：" + resources.getString(R.string.money_number, y));
                }
            }
            // The formatter gets a null axis, so it must format from the value alone.
            tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null));
        }
        // Called after the texts are set, so the base class measures and lays out the marker with
        // the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point. A 200 by 80 marker is drawn at (-100, -80) from the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
