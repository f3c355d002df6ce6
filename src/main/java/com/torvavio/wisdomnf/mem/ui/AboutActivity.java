/*
 * Builds the about screen from the layout id BaseActivity asks for and shows the installed
 * version. A tap on the check-update row asks StoreManager for the app versions, and the callback
 * compares only the first returned entry with the installed version code. Each of the three
 * outcomes is decided in that one callback.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.AppVersionModel;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.UpdateAppDialogFragment;

import java.util.List;

/**
 * 关于: the app's version, and a check for a newer one, which UpdateAppDialogFragment then offers to download.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(R.string.label_about);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.label_version, Utils.getAppVersion(this)));
        findViewById(R.id.tv_check_update).setOnClickListener(v -> checkUpdate());
    }

    private void checkUpdate() {
        StoreManager.findAppVer(this, response -> {
            List<AppVersionModel> versions = (List<AppVersionModel>) response.info;
            // Errors are checked first, so a failed reply shows the server's message, not the
            // latest-version tip.
            if (response.errorCode != PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                ToastHelper.show(response.getMessage());
            } else if (versions == null || versions.isEmpty() || versions.get(0).getVersionCode() <= Utils.getAppVersionCode(this)) {
                ToastHelper.show(R.string.tip_latest_version);
            } else {
                // The dialog gets the download URL and the update notes of that first entry only.
                UpdateAppDialogFragment.newInstance(versions.get(0).getUrl(), versions.get(0).getUpdateInfo())
                        .show(getSupportFragmentManager(), "update");
            }
        });
    }
}
