/*
 * Shows each attachment as an image that Glide loads from the attachment's URL into a new or
 * recycled cell. Unlike AddImageAdapter it has no placeholder cell, so the count and items come
 * straight from the list.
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

public class FeedBackAdapter extends ArrayAdapter<Attachment> {
    LayoutInflater mInflater;

    public FeedBackAdapter(Context context, List<Attachment> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Attachment entity = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_task_commit_item, parent, false);
        }

        // Every cell, recycled ones included, gets a new Glide load that replaces whatever the
        // view held before.
        final ImageView iv = convertView.findViewById(R.id.image1);
        Glide.with(parent.getContext())
                .load(entity.getUrl())
                .into(iv);
        return convertView;
    }
}
