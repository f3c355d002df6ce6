/*
 * Lists the sub-options of one task and routes each tap to the screen that carries that option
 * out. onCreate reads the task, execution time and date from the intent and attaches an adapter
 * over the shared list field. onStart calls getData each time the screen becomes visible, which
 * reloads list from the server with null rows between groups. Every child screen is started with
 * REQUEST_1, and onActivityResult uses list to decide whether to report the whole task as done.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.TaskOptionAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TaskOptionActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    public static final String PARAM_MODEL = "TaskOptionActivity:model";
    public static final String PARAM_EXTTIME = "TaskOptionActivity:exeTime";
    public static final String PARAM_DATE = "TaskOptionActivity:date";
    MyListView listView;
    TaskOptionAdapter adapter;
    /**
     * Shared between the adapter and getData. It holds options in server order, with a null entry
     * marking each change of group id, so readers must skip nulls.
     */
    List<TaskOption> list = new ArrayList<>();
    Task task;
    String exeTime;
    String date;
    /**
     * Set in onItemClick and read inside the permission callback when that callback runs.
     */
    boolean photoNessary;

    // 启动子任务页面的请求码
    public static final int REQUEST_1 = 20001;

    public static void startActivity(Context context, Task task, String exeTime, String date) {
        Intent intent = new Intent(context, TaskOptionActivity.class);
        intent.putExtra(PARAM_MODEL, task);
        intent.putExtra(PARAM_EXTTIME, exeTime);
        intent.putExtra(PARAM_DATE, date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_option);
        ButterKnife.bind(this);

        // The intent must carry a Task, because the title check below dereferences it;
        // startActivity always supplies one.
        task = (Task) getIntent().getSerializableExtra(PARAM_MODEL);
        exeTime = getIntent().getStringExtra(PARAM_EXTTIME);
        date = getIntent().getStringExtra(PARAM_DATE);

        if (task.getTaskTitle() != null) {
            setTitle(task.getTaskTitle());
        }


        adapter = new TaskOptionAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    void getData() {
        // The execution time is sent only for reference type 4; other types send null. A reply is
        // ignored unless its code signals success and info is non-null. Only then are the list,
        // the refresh indicator and the list visibility updated.
        TaskManager.taskOption_findById(this, AccountInfo.getInstance().getCurrentUser().getStoreId(), task.getRefTypeId(),
                date, task.getRefTypeId() == 4 ? exeTime : null, response -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()
                            && response.info != null) {
                        list.clear();

                        List<TaskOption> data = new ArrayList<TaskOption>();
                        data.addAll((List<TaskOption>) response.info);
                        // Example: group ids A, A, B, C give option1, option2, null, option3,
                        // null, option4. Group ids are compared with equals, so a null id on any
                        // option after the first would throw.
                        Integer groupId = 0;
                        for (int i = 0, size = data.size(); i < size; i++) {
                            TaskOption taskOption = data.get(i);
                            if (i == 0) {
                                groupId = taskOption.getGroupId();
                                list.add(taskOption);
                            } else {
                                if (!taskOption.getGroupId().equals(groupId)) {
                                    list.add(null);
                                    groupId = taskOption.getGroupId();
                                }
                                list.add(taskOption);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        getPullRefreshListView().onRefreshComplete();
                        setListShown(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results from child screens started with REQUEST_1 count; canceled returns change
        // nothing.
        if (requestCode == REQUEST_1 && resultCode == RESULT_OK) {
            int num = 0;
            for (TaskOption opt : list){
                if (opt != null) {
                    // Counts options that still lack a completion time, skipping the null
                    // separators. When exactly one is open, the task is reported complete with its
                    // push id and the current user's id.
                    if (opt.getCompleteTime() == null)
                        num++;
                }
            }
            // 当前只有一个未处理的子任务
            if (num == 1){
                // 触发任务完成
                TaskOption option = new TaskOption();
                option.setPushTaskId(task.getPushTaskId());
                option.setUserId(AccountInfo.getInstance().getCurrentUser().getUserId());
                TaskManager.createTaskResponse(this, option, null, null, false);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null rows are group separators and ignore taps. Options are dispatched by comparing
        // their text with three string resources.
        TaskOption model = (TaskOption) parent.getItemAtPosition(position);
        if (model != null) {
            if (getString(R.string.msg_task_option).equals(model.getOptions())) {
                if (model.getCompleteTime() == null) {
                    // An open option starts the target screen editable, with no saved model; a
                    // completed one passes its saved target entity, so the screen opens read-only.
                    // The type is type_Mor when the task title equals msg_task_option_3 and
                    // type_Eve otherwise. getId must parse as an int, or parseInt throws
                    // NumberFormatException.
                    TaskTargetActivity.startActivity(this, AccountInfo.getInstance().getCurrentUser().getStoreId(), Integer.parseInt(model.getId()),
                            getString(R.string.msg_task_option_3).equals(task.getTaskTitle()) ? TaskTargetActivity.type_Mor : TaskTargetActivity.type_Eve,
                            null, REQUEST_1);
                } else {
                    TaskTargetActivity.startActivity(this, AccountInfo.getInstance().getCurrentUser().getStoreId(), Integer.parseInt(model.getId()),
                            getString(R.string.msg_task_option_3).equals(task.getTaskTitle()) ? TaskTargetActivity.type_Mor : TaskTargetActivity.type_Eve,
                            model.getTargetDecEntity(), REQUEST_1);
                }
            } else if (getString(R.string.msg_task_option_1).equals(model.getOptions())) {
                // Location permissions are requested first; the last argument tells the work
                // screen whether the option is still uncompleted.
                checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        granted-> TaskCurWorkActivity.startActivity(this, model, REQUEST_1,
                                model.getCompleteTime() == null));
            } else {
                // 类型1和12只有第一项必须拍照
                photoNessary = true;
                // position counts every row, null separators included, so for types 1 and 12 only
                // the row at position 0 requires a photo. Example: a type 12 option at position 2
                // gets photoNessary false.
                if ((model.getTaskTypeId() == 1 || model.getTaskTypeId() == 12) && position > 0)
                    photoNessary = false;
                checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        granted-> TaskCommitActivity.startActivity(this, task, TaskCommitActivity.TaskOption, model, exeTime, photoNessary, REQUEST_1, date));
            }
        }
    }
}
