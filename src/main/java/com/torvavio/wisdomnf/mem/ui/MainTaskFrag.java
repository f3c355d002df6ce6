/*
 * Shows the tasks for one chosen day in two lists: tasks with a refTypeId in the first list and
 * the rest in the second. The day is kept in timeTv's tag as yyyy-MM-dd, while its text shows yyyy
 * MM dd; the date picker rewrites both and then reloads. refreshData copies schedule and mode
 * fields onto the current user from a message-mode query, and reloads the task list for the tagged
 * day. Tapping a task opens a screen chosen by its refTypeId.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MsgManager;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MainTaskAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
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

public class MainTaskFrag extends BaseFragment implements AdapterView.OnItemClickListener {

    MyListView listView1;
    MyListView listView2;
    TextView timeTv;
	
    /**
     * Backing lists for the two adapters; refreshData clears and refills them in place and then
     * notifies the adapters.
     */
    List<Task> list1 = new ArrayList<>();
    List<Task> list2 = new ArrayList<>();

    MainTaskAdapter adapter1, adapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation is cached here; binding and adapter setup happen in onViewCreated each
        // time a view is handed out.
        if (null == mainView){
            mainView = inflater.inflate(R.layout.frag_main_task, container, false);
        }
        else{
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if(null != parent){
                parent.removeView(mainView);
            }
        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        adapter1 = new MainTaskAdapter<Task>(getActivity(), list1);
        listView1.setAdapter(adapter1);
        adapter2 = new MainTaskAdapter<Task>(getActivity(), list2);
        listView2.setAdapter(adapter2);
        Date date = new Date();
        timeTv.setText(Utils.getDate(date, "yyyy MM dd"));
        // The tag holds the day in the form that queries and comparisons use; the text is for
        // display only.
        timeTv.setTag(Utils.getDate(date, "yyyy-MM-dd"));

        listView1.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Task task = (Task) parent.getItemAtPosition(position);

        // refTypeId 10 and 7 open dedicated screens and any other value opens TaskOptionActivity;
        // a null refTypeId opens TaskCommitActivity once location permissions have been requested.
        if (null != task.getRefTypeId()) {
            if (task.getRefTypeId() == 10){                             //市场调研
                // Unless the status is 4, the task opens only when the tagged day equals today's
                // date; any other day shows a toast and stops.
                if(task.getStatus() != 4 && !Utils.getDate(new Date(), "yyyy-MM-dd").equals(timeTv.getTag())){
                    ToastHelper.show(getActivity(), R.string.msg_frag_task);
                    return;
                }
                Intent intent = new Intent(getActivity(), MarketResearchActivity.class);
                intent.putExtra("model", task);
                startActivity(intent);
            }
            else if (task.getRefTypeId() == 7){                         //财务转正 refTypeId=7
                if(task.getStatus() != 4 && !Utils.getDate(new Date(), "yyyy-MM-dd").equals(timeTv.getTag())){
                    ToastHelper.show(getActivity(), R.string.msg_frag_task);
                    return;
                }
                Intent intent = new Intent(getActivity(), FinanceTurnedActivity.class);
                intent.putExtra("model", task);
                startActivity(intent);
            }
            else{
                TaskOptionActivity.startActivity(getActivity(), task, task.getEndDateStr(),timeTv.getTag().toString());
            }
        } else {
            checkPermissions(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, (granted) -> {
                TaskCommitActivity.startActivity(getActivity(), task, 3, null, null, true, null,timeTv.getTag().toString());
            });
        }
    }
	
	@Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
    }

    void onTimeViewClick() {
        DateTimePicker.DateConfig config = new DateTimePicker.DateConfig();
        config.setShowHour(false);
        config.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        // The picker hides hours and minutes, so only a date within ten years of the current year
        // can be chosen.
        config.setYearValues(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        // The dialog opens on the currently tagged day, parsed back from the tag.
        Date date = Utils.toDate(timeTv.getTag().toString(), "yyyy-MM-dd");
        DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(getActivity(),
                date.getTime(), config);
        timePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long milliseconds) {
                timeTv.setText(Utils.getDate(new Date(milliseconds), "yyyy MM dd"));
                timeTv.setTag(Utils.getDate(new Date(milliseconds), "yyyy-MM-dd"));
                // Picking a date reloads the tasks for the new day.
                refreshData();
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // timeTv exists once the view has been created; until then onResume loads the day.
        if(isVisibleToUser && mainView != null){
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the lists are current after returning from a task screen.
        refreshData();
    }

    @Override
    public void refreshData() {
        // The two queries are sent one after the other without waiting, so their replies may
        // arrive in either order; this one only updates the current user and leaves the task lists
        // alone.
        MsgManager.queryMessageMode(getActivity(),
                AccountInfo.getInstance().getCurrentUser().getStoreNo(), res -> {
                    if (res.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        if(null!=res.info){
                        // Takes the first user in the reply and copies its start and end times,
                        // enable flag, modify time and mode onto the current user.
                        User back = ((List<User>) res.info).get(0);
                        AccountInfo.getInstance().getCurrentUser().setStartTimeStr(back.getStartTimeStr());
                        AccountInfo.getInstance().getCurrentUser().setEndTimeStr(back.getEndTimeStr());
                        AccountInfo.getInstance().getCurrentUser().setEnable(back.getEnable());
                        AccountInfo.getInstance().getCurrentUser().setModifyTimeStr(back.getModifyTimeStr());
                            if (AccountInfo.getInstance().getCurrentUser().getMode() == null
                            || !AccountInfo.getInstance().getCurrentUser().getMode().equals(back.getMode())) {
                        AccountInfo.getInstance().getCurrentUser().setMode(back.getMode());
                            } else {
                                AccountInfo.getInstance().getCurrentUser().setMode(back.getMode());
                            }
						}
                    }
                });
        // Tasks are queried by the current user's id and the day held in timeTv's tag.
        TaskManager.queryTaskList(getActivity(), AccountInfo.getInstance().getCurrentUser().getUserId(),
                timeTv.getTag().toString(), response -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        List<Task> list = (List<Task>) response.info;
                        list1.clear();
                        list2.clear();
                        // The list is split on refTypeId: a non-null value goes to the first list
                        // and null to the second.
                        for (Task model : list) {
                            if (null != model.getRefTypeId()) {
                                list1.add(model);
                            } else {
                                list2.add(model);
                            }
                        }
                        adapter1.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                    }
                });
    }
}
