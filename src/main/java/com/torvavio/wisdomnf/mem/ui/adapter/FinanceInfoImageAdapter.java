/*
 * Renders the same photo grid as ImageAdapter, inheriting its item count, trailing add-photo
 * placeholder and getItem logic, but inflates grid_item_image_finance_info for each cell.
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

public class FinanceInfoImageAdapter extends ImageAdapter{

    public FinanceInfoImageAdapter(Context context, List<Attachment> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Attachment attachment = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.grid_item_image_finance_info, parent, false);
        }

        final ImageView imageView = view.findViewById(R.id.image1);

        // Identity check against the shared placeholder; cancelling keeps a load queued earlier on
        // this recycled ImageView from replacing the add icon.
        if (attachment == EMPTY_ATTACHMENT) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.mipmap.ic_picture_add);
        }else{
            // Clearing first stops a recycled cell from showing the previous picture while the new
            // URL loads.
            imageView.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(attachment.getUrl(), imageView);
        }

        return view;
    }
}
