/*
 * Checks that both fields are filled, then sends the current user's id with the old and new
 * passwords to StoreManager. Neither value is trimmed, so spaces count as part of either password.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

/**
 * 修改密码: the signed-in staff member's old password and the new one. The server checks the old
 * one; on success the screen closes. Its message is shown either way.
 */
public class ChangePasswordActivity extends BaseActivity {

    EditText oldPasswordEt;
    EditText passwordEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.item_change_password);
        oldPasswordEt = findViewById(R.id.edit_1);
        passwordEt = findViewById(R.id.edit_2);
        findViewById(R.id.btn_ok).setOnClickListener(v -> onOKBtnClick());
    }

    void onOKBtnClick() {
        // isEmpty is applied to the raw Editable, so a field holding only spaces passes this
        // check.
        if (TextUtils.isEmpty(oldPasswordEt.getText()) || TextUtils.isEmpty(passwordEt.getText())) {
            ToastHelper.show(this, R.string.empty_content);
            return;
        }
        // The user id comes from AccountInfo's current user, which has to be set by the time this
        // screen is used.
        StoreManager.modifyPassword(this, AccountInfo.getInstance().getCurrentUser().getUserId(),
                oldPasswordEt.getText().toString(), passwordEt.getText().toString(), response -> {
                    // Only success closes the screen; on failure the fields stay filled for a
                    // retry, and the message is shown in both cases.
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        finish();
                    }
                    ToastHelper.show(this, response.getMessage());
                });
    }
}
