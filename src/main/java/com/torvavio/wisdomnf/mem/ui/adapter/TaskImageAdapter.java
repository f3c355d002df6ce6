/*
 * Shows a grid of attachment images, optionally followed by one extra slot that displays a capture
 * icon. getCount adds that slot, and getItem returns EMPTY_ATTACHMENT for any position past the
 * real items. getView recognizes the slot by identity and shows the icon, while real images load
 * through ImageLoader by URL.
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

public class TaskImageAdapter extends ArrayAdapter<Attachment> {

    LayoutInflater mInflater;
    int mMaxSize;
    boolean mShowEmpty;
    /**
     * A single shared instance; callers compare against it by reference to detect the extra slot.
     */
    public static final Attachment EMPTY_ATTACHMENT = new Attachment("");

    public TaskImageAdapter(Context context, List<Attachment> list) {
        super(context, 0, list);
        mInflater = LayoutInflater.from(context);
    }

    public void disableEmpty() {
        mShowEmpty = false;
    }

    /**
     * Turns on the extra slot and caps the total row count at maxSize.
     */
    public void enableEmpty(int maxSize) {
        mShowEmpty = true;
        mMaxSize = maxSize;
    }

    @Override
    public int getCount() {
        int size = super.getCount();

        // With maxSize 3, two attachments give min(3,3)=3 rows, the last one being the empty slot;
        // three attachments give min(4,3)=3 rows, so no slot appears once the cap is reached.
        // While the slot is disabled, maxSize is ignored.
        if (mShowEmpty) {
            size++;
            size = Math.min(size, mMaxSize);
        }
        return size;
    }

    @Override
    public Attachment getItem(int position) {
        return position < super.getCount() ? super.getItem(position) : EMPTY_ATTACHMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Attachment att = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_task_commit_item, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.image1);
        if(att == EMPTY_ATTACHMENT){
            // Cancels any pending load for this recycled ImageView so that a late image does not
            // replace the icon.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.mipmap.ic_task_commit_capture);
        } else {
            ImageLoader.getInstance().displayImage(att.getUrl(), imageView);
        }
        return convertView;
    }
}
