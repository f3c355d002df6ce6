/*
 * Keeps the member found by the last card search and sends the care application only for that
 * member. The null check on the stored result is what makes search come before commit. Both
 * requests answer through Response callbacks that are checked against EOPERATIONSUCCESS.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.UserManager;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.AddVIPInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.List;

/**
 * 添加会员: the butler looks a member up by card number and applies to look after them, with a remark; the
 * application then waits for approval (ApplyRecordListActivity).
 */
public class AddVIPActivity extends BaseActivity {

    private EditText etCard;
    private EditText etRemark;
    private TextView tvName;
    // the member found by the last search; the application goes out for this one
    private AddVIPInfo vipInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vip;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.label_add_member);
        etCard = findViewById(R.id.et_vip);
        etRemark = findViewById(R.id.et_remark);
        tvName = findViewById(R.id.tv_vip_name);
    }

    public void clickSearch(View view) {
        String card = etCard.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            ToastHelper.show("请输入卡号");
            return;
        }
        // Cleared before the request, so a commit made during the search, or after a failed
        // search, cannot go out for the member found earlier.
        vipInfo = null;
        UserManager.getQueryInfo(this, card, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<AddVIPInfo> list = (List<AddVIPInfo>) response.info;
                // A null list means no match and leaves vipInfo null. Otherwise the first entry is
                // taken as the member and its name is shown.
                vipInfo = list == null ? null : list.get(0);
                tvName.setText(vipInfo == null ? "无此会员" : vipInfo.getName());
            } else {
                ToastHelper.show(response.getMessage());
            }
        });
    }

    public void clickCommit(View view) {
        if (vipInfo == null) {
            ToastHelper.show("请先查询会员");
            return;
        }
        // Only the found member's card id and the trimmed remark, which may be empty, are sent.
        VIPKeepManager.memberManageReq(this, vipInfo.getCardId(), etRemark.getText().toString().trim(), response -> {
            ToastHelper.show(response.getMessage());
            // The server message is shown in both cases. Only success closes the screen; a failure
            // leaves the fields filled for another try.
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                finish();
            }
        });
    }
}
