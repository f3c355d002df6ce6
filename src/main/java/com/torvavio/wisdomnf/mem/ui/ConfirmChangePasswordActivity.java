/*
 * Runs one of three flows chosen by an int intent extra: password reset from sign-in (1),
 * phone-number change by verify code (2, the default), or password change while logged in (3).
 * initViews relabels the same layout for each mode and wires one text listener that enables the
 * confirm button. onClick, called through ConfirmChangePasswordActivity_ViewBinding, checks the
 * input and calls UserApi. In modes 1 and 3 a successful reply logs out, calls
 * ActivityManager.exit() and opens SignInActivity; in mode 2 the code check is followed by a
 * second request in sendNewPhoneNumber. The countdown timer exists only in mode 2 and is cancelled
 * in onDestroy.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.listener.TextChangeListener;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ActivityManager;
import com.torvavio.wisdomnf.mem.util.StringUtil;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

public class ConfirmChangePasswordActivity extends BaseActivity {
    /**
     * 6 to 12 ASCII letters or digits: "abc123" matches, while "abc12" (five characters) and
     * "abc_123" (underscore) fail; modes 1 and 3 check both fields against it.
     */
    private static final String REGEX_PASSWORD = "^[A-Za-z0-9]{6,12}$";

    /**
     * Intent extra holding the mode; initViews reads 2 when it is absent.
     */
    public static final String KEY_FROM = "ConfirmChangePasswordActivityFrom";

    /**
     * Read only when the mode is not 2.
     */
    public static final String KEY_USER_NAME = "ConfirmChangePasswordActivityUserName";

    /**
     * Package-private so the view binding class can assign these views.
     */
    TextView tvTitleChange;
    EditText etPassword;
    EditText etPasswordAgain;
    TextView tvGetVerifyCode;
    Button btnConfirm;

    /**
     * Created only in mode 2 and null otherwise, which is why onDestroy checks it; the only view
     * that starts it is hidden in the other modes.
     */
    private CountDownTimer timer;

    /**
     * 1: 数据由登陆界面而来, 2: 数据由个人中心而来, 3: 登录状态下修改密码
     */
    private int from;
    /**
     * Set only when the mode is not 2; mode 1 passes it to changePassword.
     */
    private String userName;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        from = getIntent().getIntExtra(KEY_FROM, 2);

        // Modes 1 and 3 use the two fields for a new password typed twice: masked input, a
        // 12-character cap and the verify-code link hidden.
        if (from != 2) {
            userName = getIntent().getStringExtra(KEY_USER_NAME);

            setBackIconRes(R.mipmap.ic_return);
            showLeftTitle(true);
            showTitle(false);
            tvTitleChange.setText(R.string.tip_reset_password);
            etPassword.setHint(R.string.hide_input_password);
            etPasswordAgain.setHint(R.string.hide_confirm_input_password);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The cap matches the regex's upper bound; the minimum of 6 is only checked on
            // confirm.
            etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            etPasswordAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            tvGetVerifyCode.setVisibility(View.GONE);
            btnConfirm.setText(R.string.confirm);
        } else {
            // Mode 2 uses the first field for the new phone number and the second for the verify
            // code.
            setTitle(R.string.item_change_phone_number);

            // Counts down 60 seconds in 1-second ticks; a tick at 45300 ms left shows "45s", since
            // the division drops the remainder.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The unbinding step nulls this field, so a tick after teardown is ignored.
                    if (null != tvGetVerifyCode) {
                        tvGetVerifyCode.setText(String.format("%ds", millisUntilFinished / 1000));
                        tvGetVerifyCode.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    // Re-enables the link so another code can be requested.
                    if (null != tvGetVerifyCode) {
                        tvGetVerifyCode.setEnabled(true);
                        tvGetVerifyCode.setText(R.string.get_verify_code_again);
                    }
                }
            };
        }

        // One listener on both fields, so an edit in either re-checks the button.
        TextChangeListener textChangeListener = new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnConfirm.setEnabled(isFinish());
            }
        };

        etPassword.addTextChangedListener(textChangeListener);
        etPasswordAgain.addTextChangedListener(textChangeListener);
    }

    /**
     * True only when both fields are non-blank after trimming ("  " counts as empty); it only
     * enables the button, and format checks wait for onClick.
     */
    private boolean isFinish() {
        return etPassword.getText().toString().trim().length() > 0
                && etPasswordAgain.getText().toString().trim().length() > 0;
    }

    @SuppressWarnings("all")
    public void onClick(View v) {
        int id = v.getId();
        // Both fields are read before the switch; in mode 2 they hold the phone number and the
        // code.
        String password = etPassword.getText().toString();
        String again = etPasswordAgain.getText().toString();

        switch (id) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Sends a code to the number typed in the first field; the countdown starts only on a
            // non-null reply, so a failed request leaves the link enabled.
            case R.id.tv_get_verify_code:
                if (TextUtils.isEmpty(password)) {
                    ToastHelper.show(R.string.tip_input_phone_number);
                    return;
                }

                UserApi.sendMsg(this, password, UserApi.TYPE_CODE_NEW_PHONE, response -> {
                    if (null != response) {
                        timer.start();
                    }
                });

                break;
            case R.id.btn_confirm:
                // The format check runs before the equality check, so two equal but malformed
                // entries get the format message.
                if (from == 1) {
                    if (!StringUtil.isMatchRegex(REGEX_PASSWORD, password) || !StringUtil.isMatchRegex(REGEX_PASSWORD, again)) {
                        ToastHelper.show(R.string.hide_input_password_error);
                        return;
                    }

                    if (!TextUtils.equals(password, again)) {
                        ToastHelper.show(R.string.tip_two_different_passwords);
                        return;
                    }
                    // On a non-null reply: logout, ActivityManager.exit(), then SignInActivity
                    // with no transition animation.
                    UserApi.changePassword(this, userName, password, response -> {
                        if (null != response) {
                            StoreManager.logout();
                            ActivityManager.exit();

                            startActivity(new Intent(this, SignInActivity.class));
                            overridePendingTransition(0, 0);
                        }
                    });
                } else if (from == 2) {
                    // here the first field holds the new phone number and the second the verify code
                    UserApi.validateCode(this, password, again, UserApi.TYPE_CODE_NEW_PHONE, response -> {
                        // Only a validated code leads to the second request, which saves the
                        // number.
                        if (null != response) {
                            sendNewPhoneNumber(password);
                        }
                    });
                } else if (from == 3) {
                    if (!StringUtil.isMatchRegex(REGEX_PASSWORD, password) || !StringUtil.isMatchRegex(REGEX_PASSWORD, again)) {
                        ToastHelper.show(R.string.hide_input_password_error);
                        return;
                    }

                    if (!TextUtils.equals(password, again)) {
                        ToastHelper.show(R.string.tip_two_different_passwords);
                        return;
                    }
                    UserApi.modifyPwdAfterLogin(this, password, response -> {
                        if (null != response) {
                            StoreManager.logout();
                            ActivityManager.exit();
                            startActivity(new Intent(this, SignInActivity.class));
                            overridePendingTransition(0, 0);
                        }
                    });
                }
                // Any other mode value makes the confirm tap do nothing.
                break;
        }
    }

    /**
     * Second step of the phone change; on a non-null reply it calls
     * ActivityManager.exit(ForgetPasswordActivity.class) and closes this screen.
     */
    private void sendNewPhoneNumber(String newPhone) {
        UserApi.modifyPhoneAfterLogin(this, newPhone, response -> {
            if (null != response) {
                ActivityManager.exit(ForgetPasswordActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it doesn't keep ticking after destroy.
        if (null != timer)
            timer.cancel();
    }

    /**
     * Puts no user name, so userName reads null; modes 2 and 3 never read it.
     */
    public static void launchActivity(Activity activity, int from) {
        Intent intent = new Intent(activity, ConfirmChangePasswordActivity.class);
        intent.putExtra(KEY_FROM, from);
        activity.startActivity(intent);
    }

    /**
     * Carries the user name that mode 1 sends with changePassword.
     */
    public static void launchActivity(Activity activity, String userName, int from) {
        Intent intent = new Intent(activity, ConfirmChangePasswordActivity.class);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_change_password;
    }
}
