/*
 * Lists a member's reward records for one month, with their summed total. The month arrives as a
 * yyyy-MM "dateStr" extra, or is the current month when the extra is absent. It is kept as
 * timeTv's tag while the text shows yyyy MM, and getData sends that tag with the user ID, then
 * refills the list shared with the adapter. Picking a new month through the time view rewrites
 * text and tag, then reloads.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.IntegralStatisticsManager;
import com.torvavio.wisdomnf.mem.model.Integral;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.IntegralStatisticsListAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyListView;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IntegralStatisticsListActivity extends BaseActivity {
    @BindView(R.id.text_time)
    TextView timeTv;
    @BindView(R.id.listview_1)
    MyListView listView1;
    @BindView(R.id.text_1)
    TextView totalTv;

    IntegralStatisticsListAdapter adapter;

    /**
     * Display pattern for timeTv's text; the yyyy-MM tag pattern matches the extra
     * IntegralStatisticsActivity sends.
     */
    String dateFormat = "yyyy MM";
    String dateTagFormat = "yyyy-MM";

    /**
     * Shared with the adapter and refilled in place, so the adapter shows new rows after
     * notifyDataSetChanged.
     */
    List<Integral> list = new ArrayList<>();

    /**
     * Read only in onCreate; later month changes are held in timeTv's tag instead.
     */
    String dateStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_statistics_list);
        setTitle(R.string.activity_integral_statistics_list);
        ButterKnife.bind(this);
        dateStr = getIntent().getStringExtra("dateStr");
        if (dateStr == null)
            dateStr = Utils.getDate(new Date(),"yyyy-MM");
        // The extra is parsed as yyyy-MM, so it must already be in that form, unlike
        // IntegralStatisticsActivity, which takes a full day.
        timeTv.setText(Utils.getDate(Utils.toDate(dateStr,"yyyy-MM"),dateFormat));
        timeTv.setTag(dateStr);
        adapter = new IntegralStatisticsListAdapter(this,list);
        listView1.setAdapter(adapter);
        getData();
    }

    void getData() {
        IntegralStatisticsManager.getMemRewardList(this, AccountInfo.getInstance().getCurrentUser().getUserId(), timeTv.getTag().toString(), new Response.OnSusListener() {
            @Override
            public void onResponse(final com.torvavio.wisdomnf.mem.sys.Response response) {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    if (response.info != null) {
                        // The total is recomputed from zero on each response; rewards of 1.5 and
                        // 2.25 sum to 3.75, which is handed to Utils.doubleToStr with 2 as its
                        // second argument.
                        list.clear();
                        double totalPrice = 0.0;
                        for (Integral model : (ArrayList<Integral>) response.info){
                            totalPrice += model.getReward();
                            list.add(model);
                        }
                        totalTv.setText(Utils.doubleToStr(totalPrice,2));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success code shows the server message, while a success with null info
                    // keeps the previous rows and total.
                    ToastHelper.show(response.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.view_time)
    void onTimeViewClick() {
        DateTimePicker.DateConfig dateConfig = new DateTimePicker.DateConfig();
        // Only the year and month wheels are shown, with years spanning ten either side of the
        // current year.
        dateConfig.setShowDay(false);
        dateConfig.setShowHour(false);
        dateConfig.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        dateConfig.setYearValues(calendar.get(Calendar.YEAR)-10,calendar.get(Calendar.YEAR)+10);
        final DateTimePickerDialog picker = new DateTimePickerDialog(this, Utils.toDate(timeTv.getTag().toString(), dateTagFormat).getTime(), dateConfig);
        picker.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long dateTime) {
                // Text and tag come from the same picked time, so the tag getData reads matches
                // the month shown.
                String dateText = Utils.getDate(new Date(dateTime),dateFormat);
                String dateTag = Utils.getDate(new Date(dateTime),dateTagFormat);
                timeTv.setText(dateText);
                timeTv.setTag(dateTag);
                getData();
            }
        });
    }

}
