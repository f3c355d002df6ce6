/*
 * Binds VIPKeepMenuInfo items into member rows showing a short logo, the member name, the account
 * balance and the spending for this month and this week.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.VIPKeepMenuInfo;

public class VIPKeepAdapter extends BaseQuickAdapter<VIPKeepMenuInfo, BaseViewHolder> {

    public VIPKeepAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPKeepMenuInfo item) {
        // A null or empty name becomes "", so the length and substring calls below never see null.
        String memberName = TextUtils.isEmpty(item.getMemberName()) ? "" : item.getMemberName();
        // the logo shows the last two characters of the name
        String logoText = memberName.length() > 2 ? memberName.substring(memberName.length() - 2) : memberName;
        MyApplication application = MyApplication.getInstance();
        // A five-character name gives a logo of its characters at indexes 3 and 4; a name of two
        // characters or fewer is shown whole, and an empty name leaves the logo blank.
        helper.setText(R.id.tv_logo, logoText)
                .setText(R.id.tv_name, memberName)
                .setText(R.id.tv_amount, "账户余额: " + application.getString(R.string.money_number, item.getAccountBalance()))
                .setText(R.id.tv_month, "本月消费: " + application.getString(R.string.money_number, item.getTotalConThisMonth()))
                .setText(R.id.tv_week, "本周消费: " + application.getString(R.string.money_number, item.getTotalConThisWeek()));

    }
}
