/*
 * Fills one row of a list of VIPKeepAwardInfo records with the person's name and id, the content
 * text, the creation time and the award amount; the quick adapter base calls convert for each row
 * it binds.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.VIPKeepAwardInfo;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.Date;

public class StoreInfoAdapter extends BaseQuickAdapter<VIPKeepAwardInfo, BaseViewHolder> {

    public StoreInfoAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPKeepAwardInfo item) {
        // A null or empty unique id adds nothing; otherwise the id is appended after two spaces in
        // parentheses, so name A with id 7 shows as "A  (7)".
        String idSuffix = TextUtils.isEmpty(item.getUniqueid()) ? "" : "  (" + item.getUniqueid() + ")";
        String realName = TextUtils.isEmpty(item.getRealname()) ? "" : item.getRealname();

        // getCreateTime is read as a millisecond timestamp because it feeds the Date(long)
        // constructor, and the award text comes from the award_money_number string filled with the
        // bonus amount.
        helper.setText(R.id.tv_name, new StringBuilder(realName).append(idSuffix))
                .setText(R.id.tv_amount, item.getContent())
                .setText(R.id.tv_date, Utils.getDate(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_award, MyApplication.getInstance().getString(R.string.award_money_number, item.getBonusMoney()));
    }

}
