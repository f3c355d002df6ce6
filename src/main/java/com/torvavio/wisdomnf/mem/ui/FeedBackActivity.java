/*
 * Collects a feedback text and up to five pictures, then sends them in two steps: the pictures are
 * uploaded first, and the feedback carrying their returned URLs is submitted from the upload's
 * success callback. With no pictures, the feedback is submitted directly. The `list` field is the
 * one data store: the grid adapter displays it, chosen images are appended to it, and a preview
 * screen's result replaces its contents. After a successful submit the screen finishes with
 * RESULT_OK and the cached picture files in `list` are cleared.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.UploadManager;
import com.torvavio.wisdomnf.mem.manager.UserManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.FeedBack;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.FeedBackAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ImageCompressManager;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyGridView;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for the image preview screen, whose RESULT_OK result replaces the whole
     * attachment list.
     */
    private static final int REQUEST_PHOTOS = 20001;

    EditText editText;
    TextView textView;

    MyGridView gridView;

    FeedBackAdapter adapter;
    /**
     * Handed to FeedBackAdapter in onCreate and then only mutated in place, so the adapter and
     * this activity always see the same attachments.
     */
    final ArrayList<Attachment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setTitle(R.string.activity_feed_back);
        // Must run before the listener and adapter setup below, because editText and gridView are
        // only assigned by the binding.
        ButterKnife.bind(this);
        adapter = new FeedBackAdapter(this, list);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = 0;
                if (!TextUtils.isEmpty(s)) {
                    len = s.length();
                }
                // Shows the current length against 300, for example "12/300"; this counter does
                // not itself limit input.
                textView.setText(len + "/" + "300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void onOKBtnClick() {
        // Blank text shows a hint toast and sends nothing, even if pictures are attached.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastHelper.show(R.string.msg_feed_back);
            return;
        }
        final FeedBack model = new FeedBack();
        model.setUserId(AccountInfo.getInstance().getCurrentUser().getUserId());
        model.setContent(editText.getText().toString());
        // Paths keep the list's order, so the uploaded URLs line up with the grid order.
        String[] imgPaths = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Attachment attachment = list.get(i);
            imgPaths[i] = attachment.getLocalPath();
        }
        if (list.size() > 0) {
            UploadManager.uploadFile(4, Arrays.asList(imgPaths), response -> {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() && response.info != null) {
                    List<String> urls = (ArrayList) response.info;
                    // URLs fill url1 to url5 in order, for example three URLs set url1 to url3 and
                    // leave the rest unset; any URLs past the fifth are not used.
                    int index = 0, len = urls.size();
                    if (len > 0) {
                        model.setUrl1(urls.get(index++));
                    }
                    if (len > 1) {
                        model.setUrl2(urls.get(index++));
                    }
                    if (len > 2) {
                        model.setUrl3(urls.get(index++));
                    }
                    if (len > 3) {
                        model.setUrl4(urls.get(index++));
                    }
                    if (len > 4) {
                        model.setUrl5(urls.get(index++));
                    }
                    commit(model);
                } else {
                    // On upload failure only the message is shown and the feedback is not
                    // submitted.
                    ToastHelper.show(response.getMessage());
                }
            }, getRemark() + "2131296315", false);
        } else {
            commit(model);
        }
    }

    /**
     * Sends the feedback; the response message is shown whether or not the call succeeded.
     */
    void commit(FeedBack model) {
        UserManager.feedBack(this, model, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                setResult(RESULT_OK);
                finish();
                //操作成功删除缓存
                Utils.clearPicCache(list);
            }
            ToastHelper.show(this,response.getMessage());
        }, getRemark() + "2131296315");
    }


    void onIbtn2Click() {
        chooseImage(REQUEST_CAMERA);
    }

    void onIbtn1Click() {
        chooseImage(REQUEST_GALLERY);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Attachment attachment = (Attachment) parent.getItemAtPosition(position);
        if (attachment != null) {
            ImagePreviewActivity.startActivityForResult(this, list, position, REQUEST_PHOTOS, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK) {
            ArrayList<Attachment> attachments = intent.getParcelableArrayListExtra(ImagePreviewActivity.RESULT_IMAGES);
            list.clear();
            list.addAll(attachments);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Five is the limit because the feedback model has only five URL slots.
        if (list.size() == 5) {
            ToastHelper.show(R.string.msg_feed_back_1);
            return;
        }
        // Runs on the UI thread because it changes the adapter that backs the grid.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Attachment attachment = new Attachment(new File(image.getFilePathOriginal()));
                String imgPath = image.getFilePathOriginal();
                attachment.setWidth(Utils.parseInteger(image.getMediaWidth()));
                attachment.setHeight(Utils.parseInteger(image.getMediaHeight()));
                // Files over 500 * 1024 = 512000 bytes are passed to ImageCompressManager with 480
                // and 800, and the path it returns is used from here on.
                if (Utils.getFileSize(new File(imgPath)) > 500 * 1024) {
                    imgPath = ImageCompressManager.compressBitmap(MyApplication.getInstance().getApplicationContext(), imgPath, 480, 800, true);
                    Utils.getFileSize(new File(imgPath));
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                // A file that is no picture is not added.
                if (bitmap == null) {
                    return;
                }
                // getConfig can return null, so ARGB_8888 is used instead to let the copy below
                // succeed.
                Bitmap.Config colorQuality = bitmap.getConfig();
                if (colorQuality == null) {
                    colorQuality = Bitmap.Config.ARGB_8888;
                }
                bitmap = bitmap.copy(colorQuality, true);

                saveBitmap(bitmap, imgPath);
                // The attachment is rebuilt from the final path with the decoded bitmap's size,
                // replacing the sizes reported by the chooser.
                attachment = new Attachment(new File(imgPath));
                attachment.setWidth(bitmap.getWidth());
                attachment.setHeight(bitmap.getHeight());
                adapter.add(attachment);
            }
        });
    }

    /**
     * Deletes any existing file at picName and writes the bitmap there as JPEG at quality 100; IO
     * errors are only printed, so the caller carries on.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        File f = new File(picName);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
