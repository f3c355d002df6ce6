/*
 * Shows a task report form and submits it, either for a task option or type report or as a
 * response to an assigned task. The mode comes from the isQueryOption extra and is fixed in
 * onCreate. That step either fills a locked, read-only view from stored data or prepares an
 * editable form that looks up the street address from location fixes. Photos chosen through the
 * action sheet are stamped with time, date, user name and address, written back to disk and added
 * to the shared list. The grid adapter draws from that same list, and commitClick uploads its
 * files before commit sends the entity. The enable flag turns true once an address has been
 * resolved, and it gates both later location refreshes and submission.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.manager.UploadManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.TaskImageAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.BaiduLocation.BaiduLocationUtil;
import com.torvavio.wisdomnf.mem.util.ImageCompressManager;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.ActionSheet;
import com.torvavio.wisdomnf.mem.widget.MyGridView;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TaskCommitActivity extends BaseActivity implements ActionSheet.ActionSheetListener, AdapterView.OnItemClickListener {

    /**
     * Packs every argument under the same keys as the PARAM_ constants below, which onCreate reads
     * back. A null requestCode starts the screen without a result; otherwise the caller receives
     * the RESULT_OK that commit sets on success.
     */
    public static void startActivity(Activity activity, Task task, int isQueryOption, TaskOption taskOption, String exeTime, boolean photoNessary, Integer requestCode, String date) {
        Intent intent = new Intent(activity, TaskCommitActivity.class);
        intent.putExtra("TaskCommitActivity:taskOption",taskOption);
        intent.putExtra("TaskCommitActivity:task",task);
        intent.putExtra("TaskCommitActivity:isQueryOption",isQueryOption);
        intent.putExtra("TaskCommitActivity:exeTime",exeTime);
        intent.putExtra("TaskCommitActivity:photoNessary",photoNessary);
        intent.putExtra("TaskCommitActivity:date",date);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Values for isQueryOption. TaskOption (1) and TaskType (2) share the report path, and
     * TaskAssign (3) uses the assigned-task response path. Any other value, including the -1
     * default for a missing extra, matches no branch in onCreate and leaves the form as laid out.
     */
    public final static int TaskType=2;
    public final static int TaskOption=1;
    public final static int TaskAssign=3;
    /**
     * Intent extra keys. Each one must stay equal to the literal that startActivity writes, or
     * onCreate reads only defaults.
     */
    public final static String PARAM_TASKOPTION="TaskCommitActivity:taskOption";
    public final static String PARAM_TASK="TaskCommitActivity:task";
    public final static String PARAM_ISQUERYOPTION="TaskCommitActivity:isQueryOption";
    public final static String PARAM_EXETIME="TaskCommitActivity:exeTime";
    public final static String PARAM_PHOTONESSARY="TaskCommitActivity:photoNessary";
    public final static String PARAM_DATE="TaskCommitActivity:date";

    int isQueryOption;
    boolean photoNessary;
    String date;
    String exeTime;
    Task task;
    TaskOption taskOption;

    @BindView(R.id.textView1) TextView textView1;
    @BindView(R.id.textView2) TextView textView2;
    @BindView(R.id.editText1) EditText editText1;
    @BindView(R.id.btn_ok) Button okBtn;
    @BindView(R.id.guideView) View guideView;
    @BindView(R.id.gridView) MyGridView gridView;
    TaskImageAdapter mAdapter;
    /**
     * The single backing list for the grid adapter, also handed to the preview screen and to the
     * picture cache cleanup. Its order decides which imgAddr slot each uploaded file fills.
     */
    final ArrayList<Attachment> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_commit);
        ButterKnife.bind(this);

        // A missing photoNessary extra defaults to true, so commitClick then demands at least one
        // photo. A missing isQueryOption defaults to -1.
        photoNessary=getIntent().getBooleanExtra(PARAM_PHOTONESSARY,true);
        exeTime=getIntent().getStringExtra(PARAM_EXETIME);
        isQueryOption=getIntent().getIntExtra(PARAM_ISQUERYOPTION,-1);
        task=(Task) getIntent().getSerializableExtra(PARAM_TASK);
        date=getIntent().getStringExtra(PARAM_DATE);

        // The adapter is bound before the mode branches so that both the read-only and editable
        // paths fill the same list.
        mAdapter = new TaskImageAdapter(this, list);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(mAdapter);

        // taskOption is loaded only in these two modes and stays null in TaskAssign mode, which
        // turns off deletion in onItemClick and is required by the btn1 to btn3 handlers.
        if(isQueryOption==TaskOption||isQueryOption==TaskType){
            taskOption=(TaskOption)getIntent().getSerializableExtra(PARAM_TASKOPTION);

            if (taskOption != null) {
                setTitle(taskOption.getOptions());
            }

            // True only for an existing option that already has a completion time. Its stored
            // report is then shown read-only, with the add slot removed from the grid.
            if (taskOption != null && (taskOption == null || taskOption.getCompleteTime() != null)) {
                textView1.setText(taskOption.getReportEntity().getAddr());
                textView2.setText(taskOption.getReportEntity().getTaskDateStr());
                editText1.setEnabled(false);
                editText1.setText(taskOption.getReportEntity().getRemarks());
                mAdapter.disableEmpty();

                // Copies the stored image addresses in slot order from 1 to 10, skipping null
                // slots. For example, slots 1, 2 and 4 set give a list of three entries in that
                // order.
                if (taskOption.getReportEntity().getImgAddr1() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr1());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr2() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr2());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr3() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr3());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr4() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr4());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr5() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr5());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr6() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr6());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr7() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr7());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr8() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr8());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr9() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr9());
                    list.add(attachment);
                }
                if (taskOption.getReportEntity().getImgAddr10() != null) {
                    Attachment attachment = new Attachment(taskOption.getReportEntity().getImgAddr10());
                    list.add(attachment);
                }

                mAdapter.notifyDataSetChanged();

                // Greys out and disables the submit button, since the report is already complete.
                okBtn.setClickable(false);
                okBtn.setBackgroundResource(R.drawable.bg_gray1_round);
            } else {
                // Editable path. Today's date goes into both the text and the tag of textView2.
                // enableEmpty(10) caps additions at ten, matching the ten imgAddr slots that
                // commitClick fills.
                Date date = new Date();
                textView2.setText(Utils.getDate(date));
                textView2.setTag(Utils.getDate(date));
                mAdapter.enableEmpty(10);

                textView1.setText(R.string.msg_task_commit_1);

                // Each location fix calls refresh until one reverse lookup succeeds and sets
                // enable. Later fixes are then ignored, so the shown address stays fixed.
                BaiduLocationUtil.getInstance().start();
                BaiduLocationUtil.getInstance().setLocationListener(new BaiduLocationUtil.LocationListener() {
                    @Override
                    public void getLocation(BaiduLocationUtil.MLocation bdLocation) {
                        if (!enable) {
                            refresh(bdLocation);
                        }
                    }
                });

                // A date extra that differs from today's yyyy-MM-dd string, such as one for a
                // previous day, disables submission. A null date leaves the button enabled in this
                // mode.
                if (this.date!=null&&!Utils.getDate(new Date(), "yyyy-MM-dd").equals(this.date)){
                    okBtn.setClickable(false);
                    okBtn.setBackgroundResource(R.drawable.bg_gray1_round);
                }
            }
        } else if(isQueryOption==TaskAssign) {
            // Assigned-task mode. The guide view is hidden and the title comes from the Task
            // extra, so that extra must be present here.
            guideView.setVisibility(View.GONE);
            setTitle(task.getTaskTitle());
            // Status 4 is handled as already answered. The form is locked and the earlier response
            // of the current user is fetched for display.
            if (task.getStatus().intValue()==4){
                okBtn.setClickable(false);
                okBtn.setBackgroundResource(R.drawable.bg_gray1_round);
                editText1.setEnabled(false);
                editText1.setHint("");
                mAdapter.disableEmpty();
                TaskManager.getTaskResponse(this, task.getPushTaskId(), AccountInfo.getInstance().getCurrentUser().getUserId(), (response -> {
                    if (response.errorCode== PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() && response.info!=null){
                        // Only the first response in the returned list is shown, with up to five
                        // image slots. The grid is hidden when none of them are set.
                        TaskOption taskOption=((List<TaskOption>)response.info).get(0);
                        textView1.setText(taskOption.getAddr());
                        textView2.setText(taskOption.getTaskDateStr());
                        editText1.setText(taskOption.getRemarks());

                        Attachment attachment;

                        if (taskOption.getImgAddr1() != null) {
                            attachment = new Attachment(taskOption.getImgAddr1());
                            list.add(attachment);
                        }

                        if (taskOption.getImgAddr2() != null) {
                            attachment = new Attachment(taskOption.getImgAddr2());
                            list.add(attachment);
                        }

                        if (taskOption.getImgAddr3() != null) {
                            attachment = new Attachment(taskOption.getImgAddr3());
                            list.add(attachment);
                        }

                        if (taskOption.getImgAddr4() != null) {
                            attachment = new Attachment(taskOption.getImgAddr4());
                            list.add(attachment);
                        }

                        if (taskOption.getImgAddr5() != null) {
                            attachment = new Attachment(taskOption.getImgAddr5());
                            list.add(attachment);
                        }

                        if (list.size()==0){
                            gridView.setVisibility(View.GONE);
                        } else {
                            gridView.setVisibility(View.VISIBLE);
                        }


                        mAdapter.notifyDataSetChanged();
                    }
                }));
            } else {
                // Editable assigned task, limited to five photos. Here the date check has no null
                // guard, so a missing date extra never equals today's string and also disables
                // submission.
                Date date = new Date();
                textView2.setText(Utils.getDate(date));
                textView2.setTag(Utils.getDate(date));

                okBtn.setVisibility(View.VISIBLE);

                mAdapter.enableEmpty(5);

                editText1.setEnabled(true);
                textView1.setText(R.string.msg_task_commit_1);

                BaiduLocationUtil.getInstance().start();
                BaiduLocationUtil.getInstance().setLocationListener(new BaiduLocationUtil.LocationListener() {
                    @Override
                    public void getLocation(BaiduLocationUtil.MLocation bdLocation) {
                        if (!enable) {
                            refresh(bdLocation);
                        }
                    }
                });

                if (!Utils.getDate(new Date(), "yyyy-MM-dd").equals(this.date)){
                    okBtn.setClickable(false);
                    okBtn.setBackgroundResource(R.drawable.bg_gray1_round);
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location updates follow the visible lifecycle: they start in onStart, stop in onStop and
        // are released in onDestroy.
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

    /**
     * False until refresh receives a successful address lookup. Both location listeners and
     * commitClick read it.
     */
    boolean enable;

    /**
     * Sends the fix's longitude and latitude for a reverse lookup. Only a success code with a
     * non-null extra shows the address and sets enable; on any other reply the flag stays false
     * and the next fix retries.
     */
    private void refresh(BaiduLocationUtil.MLocation bdLocation){
        Log.e("TaskCommitActivity","refresh");
        TaskManager.taskReport_getLocation(TaskCommitActivity.this, bdLocation.longitude, bdLocation.latitude, (response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() && response.extra != null) {
                textView1.setText(response.extra.toString());
                enable=true;
            }
        }));
    }

    @OnClick(R.id.btn1)
    void btn1Click(){
        // btn1 to btn3 open the URLs of taskOption, so they need one of the two modes that load
        // it.
        WebViewActivity.startActivity(TaskCommitActivity.this, getString(R.string.msg_task_commit_2), taskOption.getUrl1());
    }

    @OnClick(R.id.btn2)
    void btn2Click(){
        WebViewActivity.startActivity(TaskCommitActivity.this, getString(R.string.msg_task_commit_3), taskOption.getUrl2());
    }

    @OnClick(R.id.btn3)
    void btn3Click(){
        WebViewVideoActivity.startActivity(TaskCommitActivity.this, getString(R.string.msg_task_commit_4), taskOption.getUrl3());
    }

    /**
     * Validation order: the completion-time check on the new entity, then a resolved address, then
     * the photo requirement. Only after all three pass is the entity built.
     */
    @OnClick(R.id.btn_ok)
    void commitClick() {
        TaskOption entity=new TaskOption();

        if (entity.getCompleteTime()!=null){
            ToastHelper.show(this,R.string.msg_task_commit);
            return;
        }
        if (!enable){
            ToastHelper.show(this,R.string.empty_task_commit);
            return;
        }
        if (photoNessary&&list.size()==0){
            ToastHelper.show(this,R.string.empty_task_commit_1);
            return;
        }

        if(isQueryOption==TaskOption||isQueryOption==TaskType){
            entity.setIsQueryOption(isQueryOption);
            entity.setStorId(AccountInfo.getInstance().getCurrentUser().getStoreId());
            entity.setTaskDateStr(textView2.getText().toString());
            entity.setTaskId(String.valueOf(taskOption.getId()));
            entity.setCreatorId(AccountInfo.getInstance().getCurrentUser().getUserId());
            entity.setAddr(textView1.getText().toString());
            entity.setRemarks(editText1.getText().toString());
            // strTag carries exeTime only when the task title equals the msg_task_commit_5 string.
            // This reads the Task extra, so it must be present in these modes too.
            if (getString(R.string.msg_task_commit_5).equals(task.getTaskTitle())) {
                entity.setStrTag(exeTime);
            }
        } else if(isQueryOption==TaskAssign) {
            entity.setPushTaskId(task.getPushTaskId());
            entity.setUserId(AccountInfo.getInstance().getCurrentUser().getUserId());
            entity.setRemarks(editText1.getText().toString());
            entity.setAddr(textView1.getText().toString());
            entity.setTaskDateStr(textView2.getText().toString());
        }

        // Local file paths, kept in the same order as the grid list.
        final String files[]=new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            files[i]=list.get(i).getLocalPath();
        }

        if (list.size()>0) {
            // Uploads the files and then maps the returned names to imgAddr1 onward in order.
            // Three names fill slots 1 to 3 and leave the rest unset, and names past the tenth are
            // ignored. On an upload failure the server message is shown and nothing is committed.
            UploadManager.uploadFile(4,Arrays.asList(files),response -> {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()
                        && response.info != null) {

                    List<String> filenames=(ArrayList<String>)response.info;

                    int index=0;

                    if (filenames.size()>0){
                        entity.setImgAddr1(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>1){
                        entity.setImgAddr2(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>2){
                        entity.setImgAddr3(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>3){
                        entity.setImgAddr4(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>4){
                        entity.setImgAddr5(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>5){
                        entity.setImgAddr6(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>6){
                        entity.setImgAddr7(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>7){
                        entity.setImgAddr8(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>8){
                        entity.setImgAddr9(filenames.get(index));
                        index++;
                    }

                    if (filenames.size()>9){
                        entity.setImgAddr10(filenames.get(index));
                    }

                    commit(entity);
                } else {
                    ToastHelper.show(response.getMessage());
                }
            },getRemark() + "2131296315", false);
        } else {
            // Without photos the entity goes straight to commit with no image slots set.
            commit(entity);
        }
    }

    /**
     * TaskOption and TaskType reports go through taskReport_commit, TaskAssign through
     * createTaskResponse.
     */
    void commit(TaskOption entity){
        // On success the result is set to RESULT_OK, the screen finishes and the cached pictures
        // in list are cleared. The response message toast is shown in every case, including
        // success.
        if(isQueryOption==TaskOption||isQueryOption==TaskType){
            TaskManager.taskReport_commit(this, entity, (response -> {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    setResult(RESULT_OK);
                    finish();
                    Utils.clearPicCache(list);
                }

                ToastHelper.show(this, response.getMessage());
            }), getRemark() + "2131296315");
        } else {
            TaskManager.createTaskResponse(this, entity, (response -> {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    setResult(RESULT_OK);
                    finish();
                    Utils.clearPicCache(list);
                }

                ToastHelper.show(this, response.getMessage());
            }), getRemark(), true);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * The tag identifies the sheet that onItemClick builds. Index 0, its single Take Photo button,
     * asks chooseImage for the camera; any other index would ask for the gallery.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (actionSheet.getTag().equals("add-photo")) {
            chooseImage(index == 0 ? REQUEST_CAMERA : REQUEST_GALLERY);
        }
    }

    /**
     * Request code for ImagePreviewActivity, matched in onActivityResult.
     */
    private final static int REQUEST_PHOTOS = 20001;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's EMPTY_ATTACHMENT sentinel stands for the add slot, and comparing by
        // reference tells it apart from real photos.
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }

        final Attachment attachment = (Attachment) item;
        if (attachment != null && parent.getAdapter() instanceof TaskImageAdapter) {
            if (attachment==TaskImageAdapter.EMPTY_ATTACHMENT){
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setTag("add-photo")
                        .setCancelButtonTitle(R.string.btn_cancel)
                        .setOtherButtonTitles(getString(R.string.btn_take_photo))
                        .setCancelableOnTouchOutside(true).setListener(this).show();
            } else {
                // Deletion in the preview is allowed only when taskOption is loaded and the task
                // is not a status 4 assigned task. Because TaskAssign mode never sets the field,
                // deletion is always off in that mode.
                boolean delete= taskOption==null||(isQueryOption==TaskAssign&&task.getStatus().intValue()==4)?false:true;
                ImagePreviewActivity.startActivityForResult(this, list, position, REQUEST_PHOTOS, delete);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview returns its full, possibly shortened list under "images". That list replaces
        // the current contents, so deletions made there carry back into the grid and the upload.
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK) {
            ArrayList<Attachment> attachments = data.getParcelableArrayListExtra("images");
            list.clear();
            list.addAll(attachments);
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        /*返回数据*/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Attachment attachment=new Attachment(new File(image.getFilePathOriginal()));
                String filePath = image.getFilePathOriginal();
                attachment.setWidth(Utils.parseInteger(image.getMediaWidth()));
                attachment.setHeight(Utils.parseInteger(image.getMediaHeight()));

                // Files above 500 * 1024 = 512000 bytes are compressed within 480 by 800 bounds,
                // and filePath then points at the result. A 700 KB photo is compressed; a 400 KB
                // one keeps its original path.
                if (Utils.getFileSize(new File(filePath)) > 500 * 1024) {
                    filePath = ImageCompressManager.compressBitmap(MyApplication.getInstance().getApplicationContext(), filePath, 480, 800, true);
                    Utils.getFileSize(new File(filePath));
                }

                /*添加签名*/
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                Date date = new Date();
                String timeString = Utils.getDate(date, "HH:mm");
                // Gives the date followed by a trailing dash and then the weekday text from
                // Utils.getDayOfWeek.
                String weekString = Utils.getDate(date, "yyyy-MM-dd-") + Utils.getDayOfWeek(TaskCommitActivity.this, date);
                String nameString = getString(R.string.value_name) + AccountInfo.getInstance().getCurrentUser().getName();
                String addrString = textView1.getText().toString();

                // Decoded bitmaps are immutable by default and a Canvas needs a mutable one, so
                // the bitmap is copied with its own config, or ARGB_8888 when that is null.
                Bitmap.Config config = bitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                bitmap = bitmap.copy(config, true);
                Canvas canvas = new Canvas(bitmap);

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(Utils.dpTopx(TaskCommitActivity.this, 20f));
                paint.setDither(true); //获取跟清晰的图像采样
                paint.setFilterBitmap(true);//过滤一些
                paint.setTextAlign(Paint.Align.LEFT);
                Rect bounds = new Rect();
                // The measured bounds are not used for placement afterwards. Every position is a
                // fixed dp offset from the top or bottom edge.
                paint.getTextBounds(timeString, 0, timeString.length(), bounds);

                // The y values are text baselines. The 20dp time sits 25dp down and the 13dp date
                // 45dp down, while name and address sit 33dp and 15dp above the bottom edge, all
                // 17dp from the left.
                int x = Utils.dpTopx(TaskCommitActivity.this, 17f);
                int y = Utils.dpTopx(TaskCommitActivity.this, 25f);
                canvas.drawText(timeString, x, y, paint);
                paint.setTextSize(Utils.dpTopx(TaskCommitActivity.this, 13f));

                int x1 = Utils.dpTopx(TaskCommitActivity.this, 17f);
                int y1 = Utils.dpTopx(TaskCommitActivity.this, 45f);
                canvas.drawText(weekString, x1, y1, paint);

                int x2 = Utils.dpTopx(TaskCommitActivity.this, 17f);
                int y2 = height - Utils.dpTopx(TaskCommitActivity.this, 33f);
                canvas.drawText(nameString, x2, y2, paint);

                int x3 = Utils.dpTopx(TaskCommitActivity.this, 17f);
                int y3 = height - Utils.dpTopx(TaskCommitActivity.this, 15f);
                canvas.drawText(addrString, x3, y3, paint);

                // The stamped image overwrites filePath, which is the user's original file when no
                // compression happened. Only the stamped attachment, sized from the stamped
                // bitmap, reaches the adapter.
                saveBitmap(bitmap, filePath);
                Attachment attachment1=new Attachment(new File(filePath));
                attachment1.setWidth(bitmap.getWidth());
                attachment1.setHeight(bitmap.getHeight());
                mAdapter.add(attachment1);
            }
        });
    }

    /**
     * 将位图以JPEG格式保存到指定路径，已存在的文件会被覆盖
     *
     * @param bitmap
     * @param fileName
     */
    public void saveBitmap(Bitmap bitmap, String fileName) {
        // Any existing file is deleted first and the bitmap is written as JPEG at quality 100. A
        // write failure is only printed, and onImageChosen still adds the attachment afterwards.
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
