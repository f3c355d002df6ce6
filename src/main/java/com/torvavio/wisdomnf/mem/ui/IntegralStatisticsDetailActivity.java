/*
 * Shows a member's reward details for a single day in two lists. The day lives in timeTv: its text
 * is the display form yyyy MM dd, and its tag is the yyyy-MM-dd value that getData sends with the
 * user ID and store number. Returned Integral records are split by range into list1 and list2,
 * each backing its own adapter, list view and header. Tapping the time view picks a new day and
 * reloads; the right toolbar text opens the monthly IntegralStatisticsActivity.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.IntegralStatisticsManager;
import com.torvavio.wisdomnf.mem.model.Integral;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.IntegralStatisticsAdapter;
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

public class IntegralStatisticsDetailActivity extends BaseActivity {

    @BindView(R.id.text_time)
    TextView timeTv;
    @BindView(R.id.listview_1)
    MyListView listView1;
    @BindView(R.id.listview_2)
    MyListView listView2;
    /**
     * Header views, inflated once in onCreate and added to their list views before the adapters
     * are set.
     */
    View headView1;
    View headView2;
    IntegralStatisticsAdapter adapter1;
    IntegralStatisticsAdapter adapter2;

    /**
     * Display pattern for timeTv's text; dateTagFormat is the parseable form kept in its tag and
     * sent with the request.
     */
    String dateFormat = "yyyy MM dd";
    String dateTagFormat = "yyyy-MM-dd";

    /**
     * Owned by this activity and shared with the adapters, so they are cleared and refilled in
     * place rather than replaced, then the adapters are notified.
     */
    List<Integral> list1 = new ArrayList<>();
    List<Integral> list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_statistics_detail);
        setTitle(R.string.activity_integral_statistics_detail);
        ButterKnife.bind(this);
        if (headView1 == null) {
            headView1 = getLayoutInflater().inflate(R.layout.activity_integral_statistics_detail_headview_1, null);
            listView1.addHeaderView(headView1);
        }
        if (headView2 == null) {
            headView2 = getLayoutInflater().inflate(R.layout.activity_integral_statistics_detail_headview_2, null);
            listView2.addHeaderView(headView2);
        }
        setRightText(R.string.msg_integral_statistics_detail_1);
        setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No date extra is passed, so that screen falls back to the current month.
                startActivity(new Intent(IntegralStatisticsDetailActivity.this,IntegralStatisticsActivity.class));
            }
        });
        // One Date feeds both text and tag so they show the same day; the tag must be set here
        // because getData reads it.
        Date date = new Date();
        timeTv.setText(Utils.getDate(date,dateFormat));
        timeTv.setTag(Utils.getDate(date,dateTagFormat));

        adapter1 = new IntegralStatisticsAdapter(this,list1);
        listView1.setAdapter(adapter1);

        adapter2 = new IntegralStatisticsAdapter(this,list2);
        listView2.setAdapter(adapter2);
        getData();
    }

    void getData() {
        IntegralStatisticsManager.getMemRewardDetail(this, AccountInfo.getInstance().getCurrentUser().getUserId(), timeTv.getTag().toString(),
                AccountInfo.getInstance().getCurrentUser().getStoreNo(), new Response.OnSusListener() {
                    @Override
                    public void onResponse(final com.torvavio.wisdomnf.mem.sys.Response response) {
                        if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                            if (response.info != null) {
                                // Both lists are emptied first so records from the previously
                                // chosen day do not remain.
                                list1.clear();
                                list2.clear();
                                // Range 1 goes to the first list and range 2 to the second, and
                                // any other range is dropped; for example ranges 1, 2, 1, 3 leave
                                // two items in list1, one in list2 and skip the last.
                                for (Integral model : (ArrayList<Integral>) response.info){
                                    if (model.getRange()==1)
                                        list1.add(model);
                                    else if (model.getRange()==2)
                                        list2.add(model);
                                }
                                adapter1.notifyDataSetChanged();
                                adapter2.notifyDataSetChanged();
                            }
                        } else {
                            // A non-success code shows the server message, while a success with
                            // null info leaves both lists as they were.
                            ToastHelper.show(response.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.view_time)
    void onTimeViewClick() {
        DateTimePicker.DateConfig dateConfig = new DateTimePicker.DateConfig();
        // The day wheel stays visible here, unlike the monthly screens; hour and minute are
        // hidden, and the years span ten either side of the current one.
        dateConfig.setShowHour(false);
        dateConfig.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        dateConfig.setYearValues(calendar.get(Calendar.YEAR)-10,calendar.get(Calendar.YEAR)+10);
        // The picker starts from the day stored in the tag, parsed with dateTagFormat.
        final DateTimePickerDialog picker = new DateTimePickerDialog(this, Utils.toDate(timeTv.getTag().toString(), dateTagFormat).getTime(), dateConfig);
        picker.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long dateTime) {
                // Text and tag both come from the same picked time, so the tag getData reads
                // matches the day on screen.
                String dateStr = Utils.getDate(new Date(dateTime),dateFormat);
                String dateStrTag = Utils.getDate(new Date(dateTime),dateTagFormat);
                timeTv.setText(dateStr);
                timeTv.setTag(dateStrTag);
                getData();
            }
        });
    }

}
