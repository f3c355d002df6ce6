/*
 * Settings screen that shows the cache size, clears the cache in a background task, opens the
 * phone, password, language and about screens, and signs the user out. onResume fetches the user
 * info that the phone and password entries need, so those entries do nothing until a response
 * arrives. OnClick handles every bound click by view id. Cache clearing and sign-out both go
 * through a confirmation dialog first, and onStop cancels any running cache-clearing task.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.UserInfo;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ActivityManager;
import com.torvavio.wisdomnf.mem.util.DataCleanManager;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * <p>Description: 系统设置 </p>
 */

public class SystemSettingActivity extends BaseActivity {

    /**
     * Package-private so the binding class can assign it.
     */
    TextView tvCache;

    /**
     * Latest cache-clearing task. onStop cancels it and drops the reference.
     */
    private ClearCacheTask task;

    /**
     * Null until getUserInfo answers.
     */
    private UserInfo userInfo;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitle(R.string.item_system_setting);

        // A failure to measure the cache is only printed, leaving the label as the layout set it.
        try {
            tvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on each resume, so changes made on the phone or password screens are
        // picked up.
        getData();
    }

    private void getData() {
        UserApi.getUserInfo(this, response -> {
            // A null response leaves userInfo as it was.
            if (response != null) {
                userInfo = JSONObject.parseObject(response.getData().toString(), UserInfo.class);
            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cache:
                // Clearing starts only after the user confirms.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.tip_clear_cache)
                        .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) ->
                                dialog.cancel())
                        .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
                            dialog.cancel();
                            // A new task is built for each confirmation, since an AsyncTask can
                            // run only once.
                            task = new ClearCacheTask(this);
                            task.execute();
                        }).show();
                break;
            case R.id.ll_change_phone_number:
                // Ignored until the user info has loaded.
                if(userInfo != null) {
                    // 2: change phone number
                    ForgetPasswordActivity.launchActivity(this, userInfo, userInfo.getUsername(), 2);
                }
                break;
            case R.id.ll_change_password:
                if(userInfo != null) {
                    // 3: change password
                    ForgetPasswordActivity.launchActivity(this, userInfo, userInfo.getUsername(), 3);
                }
                break;
            case R.id.ll_language:
                startActivity(new Intent(this, ChangeLanguageActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_sign_out:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.tip_sign_out)
                        .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) ->
                                dialog.cancel())
                        .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
                            dialog.cancel();

                            // The session ends first, then the sign-in screen opens with no
                            // transition animation, then ActivityManager.exit is called.
                            StoreManager.logout();

                            startActivity(new Intent(this, SignInActivity.class));
                            overridePendingTransition(0, 0);

                            ActivityManager.exit();
                        }).show();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (task != null) {
            // Once cancelled, the task's onPostExecute is not called, so the label is not updated
            // after stop.
            task.cancel(true);
            task = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    private class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        /**
         * Activity handed to the cache helpers, held through a weak reference.
         */
        private WeakReference<Activity> weakReference;

        ClearCacheTask(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread.
            DataCleanManager.clearAllCache(weakReference.get());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                Activity activity = weakReference.get();
                // Re-measures the cache on the main thread and reports completion. Any exception
                // is only printed.
                tvCache.setText(DataCleanManager.getTotalCacheSize(activity));
                ToastHelper.show(R.string.tip_clear_cache_finish);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
