/*
 * Builds the workbench tab: a gradient toolbar, reward labels for the current month, and a switch
 * whose selection changes what the reward title does. WorkFragment_ViewBinding fills the view
 * fields and sends the five shortcut clicks to onClick, so the fields can be used only once
 * binding has run. onDataChanged stores the switch index in type. Tapping the title then opens a
 * year-month picker for index 0, or the store list for any other index. dateStr is shared by
 * initView, the picker callback and onDataChanged, so switching back to index 0 restores the last
 * month shown.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.SwitchView;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class WorkFragment extends BaseFragment implements SwitchView.DataChangeListener {


    /**
     * Set by WorkFragment_ViewBinding from the layout and set back to null by its unbind.
     */
    TextView tvReward;
    TextView tvRewardDate;
    TextView tvRewardTitle;
    SwitchView sw;
    private String dateStr;
    /**
     * Last switch index from onDataChanged; it starts at 0, so the title opens the date picker
     * until the switch reports 1 or 2.
     */
    private int type;

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView() {
        setTitle("工作台");
        setTitleColorRes(R.color.white);
        showBackIcon(false);
        setToolbarBackground(R.drawable.shape_title_gradient);

        tvReward.setText("1888.56");
        String dateReward = Utils.getDate(new Date(), "MM月");
        // "MM月" is always three characters, so keeping characters 1 and 2 drops a leading zero:
        // "05月" becomes "5月", while "11月" is left as it is.
        if (dateReward.startsWith("0")) {
            dateReward = dateReward.substring(1, 3);
        }
        tvRewardDate.setText(String.format("%s绩效奖励", dateReward));
        dateStr = Utils.getDate(new Date(), "yyyy年MM月");
        tvRewardTitle.setText(dateStr);

        sw.setData();
        sw.setDataChangeListener(this);

        tvRewardTitle.setOnClickListener(view -> {
            if (type == 0) {
                showDatePicker();
            } else {//明细
                StoreInfoListActivity.launchActivity(getActivity(), type);
            }
        });
    }

    /**
     * Only year and month can be picked, within ten years either side of the current year. A
     * picked timestamp is formatted back to the year-month pattern and written to both dateStr and
     * the title.
     */
    private void showDatePicker() {
        DateTimePicker.DateConfig dateConfig = new DateTimePicker.DateConfig();
        dateConfig.setShowDay(false);
        dateConfig.setShowHour(false);
        dateConfig.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        dateConfig.setYearValues(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        // Resetting dateStr here makes the picker start on the current month, not the last one
        // picked; formatting and then parsing also drops the day and time.
        dateStr = Utils.getDate(new Date(), "yyyy年MM月");
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(getActivity(),
                Utils.toDate(dateStr, "yyyy年MM月").getTime(),
                dateConfig);
        dateTimePickerDialog.setOnDateTimeSetListener((picker, timeStamp) -> {
            dateStr = Utils.getDate(new Date(timeStamp), "yyyy年MM月");
            tvRewardTitle.setText(dateStr);
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.tv_order:
                break;
            case R.id.tv_uphold:
                startActivity(new Intent(getActivity(), VIPKeepListActivity.class));
                break;
            case R.id.tv_task:
                startActivity(new Intent(getActivity(), TaskListActivity.class));
                break;
            case R.id.tv_await:
                new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("来了老哥")
                        .setMessage("性感渣男，在线陪玩")
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
        }
    }

    @Override
    public void onDataChanged(int result) {
        if (result == 0) {
            type = 0;
            tvRewardTitle.setText(dateStr);
        } else if (result == 1) {
            type = 1;
            tvRewardTitle.setText("今日绩效奖励");
        } else if (result == 2) {
            type = 2;
            tvRewardTitle.setText("本月绩效奖励");
        }
    }
}
