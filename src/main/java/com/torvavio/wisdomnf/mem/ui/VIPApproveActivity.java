/*
 * Shows the VIP approval layout and title, with a right-side icon that opens the apply record
 * list.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

public class VIPApproveActivity  extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_approve);
        setTitle(R.string.activity_vip_approve);
        setRightImage(R.mipmap.ic_record);
        setRightViewClickListener((v) -> startActivity(new Intent(VIPApproveActivity.this, ApplyRecordListActivity.class)));
        // Binding happens after setContentView so the layout's views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
    }
}
