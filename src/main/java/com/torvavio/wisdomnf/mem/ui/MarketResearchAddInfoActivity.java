/*
 * Lets a user record a store's market-research count for one of two survey times, or view or edit
 * the record already sent for that time. onCreate reads the model and task from the intent and
 * calls chooseTimeType. That call picks the slot and uses the current account and the model's
 * submitted flags to make the screen read-only, editable or blank; it may also load the saved
 * record through getData. A text watcher keeps the gate percentage in step with the entered count.
 * commit validates the input and then either adds a new record, which also reports the task, or
 * updates the loaded one by id, closing the screen on success.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MarketResearchManager;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.BaiduLocation.BaiduLocationUtil;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class MarketResearchAddInfoActivity extends BaseActivity {
    /**
     * Intent extra keys: startActivity writes both, and onCreate reads them back as Serializable
     * objects.
     */
    public static final String PARAM_MODEL = "MarketResearchAddInfoActivity:model";
    public static final String PARAM_TASK = "MarketResearchAddInfoActivity:task";

    ImageView imageView1;
    ImageView imageView2;
    TextView storNameTv;
    TextView numTv;
    EditText inUsersEdit;
    TextView gateTv;
    TextView remarkTv;
    TextView timeTv1;
    TextView timeTv2;
    TextView commitBtn;
    View remarkView;
    View remarkDivider;

    /**
     * Store row this screen opened for. Its net id, num and per-slot submitted flags steer
     * chooseTimeType, and getData overwrites its id with the loaded record's id, which updates
     * need.
     */
    MarketResearchModel model;
    //1 selects timeTv1, 2 selects timeTv2
    int type;
    /**
     * Task reported against after a new record is added; onSaveInstanceState keeps it across
     * recreation.
     */
    Task task;

    public static void startActivity(Context context, MarketResearchModel model, Task task){
        Intent intent = new Intent(context, MarketResearchAddInfoActivity.class);
        intent.putExtra(PARAM_MODEL,model);
        intent.putExtra(PARAM_TASK,task);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_research_add_info);
        ButterKnife.bind(this);

        // model must be present, because chooseTimeType and the store-name lines read it without a
        // null check.
        model = (MarketResearchModel) getIntent().getSerializableExtra(PARAM_MODEL);
        task = (Task) getIntent().getSerializableExtra(PARAM_TASK);

        chooseTimeType(1);


        storNameTv.setText(model.getStorName());
        // The net id is kept as the tag so that commit can read it back as the store id.
        storNameTv.setTag(model.getNetId());

        inUsersEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rate is the entered count over numTv's value as a percent with one decimal. For
                // example, count 45 and num 60 give 45*100/60 = 75.0, shown as "75.0%". A num that
                // parses as 0 leaves the rate blank instead of dividing by zero.
                if(Utils.parseInteger(numTv.getText().toString())==0){
                    gateTv.setText("");
                }else {
                    DecimalFormat format = new DecimalFormat("##0.0");

                    gateTv.setText(format.format(Utils.parseFloat(s.toString())*100/Utils.parseInteger(numTv.getText().toString())) + "%");
                }
            }
        });

        // Location updates start here and again in onStart and stop in onStop, so a fix can be
        // read while the screen is visible; commit reads it.
        BaiduLocationUtil.getInstance().start();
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

    void check1Click(){
        chooseTimeType(1);
    }

    void check2Click(){
        chooseTimeType(2);
    }

    void commitBtnClick(){
        commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the task is saved, because the model is read from the intent again when the
        // activity is recreated.
        if(task!=null) outState.putSerializable(PARAM_TASK,task);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState!=null && savedInstanceState.containsKey(PARAM_TASK)){
            task = (Task) savedInstanceState.getSerializable(PARAM_TASK);
        }
    }

    /**
     * Switches to slot 1 or 2 and sets the screen up for it; any value other than 1 acts as slot 2
     * for the icons and the time text. The store's own account always gets the read-only view
     * filled with the saved record. For other accounts, a slot whose submitted flag equals 2 loads
     * the saved record with num locked. Any other slot starts blank with num copied from the
     * model. this.type is stored last, which is safe because getData gets the slot as a parameter.
     */
    private void chooseTimeType(int type){
        if(type == 1){
            imageView1.setImageResource(R.mipmap.ic_market_research_add_info_checked);
            imageView2.setImageResource(R.mipmap.ic_market_research_add_info_unchecked);
        }else {
            imageView1.setImageResource(R.mipmap.ic_market_research_add_info_unchecked);
            imageView2.setImageResource(R.mipmap.ic_market_research_add_info_checked);
        }

        // The store's own account only views the submitted data
        if(AccountInfo.getInstance().getCurrentUser().getStoreId().equals(model.getNetId())) {
            setTitle(R.string.activity_market_research_add_info_3);
            numTv.setEnabled(false);
            numTv.setText("");
            inUsersEdit.setEnabled(false);
            inUsersEdit.setHint("");
            commitBtn.setVisibility(View.GONE);
            remarkView.setVisibility(View.GONE);
            remarkDivider.setVisibility(View.GONE);
            getData(type);
        }else if (type == 1){
            if(model.getIsSubmittedTime1()!=null && model.getIsSubmittedTime1()==2){
                setTitle(R.string.activity_market_research_add_info_2);
                numTv.setEnabled(false);
                getData(type);
            }else{
                // An unsubmitted slot takes the planned count from the model, and the watcher
                // computes the rate against it as the user types.
                numTv.setText(""+model.getNum());
                setTitle(R.string.activity_market_research_add_info_1);
                initData();
            }

        }else{
            setTitle(R.string.activity_market_research_add_info_2);
            if(model.getIsSubmittedTime2()!=null && model.getIsSubmittedTime2() ==2){
                setTitle(R.string.activity_market_research_add_info_2);
                numTv.setEnabled(false);
                getData(type);
            }else{
                numTv.setText(""+model.getNum());
                setTitle(R.string.activity_market_research_add_info_1);
                initData();
            }
        }
        this.type = type;
    }

    /**
     * Clears the count and the remark. The rate is set after the count is cleared, so "0.0%"
     * replaces whatever the watcher wrote for the empty text.
     */
    private void initData(){
        inUsersEdit.setText("");
        gateTv.setText("0.0%");
        remarkTv.setText("");
    }

    /**
     * Returns the chosen slot's time label, which is sent as the survey time and used as the task
     * tag.
     */
    private String getTimeStr(int type){
        if(type == 1) return timeTv1.getText().toString();
        else return timeTv2.getText().toString();
    }

    /**
     * Fetches today's record for the chosen slot, this account and the model's net id, then fills
     * the form from the first returned item.
     */
    private void getData(int type){
        MarketResearchManager.getList(this, Utils.getDate(new Date(),"yyyy-MM-dd"),getTimeStr(type), AccountInfo.getInstance().getCurrentUser().getAccountId(), 3, model.getNetId(),response -> {
            if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                if(response.info!=null) {
                    // Only the first item is used. Its id goes into model so that a later commit
                    // can update that record by id.
                    MarketResearchModel newModel = ((List<MarketResearchModel>)response.info).get(0);
                    model.setId(newModel.getId());
                    numTv.setText(""+newModel.getNum());
                    // Setting the count fires the watcher, and the next line replaces the computed
                    // rate with the saved gate string.
                    inUsersEdit.setText(""+newModel.getInUsers());
                    gateTv.setText(newModel.getGate());
                    remarkTv.setText(newModel.getRemark());
                }else{
                    // A success with null info means no record is saved, so the form is cleared.
                    initData();
                }
            }
        });
    }

    /**
     * Picks one of three paths from this.type and the model's flags. Only a selected slot whose
     * flag equals 2 goes to an update; every other case adds a new record. Each path rejects an
     * empty count, and also a count above num (for example num 60 with count 70), showing a toast
     * and sending nothing.
     */
    private void commit(){
        MarketResearchModel commitModel = new MarketResearchModel();
        BaiduLocationUtil.MLocation location;
        // This is false only when slot 1 is selected and its flag equals 2.
        if(model.getIsSubmittedTime1()==null || model.getIsSubmittedTime1()!=2 || type!=1){
            if(model.getIsSubmittedTime2()==null || model.getIsSubmittedTime2()!=2 || type!=2) {
                // The current fix is read once here and copied into the new record.
                location = BaiduLocationUtil.getInstance().getLocation();
                if(TextUtils.isEmpty(inUsersEdit.getText())){
                    ToastHelper.show(R.string.msg_market_research_add_info_1);
                    return;
                }
                if(Utils.parseInteger(inUsersEdit.getText().toString())>Utils.parseInteger(numTv.getText().toString())){
                    ToastHelper.show(R.string.msg_market_research_add_info_2);
                    return;
                }
                commitModel.setSurveyDate(Utils.getDate(new Date(),"yyyy-MM-dd"));
                commitModel.setSurveyTime(getTimeStr(type));
                commitModel.setStorId(Utils.parseInteger(storNameTv.getTag().toString()));
                commitModel.setStorName(storNameTv.getText().toString());
                commitModel.setNum(Utils.parseInteger(numTv.getText().toString()));
                commitModel.setInUsers(Utils.parseInteger(inUsersEdit.getText().toString()));
                commitModel.setGate(gateTv.getText().toString());
                commitModel.setRemark(remarkTv.getText().toString());
                commitModel.setCreatorId(AccountInfo.getInstance().getCurrentUser().getAccountId());
                commitModel.setLocationId("baidu");
                commitModel.setLatitude(location.latitude);
                commitModel.setLongitude(location.longitude);
                // Only a successful add reports the task and closes the screen. On failure the
                // response message is shown and the form stays open.
                MarketResearchManager.MarketResearchAdd(this, commitModel, response -> {
                    ToastHelper.show(this,response.getMessage());
                    if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        taskCommit();
                        finish();
                    }
                });
            }else{
                if(TextUtils.isEmpty(inUsersEdit.getText())){
                    ToastHelper.show(R.string.msg_market_research_add_info_1);
                    return;
                }
                if(Utils.parseInteger(inUsersEdit.getText().toString())>Utils.parseInteger(numTv.getText().toString())){
                    ToastHelper.show(R.string.msg_market_research_add_info_2);
                    return;
                }
                // Updates send only the id, count, rate and remark. The id comes from getData, so
                // the saved record must have loaded first.
                commitModel.setId(model.getId());
                commitModel.setInUsers(Utils.parseInteger(inUsersEdit.getText().toString()));
                commitModel.setGate(gateTv.getText().toString());
                commitModel.setRemark(remarkTv.getText().toString());
                MarketResearchManager.MarketResearchUpdate(this, commitModel, response -> {
                    ToastHelper.show(this,response.getMessage());
                    if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        finish();
                    }
                });
            }
        }else {
            if(TextUtils.isEmpty(inUsersEdit.getText())){
                ToastHelper.show(R.string.msg_market_research_add_info_1);
                return;
            }
            if(Utils.parseInteger(inUsersEdit.getText().toString())>Utils.parseInteger(numTv.getText().toString())){
                ToastHelper.show(R.string.msg_market_research_add_info_2);
                return;
            }
            commitModel.setId(model.getId());
            commitModel.setInUsers(Utils.parseInteger(inUsersEdit.getText().toString()));
            commitModel.setGate(gateTv.getText().toString());
            commitModel.setRemark(remarkTv.getText().toString());
            MarketResearchManager.MarketResearchUpdate(this, commitModel, response -> {
                ToastHelper.show(this,response.getMessage());
                if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    finish();
                }
            });
        }
    }

    /**
     * Runs only after a successful add and sends two task calls. The first is a report with the
     * store id, task id "10", today's date string, the slot's time label as tag and the text from
     * getRemark(). The second is a response tied to the task's push id for the same date. task
     * must be non-null here, because its push id is read without a check.
     */
    private void taskCommit(){
        String dateStr = com.torvavio.wisdomnf.mem.util.Utils.getDate(new Date());
        TaskOption option = new TaskOption();
        option.setStorId(AccountInfo.getInstance().getCurrentUser().getStoreId());
        option.setTaskId("10");
        option.setIsQueryOption(2);
        option.setCreatorId(AccountInfo.getInstance().getCurrentUser().getUserId());
        option.setTaskDateStr(dateStr);
        option.setStrTag(getTimeStr(type));
        TaskManager.taskReport_commit(this,option,null, getRemark());
        TaskOption responseOption = new TaskOption();
        responseOption.setPushTaskId(this.task.getPushTaskId());
        responseOption.setUserId(AccountInfo.getInstance().getCurrentUser().getUserId());
        responseOption.setTaskDateStr(dateStr);
        TaskManager.createTaskResponse(this,responseOption,null,null,false);
    }
}
