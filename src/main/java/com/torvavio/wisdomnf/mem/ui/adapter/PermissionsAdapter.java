/*
 * Picks an icon and a title for each PermissionInfo row from its sign string. Four known signs
 * each get their own pair. Any other sign falls back to the member-ranking pair.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.PermissionInfo;

/**
 * describe：权限的适配器
 */

public class PermissionsAdapter extends BaseQuickAdapter<PermissionInfo, BaseViewHolder> {

    public PermissionsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PermissionInfo permissionInfo) {
        ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        String sign = permissionInfo.getSign();
        // equals is called on the literal, so a null sign fails every test and reaches the
        // fallback instead of throwing.
        if ("m-member-ranking".equals(sign)) {
            ivIcon.setImageResource(R.drawable.ic_member_rank);
            tvTitle.setText(R.string.item_member_rank);
        } else if ("m-member-analysis".equals(sign)) {
            ivIcon.setImageResource(R.drawable.ic_member_analysis);
            tvTitle.setText(R.string.item_member_analysis);
        } else if ("m-monthly-analysis".equals(sign)) {
            ivIcon.setImageResource(R.drawable.ic_month_analysis);
            tvTitle.setText(R.string.item_month_analysis);
        } else if ("m-business-analysis".equals(sign)) {
            ivIcon.setImageResource(R.drawable.ic_business_analysis);
            tvTitle.setText(R.string.item_business_analysis);
        } else {
            // The fallback repeats the m-member-ranking pair, so an unknown sign looks the same as
            // a ranking entry.
            ivIcon.setImageResource(R.drawable.ic_member_rank);
            tvTitle.setText(R.string.item_member_rank);
        }
    }
}
