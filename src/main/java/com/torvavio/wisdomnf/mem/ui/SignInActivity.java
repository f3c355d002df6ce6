package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

/**
 * 登录 (the launcher): signs in to the MASTER_JACK account, keeps the session in the preferences the other screens
 * read (username, jwtId, serverUrl, login), logs the attempt and opens MainActivity. A session still signed in
 * goes straight to MainActivity; every sign-out comes back here.
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {

    EditText etUsername;
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceUtil.getBoolean("login", false)) {
            startMain();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showToolBar(false);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in:
                signIn();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
        }
    }

    private void signIn() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastHelper.show(R.string.tip_input_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(R.string.error_login_2_password);
            return;
        }
        UserApi.signIn(this, username, password, (BaseResponse response) -> {
            if (response == null) {
                // BaseManagerPro has shown the server's error and kept its code and message.
                addLoginLog(PreferenceUtil.getInt("code", 0), PreferenceUtil.getString("msg", ""), username);
                return;
            }
            JSONObject data = JSONObject.parseObject(response.getData().toString());
            PreferenceUtil.put("username", data.getString("username"));
            PreferenceUtil.put("jwtId", data.getString("jwtId"));
            PreferenceUtil.put("serverUrl", data.getString("serverUrl"));
            PreferenceUtil.putBoolean("login", true);
            addLoginLog(0, getString(R.string.tip_sign_in_success), username);
            startMain();
        });
    }

    private void addLoginLog(int code, String msg, String username) {
        UserApi.addLoginLog(this, code, msg, msg, username, response -> {
        });
    }

    private void startMain() {
        // This sign-in's MainActivity shows home and mine, not the tabs of an older sign-in's User.
        AccountInfo.getInstance().setUser(null);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
