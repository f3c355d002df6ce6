/*
 * Shows a form of seven target values for a store and task, with reference values beside them
 * loaded from the server. startActivity packs a store id, task id, type and an optional saved
 * TaskTargetDec into the intent. When a saved model is present, onCreate fills the fields
 * read-only and hides the submit button; otherwise the fields stay editable. commitClick checks
 * and sends the entered targets and, on success, returns RESULT_OK so the caller can count the
 * option as done.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.TaskTargetDec;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.Date;
import java.util.List;

public class TaskTargetActivity extends BaseActivity {
    public static final String PARAM_STORID = "TaskTargetActivity:storId";
    public static final String PARAM_TASKID = "TaskTargetActivity:taskId";
    public static final String PARAM_TYPE   = "TaskTargetActivity:type";
    public static final String PARAM_MODEL  = "TaskTargetActivity:model";

    /**
     * Passed as PARAM_TYPE and forwarded unchanged to the reference query.
     */
    public static final int type_Mor = 1;
    public static final int type_Eve = 2;

    TextView rechargeCTv;
    EditText rechargeTTv;
    TextView newMemberCTv1;
    EditText newMemberTTv1;
    TextView drinkInCTv1;
    EditText drinkInTTv1;
    TextView drinkNumCTv1;
    EditText drinkNumTTv1;

    TextView newMemberCTv2;
    EditText newMemberTTv2;
    TextView drinkInCTv2;
    EditText drinkInTTv2;
    TextView drinkNumCTv2;
    EditText drinkNumTTv2;
    TextView commitBtn;

    int storId;
    int taskId;
    int type;

    /**
     * storId is an Integer, so putExtra stores it as a Serializable, and a null store id reads
     * back as 0 in onCreate. A null requestCode starts the screen without delivering any result to
     * the caller.
     */
    public static void startActivity(Activity activity, Integer storId, int taskId, int type, TaskTargetDec model, Integer requestCode){
        Intent i = new Intent(activity, TaskTargetActivity.class);
        i.putExtra(PARAM_STORID, storId);
        i.putExtra(PARAM_TASKID, taskId);
        i.putExtra(PARAM_TYPE, type);
        i.putExtra(PARAM_MODEL, model);
        if (requestCode == null) {
            activity.startActivity(i);
        }else{
            activity.startActivityForResult(i, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_target);
        ButterKnife.bind(this);

        setTitle(R.string.activity_task_target);

        // Missing extras default to 0.
        storId = getIntent().getIntExtra(PARAM_STORID, 0);
        taskId = getIntent().getIntExtra(PARAM_TASKID, 0);
        type = getIntent().getIntExtra(PARAM_TYPE, 0);

        TaskTargetDec model = (TaskTargetDec) getIntent().getSerializableExtra(PARAM_MODEL);
        // A non-null model means the task was already carried out. Each target field is disabled
        // and shows its saved value through a formatting string.
        if (model != null){
            // 执行完任务后 进入查看， 不能修改
            commitBtn.setVisibility(View.GONE);
            rechargeTTv.setEnabled(false);
            rechargeTTv.setText(getString(R.string.text_money_3, model.getRechargeT()));

            newMemberTTv1.setEnabled(false);
            newMemberTTv1.setText(getString(R.string.text_num_1, model.getNewMemberT1()));

            drinkInTTv1.setEnabled(false);
            drinkInTTv1.setText(getString(R.string.text_money_3, model.getDrinkInT1()));

            drinkNumTTv1.setEnabled(false);
            drinkNumTTv1.setText(getString(R.string.text_num_2, model.getDrinkNumT1()));

            newMemberTTv2.setEnabled(false);
            newMemberTTv2.setText(getString(R.string.text_num_1, model.getNewMemberT2()));

            drinkInTTv2.setEnabled(false);
            drinkInTTv2.setText(getString(R.string.text_money_3, model.getDrinkInT2()));

            drinkNumTTv2.setEnabled(false);
            drinkNumTTv2.setText(getString(R.string.text_num_2, model.getDrinkNumT2()));

        }

        // Reference values load in both modes. Only the first element of the response list is
        // shown; an empty list shows none.
        TaskManager.targetDec_referenceByStorId(this, storId, taskId, type, response -> {
            // Reference lines are filled only on a success code with non-null info; any other
            // response leaves them unchanged.
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() && response.info != null){
                List<TaskTargetDec> list = (List<TaskTargetDec>) response.info;
                TaskTargetDec taskTargetDec = list.isEmpty() ? null : list.get(0);
                if (taskTargetDec != null){
                    rechargeCTv.setText(getText(taskTargetDec.getRechargeC()));

                    newMemberCTv1.setText(getText(taskTargetDec.getNewMemberC1()));
                    drinkInCTv1.setText(getText(taskTargetDec.getDrinkInC1()));
                    drinkNumCTv1.setText(getText(taskTargetDec.getDrinkNumC1()));

                    newMemberCTv2.setText(getText(taskTargetDec.getNewMemberC2()));
                    drinkInCTv2.setText(getText(taskTargetDec.getDrinkInC2()));
                    drinkNumCTv2.setText(getText(taskTargetDec.getDrinkNumC2()));
                }
            }
        });
    }

    /**
     * Wraps a raw reference value in the text_reference format string for display.
     */
    String getText(String text){
        return getString(R.string.text_reference, text);
    }

    /**
     * Reads all seven inputs through the Utils parse helpers. If any value is zero or negative,
     * the whole form is rejected with a toast and nothing is sent. Example: a recharge of 500 with
     * one member count of 0 shows empty_content and returns.
     */
    void commitClick(){
        double rechargeT = Utils.parseDouble(rechargeTTv.getText().toString());

        int newMemberT1 = Utils.parseInteger(newMemberTTv1.getText().toString());
        double drinkInT1 = Utils.parseDouble(drinkInTTv1.getText().toString());
        int drinkNumT1 = Utils.parseInteger(drinkNumTTv1.getText().toString());

        int newMemberT2 = Utils.parseInteger(newMemberTTv2.getText().toString());
        double drinkInT2 = Utils.parseDouble(drinkInTTv2.getText().toString());
        int drinkNumT2 = Utils.parseInteger(drinkNumTTv2.getText().toString());

        if (rechargeT<= 0 || newMemberT1<=0 || drinkInT1 <= 0 || drinkNumT1 <= 0 ||
                newMemberT2<=0 || drinkInT2 <= 0 || drinkNumT2 <= 0){
            ToastHelper.show(this, R.string.empty_content);
            return;
        }

        // The task date is today's date on the device in yyyy-MM-dd form, and the creator is the
        // current user.
        TaskTargetDec model = new TaskTargetDec();
        model.setTaskDate(Utils.getDate(new Date(), "yyyy-MM-dd"));
        model.setCreatorId(AccountInfo.getInstance().getCurrentUser().getUserId());
        model.setTaskId(taskId);
        model.setStorId(storId);

        model.setRechargeT(rechargeT);
        model.setNewMemberT1(newMemberT1);
        model.setDrinkInT1(drinkInT1);
        model.setDrinkNumT1(drinkNumT1);

        model.setNewMemberT2(newMemberT2);
        model.setDrinkInT2(drinkInT2);
        model.setDrinkNumT2(drinkNumT2);

        // The server message is toasted whatever the result. Only the success code sets RESULT_OK
        // and closes the screen, and that result is what TaskOptionActivity's onActivityResult
        // checks for.
        TaskManager.targetDec_commit(this, model, response -> {
            ToastHelper.show(this, response.getMessage());
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                setResult(RESULT_OK);
                finish();
            }
        }, getRemark() + "2131296315");
    }
}
