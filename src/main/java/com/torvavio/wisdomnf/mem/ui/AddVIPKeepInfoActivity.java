/*
 * Collects the record's text and up to five taken or picked photos in one list, which the grid
 * adapter, the preview screen and the submit step all share. A grid tap either opens an action
 * sheet on the adapter's add cell or opens a preview, and the preview can hand back a trimmed
 * list. Submitting builds a FeedBack for the relation id from the intent. With photos, it first
 * uploads every local path, puts the returned picture URLs into the five url slots, and then calls
 * the same commit used when there are no photos.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.UploadManager;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.FeedBack;
import com.torvavio.wisdomnf.mem.model.PictureInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.AddImageAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加维护记录: what was done for a member the butler looks after, with up to five photos. The photos go to the
 * member-care picture store first, then the record with their addresses.
 */
public class AddVIPKeepInfoActivity extends BaseActivity implements ActionSheet.ActionSheetListener, AdapterView.OnItemClickListener {

    public static final String KEY_ID = "id";
    /**
     * Request code shared with the preview; onActivityResult replaces the list only for this code
     * and RESULT_OK.
     */
    private static final int REQUEST_PHOTOS = 20001;
    private static final int MAX_PHOTOS = 5;

    private EditText etContent;
    private AddImageAdapter adapter;
    private final ArrayList<Attachment> list = new ArrayList<>();
    // the butler-member relation the record belongs to
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vip_keep_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_add_vip_keep_info);
        // Kept as text here; clickCommit parses it with Integer.valueOf for the FeedBack user id.
        id = getIntent().getStringExtra(KEY_ID);
        etContent = findViewById(R.id.et_content);
        GridView gvList = findViewById(R.id.gv_list);
        adapter = new AddImageAdapter(this, list);
        // the "add" cell stays until the fifth photo
        adapter.enableEmpty(MAX_PHOTOS);
        gvList.setAdapter(adapter);
        gvList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Compared by identity with the adapter's sentinel, so only the add cell opens the action
        // sheet and real photos open the preview.
        if (adapter.getItem(position) == AddImageAdapter.EMPTY_ATTACHMENT) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setTag("add-photo")
                    .setCancelButtonTitle(R.string.btn_cancel)
                    .setOtherButtonTitles(getString(R.string.btn_take_photo), getString(R.string.btn_pick_photo))
                    .setCancelableOnTouchOutside(true)
                    .setListener(this)
                    .show();
        } else {
            // Opens the preview at the tapped position with the whole list; the edited list
            // returns under REQUEST_PHOTOS.
            ImagePreviewActivity.startActivityForResult(this, list, position, REQUEST_PHOTOS, true);
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the take-photo title and index 1 the pick-photo title, the order given to
        // setOtherButtonTitles. These map to the inherited camera and gallery request codes.
        chooseImage(index == 0 ? REQUEST_CAMERA : REQUEST_GALLERY);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onImageChosen(ChosenImage image) {
        // Only the original file path is kept as a local attachment; nothing is uploaded until
        // commit.
        list.add(new Attachment(new File(image.getFilePathOriginal())));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK) {
            // the preview hands back what is left after deleting
            list.clear();
            // The whole list is replaced rather than merged, so photos deleted in the preview
            // disappear here too.
            list.addAll(data.<Attachment>getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES));
            adapter.notifyDataSetChanged();
        }
    }

    public void clickCommit(View view) {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.show(R.string.empty_content);
            return;
        }
        FeedBack feedBack = new FeedBack();
        feedBack.setUserId(Integer.valueOf(id));
        feedBack.setContent(content);
        // With no photos the record goes out directly and the upload step is skipped.
        if (list.isEmpty()) {
            commit(feedBack);
            return;
        }
        List<String> files = new ArrayList<>();
        for (Attachment attachment : list) {
            files.add(attachment.getLocalPath());
        }
        // All local paths go up in one call with type 4 and the remark. The record is committed
        // only when the upload succeeds and returns info.
        UploadManager.uploadFile(4, files, response -> {
            if (response.errorCode != PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() || response.info == null) {
                return;
            }
            // The info JSONArray is serialised again and parsed into PictureInfo objects; slot i
            // takes the URL of the i-th returned picture.
            List<PictureInfo> pictures = JSONArray.parseArray(((JSONArray) response.info).toJSONString(), PictureInfo.class);
            // Always five slots. If only 2 pictures come back, urls[2] to urls[4] stay null, so
            // url3 to url5 are set to null.
            String[] urls = new String[MAX_PHOTOS];
            for (int i = 0; i < pictures.size() && i < MAX_PHOTOS; i++) {
                urls[i] = pictures.get(i).getUrl();
            }
            feedBack.setUrl1(urls[0]);
            feedBack.setUrl2(urls[1]);
            feedBack.setUrl3(urls[2]);
            feedBack.setUrl4(urls[3]);
            feedBack.setUrl5(urls[4]);
            commit(feedBack);
        }, getRemark(), true);
    }

    private void commit(FeedBack feedBack) {
        VIPKeepManager.addPageMemberMaintainInfo(this, feedBack, response -> {
            ToastHelper.show(response.getMessage());
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                // Sets RESULT_OK before closing; the server message has already been shown
                // whatever the outcome.
                setResult(RESULT_OK);
                finish();
            }
        }, getRemark());
    }

    /**
     * Opens the screen with plain startActivity and the relation id, which must parse as an
     * integer when the record is committed.
     */
    public static void launchActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AddVIPKeepInfoActivity.class);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);
    }
}
