/*
 * Lists the turned finance records for the current account in one chosen month and shows their
 * summed money in red below a label. The selected month is held on timeTv: its text is the display
 * form and its tag the date string that getData sends and that the picker starts from. The data
 * reloads on every onStart, after a month is picked, and after the add screen returns RESULT_OK.
 * The task read from the intent is passed on to the add screen and survives state saving.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.FinanceManager;
import com.torvavio.wisdomnf.mem.model.FinanceDataTurnedModel;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.FinanceTurnedAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FinanceTurnedActivity extends BaseListActivity {

    /**
     * Request code for the add screen; a RESULT_OK result for it triggers a reload.
     */
    public static final int RESULT_ADD = 20001;

    TextView timeTv;
    TextView moneyTv;

    Task task;
    List<FinanceDataTurnedModel> list = new ArrayList();
    FinanceTurnedAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_finance_turned);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.activity_finance_turned);
        task = (Task) getIntent().getSerializableExtra("model");
        setRightImage(R.mipmap.ic_add);
        setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinanceTurnedAddActivity.startActivityForResult(FinanceTurnedActivity.this, RESULT_ADD, Utils.getDate(new Date(), "yyyy-MM-dd"), task);
            }
        });
        mAdapter = new FinanceTurnedAdapter(this, list);

        getPullRefreshListView().setAdapter(mAdapter);
        Date date = new Date();
        timeTv.setText(Utils.getDate(date, getString(R.string.text_time_format_1)));
        // The tag keeps the date in Utils.getDate's default form, separate from the formatted text
        // shown to the user.
        timeTv.setTag(Utils.getDate(date));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart also refreshes the list after returning from the detail or add
        // screens.
        getData();
    }

    void getData() {
        FinanceManager.finance_getTurnedDataList(this, AccountInfo.getInstance().getCurrentUser().getAccountId(), 2, timeTv.getTag().toString(), response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                // The list is cleared before refilling, so a success with null info shows an empty
                // list and a total of 0.
                list.clear();
                if (response.info != null) {
                    list.addAll((List<FinanceDataTurnedModel>) response.info);
                }
                mAdapter.notifyDataSetChanged();
                getPullRefreshListView().onRefreshComplete();
                setListShown(true);

                // Sums only non-null amounts, for example 100.5, null and 20 give 120.5.
                double money = 0;
                for (FinanceDataTurnedModel model : list) {
                    if (model.getMoney() != null) {
                        money += model.getMoney();
                    }
                }
                moneyTv.setText(getText(money));
            } else {
                ToastHelper.show(this, response.getMessage());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
    }

    private SpannableStringBuilder getText(double money) {
        String label = getString(R.string.msg_finance_turned_money);
        String amount = "(" + getString(R.string.text_money_3, money) + ")";
        SpannableStringBuilder style = new SpannableStringBuilder(label + amount);
        // The red span starts at the label's end, so only the bracketed amount is coloured;
        // EXCLUSIVE_INCLUSIVE also colours any text appended after it.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), label.length(), style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    void timeViewClick() {
        // Day, hour and minute are hidden so only year and month can be picked, with years ranging
        // ten either side of the current one.
        final DateTimePicker.DateConfig config = new DateTimePicker.DateConfig();
        config.setShowDay(false);
        config.setShowHour(false);
        config.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        config.setYearValues(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(FinanceTurnedActivity.this,
                Utils.toDate(timeTv.getTag().toString()).getTime(), config);
        dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                Date picked = new Date(date);
                timeTv.setText(Utils.getDate(picked, getString(R.string.text_time_format_1)));
                // Both text and tag are updated before getData, which reads the tag.
                timeTv.setTag(Utils.getDate(picked));
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ADD && resultCode == RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FinanceTurnedInfoActivity.startActivity(this, (FinanceDataTurnedModel) l.getItemAtPosition(position));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (task != null) {
            outState.putSerializable("MarketResearchActivity:task", task);
        }
        // Saves the month's text and tag so onRestoreInstanceState can put both back on timeTv.
        outState.putString("time_text", timeTv.getText().toString());
        outState.putString("time_tag", timeTv.getTag().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        timeTv.setText(savedInstanceState.getString("time_text"));
        timeTv.setTag(savedInstanceState.getString("time_tag"));

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("MarketResearchActivity:task")) {
                task = (Task) savedInstanceState.getSerializable("MarketResearchActivity:task");
            }
        }
    }
}
