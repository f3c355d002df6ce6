/*
 * First login step. Every edit of the store number field is checked, and a 9-character entry is
 * looked up through StoreManager.queryStoreInfo. On success the first returned Store gets the
 * typed text as its login name, its name is shown, and the Store is placed on storeNameTv.
 * onBtnLoginClick then passes the typed number to LoginActivity2 under PARAM_ACCOUNT, or shows an
 * error when no Store is held.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.Store;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.List;

/**
 * First login step, where a store number is entered. A Store found for it is kept as storeNameTv's
 * tag, and that tag gates the next step.
 */
public class LoginActivity1 extends BaseActivity {

    EditText storeNoEt;
    TextView storeNameTv;
    Button loginBtn;

    /**
     * Intent extra key under which LoginActivity2 receives the typed store number.
     */
    public static final String PARAM_ACCOUNT = "account";

    /**
     * Static reference to the activity that last went on to LoginActivity2; set only in
     * onBtnLoginClick.
     */
    public static LoginActivity1 instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showToolBar(false);
        setToolbarColor(0xffffff);
        getIntent().getBooleanExtra("logout", false);
        storeNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a store number has 9 digits; anything else clears the looked-up store
                if (TextUtils.isEmpty(s) || s.length()!=9) {
                    // Clearing the tag means a store found for an earlier complete number no
                    // longer lets the login go ahead.
                    storeNameTv.setTag(null);
                }else {
                    // The 9-character text is parsed as a long store number, for example
                    // "123456789" becomes 123456789.
                    StoreManager.queryStoreInfo(LoginActivity1.this, Long.parseLong(s.toString()), new Response.OnSusListener() {
                        @Override
                        public void onResponse(final com.torvavio.wisdomnf.mem.sys.Response response) {
                            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                                if (((List) response.info).get(0) != null) {
                                    // The view updates are wrapped in runOnUiThread so they run on
                                    // the main thread whichever thread delivers the response.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((Store)((List) response.info).get(0)).setLoginName(storeNoEt.getText().toString());
                                            storeNameTv.setText(((Store)((List) response.info).get(0)).getStoreName());
                                            // The Store, now carrying the typed login name,
                                            // becomes the tag that onBtnLoginClick checks.
                                            storeNameTv.setTag(((List) response.info).get(0));
                                        }
                                    });
                                } else {
                                    // A null first element shows the server message and leaves the
                                    // tag as it was.
                                    ToastHelper.show(response.getMessage());
                                }
                            } else {
                                ToastHelper.show(response.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Goes on only when a Store tag is present, which needs a complete 9-character number and a
     * successful lookup; otherwise it shows the store-number error.
     */
    void onBtnLoginClick(){
        if (storeNameTv.getTag()!=null) {
            Intent intent = new Intent(this, LoginActivity2.class);
            intent.putExtra(PARAM_ACCOUNT, storeNoEt.getText().toString());
            startActivity(intent);
            instance = LoginActivity1.this;
        }else
            ToastHelper.show(R.string.error_login_1_storenum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_1;
    }

}
