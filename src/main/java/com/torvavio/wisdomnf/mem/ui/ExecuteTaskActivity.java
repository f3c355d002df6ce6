/*
 * Lets the user carry out a task: it shows the task's name and content, takes a remark and up to
 * five photos, and sends them as one FeedBack. Each chosen photo goes into the grid, is compressed
 * with Luban and then uploaded, and the returned URL is stored in urlMap under the photo's local
 * path. The preview screen can return a changed photo list, which replaces the grid's list.
 * clickCommit reads the URLs in the grid's order, so an upload still running when commit is tapped
 * sends null for that slot.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.UploadManager;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.FeedBack;
import com.torvavio.wisdomnf.mem.model.PictureInfo;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.FeedBackAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.ActionSheet;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ExecuteTaskActivity extends BaseActivity implements ActionSheet.ActionSheetListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra holding the Serializable Task.
     */
    public static final String KEY_TASK_INFO = "taskInfo";
    TextView tvTaskName;
    TextView tvContent;
    EditText etRemark;
    GridView gvList;

    private FeedBackAdapter adapter;
    /**
     * Request code for the preview screen, checked in onActivityResult.
     */
    private final static int REQUEST_PHOTOS = 20001;
    /**
     * Given to FeedBackAdapter; onActivityResult replaces its contents in place and then calls
     * notifyDataSetChanged.
     */
    ArrayList<Attachment> list = new ArrayList<>();
    // URLs of the uploaded photos, keyed by each photo's local path; a photo deleted in the preview is no longer read.
    Map<String, String> urlMap = new HashMap<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("执行任务");
        // Type 1 gets one label and any other type the second.
        Task info = (Task) getIntent().getSerializableExtra(KEY_TASK_INFO);
        tvTaskName.setText(info.getTaskType() == 1 ? "晨会" : "天地会");
        tvContent.setText(info.getTaskContent());

        adapter = new FeedBackAdapter(this, list);
        gvList.setOnItemClickListener(this);
        gvList.setAdapter(adapter);
    }

    public void clickAddPicture(View v) {
        // The sheet is tagged "add-photo" so onOtherButtonClick can tell it apart; button 0 takes
        // a photo and button 1 picks one.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setTag("add-photo")
                .setCancelButtonTitle(R.string.btn_cancel)
                .setOtherButtonTitles(getString(R.string.btn_take_photo), getString(R.string.btn_pick_photo))
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    public void clickCommit(View v) {
        String remark = etRemark.getText().toString().trim();
        FeedBack feedBack = new FeedBack();
        feedBack.setContent(remark);
        // The grid's photos fill url1 to url5 in order; one not uploaded yet goes through as null.
        feedBack.setUrl1(url(0));
        feedBack.setUrl2(url(1));
        feedBack.setUrl3(url(2));
        feedBack.setUrl4(url(3));
        feedBack.setUrl5(url(4));
        commit(feedBack);
    }

    private String url(int index) {
        // With three photos, url(3) and url(4) return null, and so does a photo whose upload
        // hasn't replied yet.
        return index < list.size() ? urlMap.get(list.get(index).getLocalPath()) : null;
    }

    private void commit(FeedBack feedBack) {
        // On the success code it sets RESULT_OK, closes the screen and clears the photo cache; the
        // server message is shown as a toast either way.
        VIPKeepManager.addPageMemberMaintainInfo(this, feedBack, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                setResult(RESULT_OK);
                finish();
                Utils.clearPicCache(list);
            }
            ToastHelper.show(this, response.getMessage());
        }, getRemark() + "2131296315");
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // chooseImage and both request codes are inherited from the base class; the tag check
        // ignores any other sheet.
        if (actionSheet.getTag().equals("add-photo")) {
            // take a photo (index 0) or pick one
            chooseImage(index == 0 ? REQUEST_CAMERA : REQUEST_GALLERY);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Attachment item = (Attachment)parent.getItemAtPosition(position);

        if (item != null) {
            // Opens the preview with the whole list and the tapped position, and its reply comes
            // back under REQUEST_PHOTOS.
            ImagePreviewActivity.startActivityForResult(this, list, position, REQUEST_PHOTOS, true);
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The sixth photo is rejected; the size is read before the add, which runs later on the UI
        // thread.
        if (list.size() == 5) {
            ToastHelper.show("照片不能超过5张");
            return;
        }
        // Adapter changes are made on the UI thread, where Android requires view updates.
        runOnUiThread(() -> {
            File file = new File(image.getFilePathOriginal());
            final Attachment attachment = new Attachment(file);
            attachment.setWidth(Utils.parseInteger(image.getMediaWidth()));
            attachment.setHeight(Utils.parseInteger(image.getMediaHeight()));

            adapter.add(attachment);

            // Luban runs the compression; onSuccess uploads from image.getFilePathOriginal() with
            // type 4.
            Luban.with(this)
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用
                            UploadManager.uploadFile( 4, image.getFilePathOriginal(),
                                    response -> {
                                        // The reply's info is parsed as a JSON array of
                                        // PictureInfo, and only its first entry is used.
                                        List<PictureInfo> picList = JSONArray.parseArray(((JSONArray) response.info).toJSONString(), PictureInfo.class);
                                        if (null != picList) {
                                            PictureInfo picture = picList.get(0);
                                            // Kept under the photo's path, so the grid's order at
                                            // commit picks it, whenever the reply arrives.
                                            urlMap.put(attachment.getLocalPath(), picture.getUrl());
                                        } else {
                                            ToastHelper.show(response.getMessage());
                                        }
                                    }, getRemark() + "2131296315", true);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用

                        }
                    }).launch();

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK) {
            ArrayList<Attachment> images = data.getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES);
            // The preview's list replaces the old one; entries for deleted photos stay in urlMap,
            // but url() only looks up paths still in the list.
            list.clear();
            list.addAll(images);
            adapter.notifyDataSetChanged();
        }
        // Called for every request code, including the preview's.
        super.onActivityResult(requestCode, resultCode, data);
    }
    public static void launchActivity(Activity activity, Task task) {
        Intent intent = new Intent(activity, ExecuteTaskActivity.class);
        intent.putExtra(KEY_TASK_INFO, task);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_execute_task;
    }


}
