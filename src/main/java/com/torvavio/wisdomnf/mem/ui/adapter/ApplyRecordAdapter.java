/*
 * Binds one application record per row, with a summary line and a detail block that can be
 * expanded. The audit status sets the state text, its color, the state view's selected and enabled
 * flags, and the date range shown. The expand flag is stored on the item, so a row keeps it when
 * it is bound again.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.ApplyRecordInfo;
import com.torvavio.wisdomnf.mem.util.AnimationUtil;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.Date;

public class ApplyRecordAdapter extends BaseQuickAdapter<ApplyRecordInfo, BaseViewHolder> {

    public ApplyRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyRecordInfo item) {
        // 0: not audited, 1: passed, 2: rejected
        int status = item.getAgree();
        String auditTime = "";
        // An audit time of 0 or less means there is none, and the detail date is left empty.
        if (item.getAuditTime() > 0) {
            auditTime = Utils.getDate(new Date(item.getAuditTime()), "yyyy-MM-dd HH:mm");
        }
        // Any status other than 0 or 1 is shown as not passed.
        helper.setText(R.id.tv_name, item.getRealname() + "(" + item.getUniqueid() + ")")
                .setText(R.id.tv_state, status == 0 ? "未审核" : status == 1 ? "审核通过" : "审核不通过")
                .setText(R.id.tv_name_1, item.getRealname() + "(" + item.getUniqueid() + ")")
                .setText(R.id.tv_date_1, Utils.getDate(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_state_1, "申请人：" + (TextUtils.isEmpty(item.getButlerName()) ? "无" : item.getButlerName()))
                .setText(R.id.tv_remark, "备注：" + (TextUtils.isEmpty(item.getReason()) ? "无" : item.getReason()))
                .setText(R.id.tv_action_2, status == 0 ? "未审核"
                        : status == 1 ? "审核通过" : "审核不通过")
                .setTextColor(R.id.tv_action_2, status == 0 ? Color.parseColor("#FFB61D")
                        : status == 1 ? Color.parseColor("#07952F") : Color.parseColor("#FF3237"))
                .setText(R.id.tv_manager, String.format("审批人：%s", TextUtils.isEmpty(item.getAuditorName()) ? "无" : item.getAuditorName()))
                .setText(R.id.tv_date_2, auditTime)
                .setGone(R.id.rl_detail, item.isExpand())
                .setImageResource(R.id.iv_go, R.mipmap.ic_item_close);

        TextView tvState = helper.getView(R.id.tv_state);
        // Each status gets its own selected/enabled pair on the state view: 0 is selected and
        // disabled, 1 is selected and enabled, and 2 is neither. Any other value keeps the flags
        // left by the recycled view's previous bind.
        switch (status) {
            case 0:
                tvState.setSelected(true);
                tvState.setEnabled(false);
                break;
            case 1:
                tvState.setSelected(true);
                tvState.setEnabled(true);
                break;
            case 2:
                tvState.setSelected(false);
                tvState.setEnabled(false);
                break;
        }

        // Audited records show a span from creation time to audit time; records not yet audited
        // show only the creation time.
        if (status == 0) {
            helper.setText(R.id.tv_date, Utils.getDate(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm"));
        } else {
            helper.setText(R.id.tv_date, "起"
                    + Utils.getDate(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm")
                    + "止"
                    + Utils.getDate(new Date(item.getAuditTime()), "yyyy-MM-dd HH:mm"));
        }

        final ImageView ivGo = helper.getView(R.id.iv_go);
        helper.getView(R.id.rl_content)
                .setOnClickListener(v -> {
                    item.setExpand(!item.isExpand());
                    helper.setGone(R.id.rl_detail, item.isExpand());
                    AnimationUtil.rotateArrow(ivGo, item.isExpand());
                });

    }
}
