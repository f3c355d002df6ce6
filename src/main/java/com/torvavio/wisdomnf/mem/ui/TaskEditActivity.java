/*
 * Builds a task-editing menu from three parallel resource arrays (icons, titles, default texts).
 * Tapping an entry opens a TaskDialog for that position, seeded with the current Task. The
 * dialog's callback replaces the task, and in non-editable mode it rewrites the five entries'
 * summaries and refreshes the list. The OK button validates the task field by field, fills in the
 * pushing user and store, and sends it to TaskManager.createTask only in non-editable mode.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.TaskEditAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyListView;
import com.torvavio.wisdomnf.mem.widget.dialog.TaskDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskEditActivity extends BaseActivity {

    MyListView listView;

    TypedArray menuIcons;
    String[] menuTitles;
    String[] menuDefaults;

    TaskEditAdapter adapter;

    /**
     * Backing list for the adapter; its items are mutated in place by the dialog callback before
     * the adapter is notified.
     */
    List<TaskEditAdapter.MenuItem> list = new ArrayList<>();

    /**
     * Holds only the most recently opened dialog, which onDestroy dismisses.
     */
    TaskDialog dialog;
    /**
     * Starts empty, so every check in onOKBtnClick fails until the dialogs have filled the fields.
     */
    Task task = new Task();
    boolean isEditable;

    public static void startActivity(Context context,boolean editable) {
        Intent i = new Intent(context, TaskEditActivity.class);
        i.putExtra("editable",editable);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_edit);
        ButterKnife.bind(this);

        menuIcons = getResources().obtainTypedArray(R.array.text_array_task_edit_1);
        menuTitles = getResources().getStringArray(R.array.text_array_task_edit_2);
        menuDefaults = getResources().getStringArray(R.array.text_array_task_edit_3);

        isEditable = getIntent().getBooleanExtra("editable",true);

        setTitle(isEditable?R.string.activity_task_edit_1:R.string.activity_task_edit);

        // Starts at 1 in editable mode and 0 otherwise; for example, with 5 icons editable mode
        // lists entries 1 to 4 and read-only lists 0 to 4. The title and default arrays need at
        // least as many entries as the icon array.
        for (int i=(isEditable ? 1 : 0), j = menuIcons.length(); i<j; i++){
            // getResourceId returns 0 when an entry is not a resource reference.
            TaskEditAdapter.MenuItem item = new TaskEditAdapter.MenuItem(menuIcons.getResourceId(i, 0),menuTitles[i],menuDefaults[i]);
            list.add(item);
        }

        adapter = new  TaskEditAdapter(this,list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked list position is passed straight to the dialog; in editable mode it
                // is one less than the index into the resource arrays.
                dialog = new TaskDialog(TaskEditActivity.this,position,task);
                dialog.setValueChangedListener(new TaskDialog.ValueChangedListener() {
                    @Override
                    public void onChanged(Task model) {
                        // The task is replaced even when the dialog reports null; only the summary
                        // update below is guarded.
                        task = model;
                        if(!isEditable) {
                            if(task!=null) {
                                // Indexes 0 to 4 assume the list starts at array entry 0, which
                                // holds in non-editable mode; each summary falls back to its
                                // default text when the task field is empty.
                                list.get(0).msg = !TextUtils.isEmpty(task.getTaskContent()) ? task.getTaskContent() : menuDefaults[0];
                                list.get(1).msg = task.getScore() != null ? getString(R.string.msg_task_edit_7, task.getScore()) : menuDefaults[1];
                                list.get(2).msg = !TextUtils.isEmpty(task.getExecutorName()) ? task.getExecutorName() : menuDefaults[2];
                                list.get(3).msg = !TextUtils.isEmpty(task.getApproverName()) ? task.getApproverName() : menuDefaults[3];
                                // Only the start string is checked; when present, both times are
                                // shown as hours and minutes, e.g. a start at 9:00 and an end at
                                // 17:30 give "09:00-17:30".
                                list.get(4).msg = !TextUtils.isEmpty(task.getStartDateStr()) ? Utils.getDate(Utils.toDate(task.getStartDateStr()),"HH:mm") + "-" + Utils.getDate(Utils.toDate(task.getEndDateStr()),"HH:mm") : menuDefaults[4];
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    void onOKBtnClick() {
        // Content or options is enough for the first check; then score, executors, approver, both
        // date strings, and an end strictly after the start are required, and the first failure
        // shows its toast.
        if (TextUtils.isEmpty(task.getTaskContent()) && TextUtils.isEmpty(task.getTaskOptions())) {
            ToastHelper.show(this,R.string.msg_task_edit_1);
        } else if (task.getScore()==null) {
            ToastHelper.show(this,R.string.msg_task_edit_2);
        } else if (task.getExecutors()==null) {
            ToastHelper.show(this,R.string.msg_task_edit_3);
        } else if (task.getApproverId()==null) {
            ToastHelper.show(this,R.string.msg_task_edit_4);
        } else if (TextUtils.isEmpty(task.getStartDateStr()) || TextUtils.isEmpty(task.getEndDateStr()) ) {
            ToastHelper.show(this,R.string.msg_task_edit_5);
        } else if (!Utils.toDate(task.getEndDateStr()).after(Utils.toDate(task.getStartDateStr()))) {
            ToastHelper.show(this,R.string.msg_task_edit_6);
        }else {
            // Pusher and store number are taken from the current user just before sending.
            task.setPushId(AccountInfo.getInstance().getCurrentUser().getUserId());
            task.setStoreNo(AccountInfo.getInstance().getCurrentUser().getStoreNo());
            if(!isEditable) {
                // A success code sets RESULT_OK and closes the screen; the server message is shown
                // in either case.
                TaskManager.createTask(this, task, response -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    ToastHelper.show(response.getMessage());
                }, getRemark());
            }
        }
    }

    /**
     * Dismisses the last opened dialog so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
