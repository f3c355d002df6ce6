/*
 * Collects an account name and, on confirm, asks the server for that account's user data, then
 * opens the password-reset screen with it. The confirm button is enabled only while the account
 * field holds text. Clicks on the back icon and the confirm button reach onClick through the view
 * binding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.listener.TextChangeListener;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.model.UserInfo;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.Utils;

public class FindPasswordActivity extends BaseActivity {
    EditText etAccount;
    Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setBackIconRes(R.mipmap.ic_return);
        showLeftTitle(true);
        showTitle(false);
        // Re-evaluated on every edit, so clearing the field disables confirm again.
        etAccount.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnConfirm.setEnabled(s.toString().length() > 0);
            }
        });
        Utils.showInput(this,etAccount);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                // The account is read at click time and captured by the callback, so the reset
                // screen receives the same text that was sent.
                String account = etAccount.getText().toString();
                UserApi.getUserPhone(this, account, (BaseResponse baseRes) -> {
                    // A null response opens nothing. Otherwise the response data is parsed as JSON
                    // into a UserInfo before the next screen is launched.
                    if (baseRes != null) {
                        UserInfo userInfo = JSONObject.parseObject(baseRes.getData().toString(), UserInfo.class);
                        ForgetPasswordActivity.launchActivity(FindPasswordActivity.this, userInfo, account, 1);
                    }
                });
                break;
        }
    }
}
