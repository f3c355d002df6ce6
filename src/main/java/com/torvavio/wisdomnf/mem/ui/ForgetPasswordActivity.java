/*
 * Runs an SMS verification step for three flows picked by the "from" extra: 1 for forgotten
 * password, 2 for a phone number change and 3 for a password change. launchActivity packs the
 * user, user name and mode into the Intent, and initViews reads them back to set the header, the
 * 60-second resend timer and the confirm-button rule. onClick asks UserApi to send or check a code
 * for the stored phone, using the endpoint and code type for the mode. On a non-null response it
 * starts the timer or opens ConfirmChangePasswordActivity. The view fields are filled by
 * ForgetPasswordActivity_ViewBinding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.listener.TextChangeListener;
import com.torvavio.wisdomnf.mem.model.UserInfo;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Extra keys shared by launchActivity, which writes them, and initViews, which reads them
     * back.
     */
    public static final String KEY_USER_INFO = "userInfo";

    public static final String KEY_FROM = "from";

    public static final String KEY_USER_NAME = "userName";

    TextView tvPhone;
    TextView tvAttestation;
    EditText etVerifyCode;
    TextView tvGetVerifyCode;
    Button btnConfirm;

    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 验证码60s计时器
     */
    private CountDownTimer timer;

    /**
     * Forwarded to ConfirmChangePasswordActivity only in mode 1.
     */
    private String userName;
    // 1 忘记密码, 2 修改手机号, 3 修改密码
    private int from;

    /**
     * A UserInfo must be passed, because initViews dereferences it at once to show the masked
     * phone.
     */
    public static void launchActivity(Activity activity,
                                      UserInfo userInfo,
                                      String userName,
                                      int from) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(KEY_USER_INFO, userInfo);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The user info must be present, or the next line throws.
        userInfo = (UserInfo) getIntent().getSerializableExtra(KEY_USER_INFO);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
        tvPhone.setText(getResources().getString(R.string.tip_title_input_code, userInfo.getPhoneDesensitization()));

        //初始化
        from = getIntent().getIntExtra(KEY_FROM, 1);
        if (1 == from) {
            setBackIconRes(R.mipmap.ic_return);
            showLeftTitle(true);
            showTitle(false);
            tvAttestation.setVisibility(View.GONE);
        } else if (2 == from) {
            setTitle(R.string.item_change_phone_number);
        } else if (3 == from) {
            setTitle(R.string.item_change_password);
        }

        //验证码计时器
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is checked for null because unbind clears it while a pending tick
                // could still arrive.
                if (null != tvGetVerifyCode) {
                    tvGetVerifyCode.setText(String.format("%ds", millisUntilFinished / 1000));
                    tvGetVerifyCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (null != tvGetVerifyCode) {
                    tvGetVerifyCode.setEnabled(true);
                    tvGetVerifyCode.setText(R.string.get_verify_code_again);
                }
            }
        };

        //验证码输入信息校验
        TextChangeListener textChangeListener = new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables confirm, even spaces only, although the code sent is
                // trimmed.
                if (s.toString().length() > 0) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        };

        etVerifyCode.addTextChangedListener(textChangeListener);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // 获取验证码
            case R.id.tv_get_verify_code:
                if (1 == from) {
                    UserApi.sendMsgForForgetPwd(this, userInfo.getPhone(), response -> {
                        if (null != response) {
                            timer.start();
                        }
                    });
                } else {
                    UserApi.sendMsg(this,
                            userInfo.getPhone(),
                            2 == from ? UserApi.TYPE_CODE_OLD_PHONE : UserApi.TYPE_CODE_CHANGE_PASSWORD,
                            response -> {
                        if (null != response) {
                            timer.start();
                        }
                    });
                }
                break;
            case R.id.btn_confirm:
                final String code = etVerifyCode.getText().toString().trim();
                if (1 == from) {
                    UserApi.validateCodeForgetPwd(this, userInfo.getPhone(), code, response -> {
                        if (null != response) {
                            // The forgot-password path passes the user name on, because the user
                            // is not otherwise identified here.
                            ConfirmChangePasswordActivity.launchActivity(this, userName, from);
                        }
                    });
                } else {
                    UserApi.validateCode(this, userInfo.getPhone(), code,
                            2 == from ? UserApi.TYPE_CODE_OLD_PHONE : UserApi.TYPE_CODE_CHANGE_PASSWORD, response -> {
                        if (null != response) {
                            // 进入下一步修改界面
                            ConfirmChangePasswordActivity.launchActivity(this, from);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it no longer ticks after the screen is gone.
        if (null != timer) timer.cancel();
    }
}
