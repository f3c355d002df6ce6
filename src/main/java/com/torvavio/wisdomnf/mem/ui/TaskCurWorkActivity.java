/*
 * Shows a shift-work report form for a TaskOption passed in the intent, either read-only or
 * editable. In read-only mode the saved address, date and three work texts are shown, the inputs
 * are disabled and the submit button is hidden. In editable mode location updates start, and each
 * fix is sent to TaskManager to resolve an address until one succeeds. The enable flag is shared
 * by the location listener, refresh and commitClick; it gates both further lookups and submission.
 * A successful submit returns RESULT_OK to the caller and finishes; three buttons open pages for
 * URLs stored on the model.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.BaiduLocation.BaiduLocationUtil;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.Date;

/**
 * 当班工作
 */
public class TaskCurWorkActivity extends BaseActivity {

    /**
     * Intent extra keys written by startActivity and read back in onCreate.
     */
    public static final String PARAM_MODEL = "TaskCurWorkActivity:model";
    public static final String PARAM_EDITABLE = "TaskCurWorkActivity:editable";

    TextView textView1;
    TextView textView2;

    EditText editText1;
    EditText editText2;
    EditText editText3;

    Button okBtn;

    TaskOption model;
    /**
     * False until an address lookup succeeds; while false, every location fix triggers another
     * lookup and commitClick refuses to submit.
     */
    boolean enable;
    boolean isEditable;//是否可以编辑

    /**
     * A null requestCode starts the screen plainly; otherwise the caller receives the RESULT_OK
     * set after a successful commit.
     */
    public static void startActivity(Activity context, TaskOption model, Integer requestCode,boolean editable) {
        Intent i = new Intent(context, TaskCurWorkActivity.class);
        i.putExtra(PARAM_MODEL, model);
        i.putExtra(PARAM_EDITABLE, editable);
        if (requestCode == null) {
            context.startActivity(i);

        } else {
            context.startActivityForResult(i, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_cur_work);
        ButterKnife.bind(this);

        model = (TaskOption) getIntent().getSerializableExtra(PARAM_MODEL);
        // Defaults to true, so a missing extra opens the form in editable mode.
        isEditable = getIntent().getBooleanExtra(PARAM_EDITABLE, true);

        if(model!=null)
            setTitle(model.getOptions());

        // The tag keeps today's formatted date even if the visible text is replaced; commitClick
        // submits the tag, not the text.
        Date date = new Date();
        textView2.setText(Utils.getDate(date));
        textView2.setTag(Utils.getDate(date));

        enable = false;

        if(!isEditable){
            textView1.setText(model.getAddr());
            textView2.setText(model.getTaskDateStr());
            editText1.setText(model.getCashierWork());
            editText2.setText(model.getWaiterWork());
            editText3.setText(model.getManagerWork());

            editText1.setEnabled(false);
            editText2.setEnabled(false);
            editText3.setEnabled(false);

            okBtn.setVisibility(View.GONE);
        }else {
            // The location helper is a shared instance; onStart restarts it, onStop stops it and
            // onDestroy destroys it, following the activity lifecycle.
            BaiduLocationUtil.getInstance().start();
            BaiduLocationUtil.getInstance().setLocationListener(new BaiduLocationUtil.LocationListener() {
                @Override
                public void getLocation(BaiduLocationUtil.MLocation location) {
                    // Once an address has been resolved, later fixes are ignored so the shown
                    // address stays fixed.
                    if(!enable){
                        refresh(location);
                    }
                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        BaiduLocationUtil.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaiduLocationUtil.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaiduLocationUtil.getInstance().destroy();
    }

    private void refresh(BaiduLocationUtil.MLocation location) {
        // On a success code the response's extra becomes the address text and enable is set; any
        // other code leaves enable false, so the next fix retries.
        TaskManager.taskReport_getLocation(this, location.longitude, location.latitude, response -> {
            if(response.errorCode== PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                textView1.setText(response.extra.toString());
                enable = true;
            }
        });
        // Puts a placeholder message in the address field while the lookup is outstanding.
        textView1.setText(R.string.msg_task_commit_1);
    }


    /**
     * Checks run in order and the first failing one shows its toast and stops: the address must be
     * resolved, then all three work texts must be non-empty.
     */
    void commitClick() {
        TaskOption option = new TaskOption();
        if(option.getCompleteTime() != null) {
            ToastHelper.show(this, R.string.msg_task_commit);
        }else if(!enable){
            ToastHelper.show(this,R.string.empty_task_commit);
        }else if(TextUtils.isEmpty(editText1.getText()) || TextUtils.isEmpty(editText2.getText()) || TextUtils.isEmpty(editText3.getText())){
            ToastHelper.show(this, getString(R.string.empty_content));
        }else {
            option.setIsQueryOption(1);
            // Store and creator come from the logged-in user, and the task id is the model's id
            // converted to a string.
            option.setStorId(AccountInfo.getInstance().getCurrentUser().getStoreId());
            option.setTaskDateStr(textView2.getTag().toString());
            option.setTaskId(String.valueOf(model.getId()));
            option.setCreatorId(AccountInfo.getInstance().getCurrentUser().getUserId());

            // The address text sent is whatever the lookup last put in textView1.
            option.setAddr(textView1.getText().toString());
            option.setCashierWork(editText1.getText().toString());
            option.setWaiterWork(editText2.getText().toString());
            option.setManagerWork(editText3.getText().toString());

            // The server's message is shown whether or not the call succeeds; only a success code
            // sets RESULT_OK and closes the screen.
            TaskManager.taskReport_commit(this, option, response -> {
                if(response.errorCode== PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                    setResult(RESULT_OK);
                    finish();
                }
                ToastHelper.show(TaskCurWorkActivity.this,response.getMessage());
            }, getRemark() + "2131296315");
        }
    }


    /**
     * btn1 and btn2 open web pages for the model's first two URLs; btn3 opens the third URL in the
     * video web view.
     */
    void btn1Click() {
        WebViewActivity.startActivity(this, getString(R.string.msg_task_commit_2), model.getUrl1());
    }

    void btn2Click() {
        WebViewActivity.startActivity(this, getString(R.string.msg_task_commit_3), model.getUrl2());
    }

    void btn3Click() {
        WebViewVideoActivity.startActivity(this, getString(R.string.msg_task_commit_4), model.getUrl3());
    }
}
