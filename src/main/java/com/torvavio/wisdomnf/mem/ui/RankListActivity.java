/*
 * Shows a store ranking list for one month. onCreate binds the views, attaches a RankAdapter to
 * the shared list and writes the current month into tvDate. onStart and a month choice both call
 * loadData. loadData reads the month back from tvDate's text, fetches rankings through
 * StoreManager and replaces the list contents in place. The text of tvDate is the only state that
 * carries the chosen month between these steps.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.RankInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.RankAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门店排行榜显示界面
 */
public class RankListActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.lv_list)
    ListView listView;

    private RankAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<RankInfo> list = new ArrayList<>();

    /**
     * Month text in the "yyyy年MM月" pattern; it is rebuilt from the current date each time the
     * picker is prepared.
     */
    private String dateStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        setTitle(R.string.activity_rank_list);
        ButterKnife.bind(this);
        adapter = new RankAdapter(this,list);
        listView.setAdapter(adapter);
        Date date = new Date();
        tvDate.setText(com.torvavio.wisdomnf.mem.util.Utils.getDate(date, getString(R.string.text_time_format_1)));
        tvDate.setTag(com.torvavio.wisdomnf.mem.util.Utils.getDate(date));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the screen becomes visible again, not only on first creation.
        loadData();
    }

    private void loadData(){
        // Parses tvDate's text with the "yyyy年MM月" pattern and reformats it as "yyyy-MM" for the
        // request, so the text shown in onCreate must follow that same pattern.
        StoreManager.getRankInfo(this, com.torvavio.wisdomnf.mem.util.Utils.getDate(com.torvavio.wisdomnf.mem.util.Utils.toDate(tvDate.getText().toString(),"yyyy年MM月"),"yyyy-MM"), response->{
                if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                    list.clear();
                    if(response.info != null){
                        // Unchecked raw cast: the response info is taken to be a list of RankInfo.
                        list.addAll((List) response.info);
                    }
                    // Runs even when info is null, so a successful empty response clears the rows
                    // on screen.
                    adapter.notifyDataSetChanged();
                }
                else ToastHelper.show(this,response.getMessage());
        });
    }


    /**
     * Prepares a month-only picker, with day, hour and minute hidden and years limited to ten
     * either side of this year. When a month is set, it is written into tvDate and the list
     * reloads.
     */
    public void clickSelectData(View view) {
        DateTimePicker.DateConfig dateConfig = new DateTimePicker.DateConfig();
        dateConfig.setShowDay(false);
        dateConfig.setShowHour(false);
        dateConfig.setShowMinute(false);
        Calendar today = Calendar.getInstance();
        dateConfig.setYearValues(today.get(Calendar.YEAR) - 10, today.get(Calendar.YEAR) + 10);
        // Always starts the picker from the current month, not the month last chosen.
        dateStr = com.torvavio.wisdomnf.mem.util.Utils.getDate(new Date(),"yyyy年MM月");
        // Formatting and then reparsing the date cuts the start time down to the first moment of
        // the current month.
        DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(this, com.torvavio.wisdomnf.mem.util.Utils.toDate(dateStr,"yyyy年MM月").getTime(), dateConfig);
        timePickerDialog.setOnDateTimeSetListener((widget, newDate) -> {
                dateStr = com.torvavio.wisdomnf.mem.util.Utils.getDate(new Date(newDate),"yyyy年MM月");
                tvDate.setText(dateStr);
                loadData();
        });
    }


}
