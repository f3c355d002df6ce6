/*
 * Shows attachments as a grid of images and can add one placeholder cell, drawn with a box
 * background, after the real items. enableEmpty and disableEmpty turn that cell on and off.
 * getCount and getItem agree on where it sits, and getView finds it by identity with
 * EMPTY_ATTACHMENT.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;

import java.util.List;

public class AddImageAdapter extends ArrayAdapter<Attachment> {
    private List<Attachment> objects;
    int mMaxSize;
    boolean mShowEmpty;
    LayoutInflater mInflater;

    public AddImageAdapter(Context context, List<Attachment> objects) {
        super(context, 0, objects);
        this.objects = objects;
        this.mInflater = LayoutInflater.from(context);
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
        if (mShowEmpty) {
            // mMaxSize caps the extra cell: 3 attachments with a limit of 9 give a count of 4,
            // while 9 attachments stay at 9 and no placeholder shows.
            return Math.min(super.getCount() + 1, mMaxSize);
        } else {
            return objects.size();
        }
    }

    @Override
    public Attachment getItem(int position) {
        // Positions past the real items map to the shared EMPTY_ATTACHMENT. getView compares with
        // ==, so any other attachment with an empty URL is still loaded as an image.
        if (position < super.getCount()) {
            return super.getItem(position);
        } else {
            return EMPTY_ATTACHMENT;
        }
    }

    public static final Attachment EMPTY_ATTACHMENT = new Attachment("");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Attachment entity = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_image, parent, false);
        }

        final ImageView iv = convertView.findViewById(R.id.iv);

        if (entity == EMPTY_ATTACHMENT) {
            iv.setImageResource(R.drawable.bg_box);
        } else {
            Glide.with(parent.getContext())
                    .load(entity.getUrl())
                    .into(iv);
        }

        return convertView;
    }
}
