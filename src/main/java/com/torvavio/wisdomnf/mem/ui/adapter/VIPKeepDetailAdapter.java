/*
 * Binds CommonKeepDetailInfo records to rows of item_stream_record for VIPKeepDetailActivity. Each
 * row shows the name, the creation time formatted as yyyy-MM-dd HH:mm, the maintenance text and a
 * grid of the record's images. Tapping a grid cell opens ImagePreviewActivity on that record's
 * image list at the tapped index.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.CommonKeepDetailInfo;
import com.torvavio.wisdomnf.mem.ui.ImagePreviewActivity;
import com.torvavio.wisdomnf.mem.ui.VIPKeepDetailActivity;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyGridView;

import java.util.Date;
import java.util.List;

/**
 * The maintenance records of VIPKeepDetailActivity: who, when, what, and the photos, which open in the preview.
 */
public class VIPKeepDetailAdapter extends ArrayAdapter<CommonKeepDetailInfo> {

    /**
     * Kept as the concrete activity because the image adapter and the preview are both started
     * from it.
     */
    private VIPKeepDetailActivity activity;

    public VIPKeepDetailAdapter(VIPKeepDetailActivity activity, List<CommonKeepDetailInfo> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_stream_record, parent, false);
        }
        CommonKeepDetailInfo item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getRealname());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(Utils.getDate(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getMaintainContent());
        MyGridView gridView = convertView.findViewById(R.id.gv_list);
        // A new adapter and a new click listener are set on every bind, so a recycled row never
        // keeps the images of its previous record.
        gridView.setAdapter(new AddImageAdapter(activity, item.getList()));
        // The lambda captures this row's item, so the tapped index points into the list shown in
        // this grid.
        gridView.setOnItemClickListener((gridParent, view, index, id) ->
                ImagePreviewActivity.startActivity(activity, item.getList(), index, false));
        return convertView;
    }
}
