/*
 * Uses the inherited mInflater and EMPTY_ATTACHMENT, but draws cells with a finance layout. The
 * placeholder shows an add icon, and other attachments are loaded with Universal Image Loader.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FinanceAddImageAdapter extends ImageAdapter {

    public FinanceAddImageAdapter(Context context, List<Attachment> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Attachment entity = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item_image_finance_add, parent, false);
        }

        final ImageView iv = convertView.findViewById(R.id.image1);

        if (entity == EMPTY_ATTACHMENT) {
            // The cell may be recycled from one whose image is still loading, so that load is
            // cancelled first and cannot overwrite the add icon.
            ImageLoader.getInstance().cancelDisplayTask(iv);
            iv.setImageResource(R.mipmap.ic_picture_add);
        } else {
            ImageLoader.getInstance().displayImage(entity.getUrl(), iv);
        }

        return convertView;
    }
}
