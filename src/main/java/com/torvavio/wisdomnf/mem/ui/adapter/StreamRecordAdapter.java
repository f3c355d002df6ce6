/*
 * Lists maintenance records, each with a name, a time, content text and a grid of attached images;
 * tapping a real image opens ImagePreviewActivity on that record's images. The adapter registers
 * itself with the owning StreamRecordListActivity for activity results and chosen images. Both
 * callbacks act on currentAdapter, the grid adapter of the most recently tapped grid, so a tap has
 * to set currentAdapter before onResult or onChosen can change a grid. onResult replaces that
 * grid's items with the returned list, and onChosen appends one picked image.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.CommonKeepDetailInfo;
import com.torvavio.wisdomnf.mem.ui.ImagePreviewActivity;
import com.torvavio.wisdomnf.mem.ui.StreamRecordListActivity;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyGridView;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class StreamRecordAdapter extends BaseQuickAdapter<CommonKeepDetailInfo, BaseViewHolder> implements StreamRecordListActivity.OnActivityResultListener, StreamRecordListActivity.OnImageChosenListener {

    private Activity activity;
    public static final int TaskOption = 1;


    /**
     * Request code passed to the preview launch and matched in onResult, to tell its result apart
     * from other results the activity forwards.
     */
    private static final int REQUEST_PHOTOS = 20001;
    /**
     * Shared by the click listener and both callbacks; it points at the grid adapter that was
     * tapped most recently.
     */
    private AddImageAdapter currentAdapter;

    public StreamRecordAdapter(@LayoutRes int layoutResId, StreamRecordListActivity activity) {
        super(layoutResId);


        this.activity = activity;
        // Registering here in the constructor makes this adapter the activity's listener for both
        // kinds of events.
        activity.setOnActivityResultListener(this);
        activity.setOnImageChosenListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonKeepDetailInfo item) {
        helper.setText(R.id.tv_name, item.getRealname())
                .setText(R.id.tv_date, Utils.getDate(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_content, item.getMaintainContent());
        // A new grid adapter is made on every bind, because the grid view may be recycled from
        // another record.
        AddImageAdapter adapter = new AddImageAdapter(activity, item.getList());

        MyGridView gridView = helper.getView(R.id.gv_list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {

            Attachment attachment = (Attachment) parent.getItemAtPosition(position);
            // This is stored before the empty-slot check, so even a tap on the empty slot makes
            // this grid the target of later callbacks.
            currentAdapter = (AddImageAdapter) parent.getAdapter();
            if (!(parent.getAdapter() instanceof AddImageAdapter)) {
                return;
            }
            if (attachment == AddImageAdapter.EMPTY_ATTACHMENT) {
                return;
            }

            // The result returns through the activity to onResult under REQUEST_PHOTOS.
            ImagePreviewActivity.startActivityForResult(activity, item.getList(), position, REQUEST_PHOTOS, false);

        });
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTOS && resultCode == Activity.RESULT_OK) {
            // The returned images are read from the "images" extra.
            ArrayList<Attachment> list = data.getParcelableArrayListExtra("images");
            // The grid's contents are replaced, not merged: it is cleared, each returned image is
            // added in order, and then the grid is refreshed.
            currentAdapter.clear();
            for (Attachment a : list) {
                currentAdapter.add(a);
            }
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChosen(ChosenImage image) {
        // runOnUiThread makes the adapter change run on the UI thread, whichever thread delivers
        // the image.
        activity.runOnUiThread(() -> {

            Attachment attachment = new Attachment(new File(image.getFilePathOriginal()));
            // Width and height arrive from the chooser as strings and are converted with
            // Utils.parseInteger.
            attachment.setWidth(Utils.parseInteger(image.getMediaWidth()));
            attachment.setHeight(Utils.parseInteger(image.getMediaHeight()));
            currentAdapter.add(attachment);

        });
    }
}
