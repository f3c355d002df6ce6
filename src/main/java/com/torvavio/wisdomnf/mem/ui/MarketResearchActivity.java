/*
 * Shows market research records for one month and one survey time, reloading from
 * MarketResearchManager whenever the month picker or a tab changes. The month is kept as "yyyy-MM"
 * text in timeTv, and the survey time is the text of the selected tab, so both request values are
 * read back from the views. The Task received in the "model" extra is passed on to the add screen
 * and kept across state save and restore.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MarketResearchManager;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MarketResearchAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists market research records for the chosen month, filtered by whichever of the two survey time
 * tabs is selected.
 */
public class MarketResearchActivity extends BaseListActivity {
    @BindView(R.id.view_time)
    View timeView;

    @BindView(R.id.text_time)
    TextView timeTv;

    @BindView(R.id.text1)
    TextView textView1;

    @BindView(R.id.text2)
    TextView textView2;

    @BindView(R.id.view_stor)
    View storView;

    @BindView(R.id.view_area)
    View areaView;

    MarketResearchAdapter mAdapter;
    /**
     * Backing list of the adapter, refilled in place on each successful load.
     */
    List<MarketResearchModel> list = new ArrayList<>();

    /**
     * Selected tab. It is 1 or 2 once onCreate has run chooseTime(1), and 0 only before that.
     */
    int choose = 0;
    Task task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_market_research);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.activity_market_research);


        Date date =  new Date();
        getListView().setHeaderDividersEnabled(false);

        // Null when the intent has no "model" extra, and then passed on as null.
        task = (Task)getIntent().getSerializableExtra("model");
        timeTv.setText(Utils.getDate(date,"yyyy-MM"));
        storView.setVisibility( View.VISIBLE);
        areaView.setVisibility(View.GONE);

        // The add icon opens MarketResearchAddActivity with the same task.
        setRightImage(R.mipmap.ic_add);
        setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketResearchActivity.this,MarketResearchAddActivity.class);
                intent.putExtra("model", task);
                startActivity(intent);
            }
        });
        mAdapter = new MarketResearchAdapter(this, list);
        getPullRefreshListView().setAdapter(mAdapter);

        // Loads the first tab for the current month.
        chooseTime(1);
        // Set here, as a result set at destroy comes too late.
        setResult(RESULT_OK);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        MarketResearchModel model = (MarketResearchModel)l.getItemAtPosition(position);
        MarketResearchInfoActivity.startActivity(this, model);

    }

    /**
     * Shows the chosen tab in main_color, greys the other, then requests data. Any other index
     * leaves the colors unchanged but still sends a request, with an empty survey time.
     */
    private void chooseTime(int index) {
        if (index == 1) {
            textView1.setTextColor(getResources().getColor(R.color.main_color));
            textView2.setTextColor(getResources().getColor(R.color.gray_3));
        } else if (index == 2) {
            textView1.setTextColor(getResources().getColor(R.color.gray_3));
            textView2.setTextColor(getResources().getColor(R.color.main_color));
        }
        // The survey time sent to the server is the tab's label text itself. choose is updated
        // only after the request is issued.
        getData(timeTv.getText().toString(),getTime(index) );
        choose = index;
    }

    private String getTime(int index) {
        if (index == 1) {
            return textView1.getText().toString();
        } else if (index == 2) {
            return  textView2.getText().toString();
        }
        // Any index other than 1 or 2 sends an empty survey time.
        return "";
    }

    /**
     * Only a success code replaces the list, where a null info leaves it empty, then stops the
     * pull-to-refresh indicator and shows the list. Other responses change nothing.
     */
    private void getData(String date,String surveyTime){
        MarketResearchManager.getList(this, date,surveyTime, AccountInfo.getInstance().getCurrentUser().getAccountId(),1, response -> {
            if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                list.clear();
                if(response.info!=null){
                    list.addAll((List<MarketResearchModel>)response.info);
                }
                mAdapter.notifyDataSetChanged();

                getPullRefreshListView().onRefreshComplete();
                setListShown(true);
            }
        });
    }

    /**
     * Opens a month-only picker, with day, hour and minute hidden, preset to the month in timeTv.
     * Its years run from ten before to ten after the current year.
     */
    @OnClick(R.id.view_time)
    void timeViewClick(){
        DateTimePicker.DateConfig dateConfig = new DateTimePicker.DateConfig();
        dateConfig.setShowDay(false);
        dateConfig.setShowHour(false);
        dateConfig.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        dateConfig.setYearValues(calendar.get(Calendar.YEAR)-10,calendar.get(Calendar.YEAR)+10);

        // timeTv is only ever set in "yyyy-MM" form, so parsing it with the same pattern matches.
        long time = Utils.toDate(timeTv.getText().toString(), "yyyy-MM").getTime();

        new DateTimePickerDialog(this,time,dateConfig).setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long millis) {
                // The picked time is formatted back to "yyyy-MM" and reloaded with the currently
                // selected tab's survey time.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM");
                String month = sdf.format(millis);
                timeTv.setText(month);
                getData(month,getTime(choose));
            }
        });

    }

    @OnClick(R.id.text1)
    void textView1Click() {
        chooseTime(1);
    }

    @OnClick(R.id.text2)
    void textView2Click() {
        chooseTime(2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The task is saved under an activity-specific key so it can be put back after the
        // activity is recreated.
        if(task!=null)outState.putSerializable("MarketResearchActivity:task",task);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so the saved task replaces the one read from
        // the intent.
        if(savedInstanceState!=null&&savedInstanceState.containsKey("MarketResearchActivity:task")){
            task = (Task)savedInstanceState.getSerializable("MarketResearchActivity:task");
        }
    }
}
