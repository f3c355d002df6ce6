/*
 * Backs a photo grid of Attachment objects whose URLs are loaded with Universal Image Loader.
 * enableEmpty makes getCount report one extra cell, capped at a maximum. getItem answers any index
 * past the real list with the shared EMPTY_ATTACHMENT, which getView draws as an add-photo icon.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAdapter extends ArrayAdapter<Attachment> {

    /**
     * Compared by identity, so only this exact instance marks the placeholder cell.
     */
    public static final Attachment EMPTY_ATTACHMENT = new Attachment("");
    LayoutInflater mInflater;
    boolean mShowEmpty;
    int mMaxSize;

    public ImageAdapter(Context context, List<Attachment> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public void disableEmpty() {
        mShowEmpty = false;
    }

    public void enableEmpty(int maxSize) {
        mShowEmpty = true;
        mMaxSize = maxSize;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        if (mShowEmpty) {
            // With 3 attachments and maxSize 9 the grid shows 4 cells; with 9 attachments it stays
            // at 9, so the add cell disappears once the cap is reached.
            count = Math.min(count + 1, mMaxSize);
        }
        return count;
    }

    @Override
    public Attachment getItem(int position) {
        // Positions beyond the real list exist only through the extra count added in getCount.
        return position < super.getCount() ? super.getItem(position) : EMPTY_ATTACHMENT;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Attachment attachment = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.grid_item_image, parent, false);
        }

        final ImageView imageView = view.findViewById(R.id.image1);

        if (attachment == EMPTY_ATTACHMENT) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.mipmap.ic_picture_add);
        }else{
            imageView.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(attachment.getUrl(), imageView);
        }

        return view;
    }
}
