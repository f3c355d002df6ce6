/*
 * Shows an update prompt built from a URL and a text passed in through the fragment arguments, and
 * on confirmation fetches the APK. The OK button first obtains write access to external storage
 * through the host BaseActivity, then calls downloadApp. When Utils.hasHoneycomb() is true,
 * downloadApp works through the system DownloadManager and remembers the last enqueued download id
 * in the default SharedPreferences. That saved id lets a later tap for the same URL show progress,
 * open the finished file for install, or re-enqueue a failed download instead of starting a second
 * one. Otherwise the URL is opened with a plain view intent.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.Utils;

public class UpdateAppDialogFragment extends DialogFragment {

    /**
     * Argument keys; prefixing them with the class name keeps them apart from other entries in the
     * same Bundle.
     */
    private static final String KEY_UPDATE_INFO = "UpdateAppDialogFragment:update-info";
    private static final String KEY_URL = "UpdateAppDialogFragment:url";
    /**
     * Key in the default SharedPreferences for the id of the last enqueued APK download; a missing
     * entry reads as -1, meaning none recorded.
     */
    public static final String KEY_USER_APK_DOWNLOAD_ID = "download-ak-id";

    /**
     * Values go into the arguments Bundle rather than fields so the fragment still has them after
     * the system re-creates it.
     */
    public static UpdateAppDialogFragment newInstance(String url, String info) {
        UpdateAppDialogFragment f = new UpdateAppDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_UPDATE_INFO, info);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getString(R.string.dialog_update_have_new_version_msg);
        String updateInfo = getArguments().getString(KEY_UPDATE_INFO);

        return new AlertDialog.Builder(getActivity()).setTitle(message)
                .setMessage(updateInfo)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host must be a BaseActivity or this cast throws. If checkPermissions
                        // returns true the download starts at once; otherwise the callback starts
                        // it only when the grant arrives, and a denial does nothing.
                        if (((BaseActivity) getContext()).checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, isGranted -> {
                            if (isGranted) {
                                downloadApp();
                            }
                        })) {
                            downloadApp();
                        }
                    }
                }).setNegativeButton(R.string.btn_cancel, null)

                .create();
    }

    private void downloadApp() {
        String url = getArguments().getString(KEY_URL);
        if (Utils.hasHoneycomb()) {
            // DownloadManager writes to the public Downloads directory, so without mounted
            // external storage the method stops with a toast.
            if (!android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                Toast.makeText(getActivity(),
                        R.string.dialog_update_download_fail_no_sdcard_toast,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            DownloadManager dmgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // A stored id is reused only if its record still exists and points at the same URL;
            // every other case falls through to the fresh enqueue below.
            long downloadID = sp.getLong(KEY_USER_APK_DOWNLOAD_ID, -1);
            if (downloadID != -1) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadID);
                Cursor c = dmgr.query(query);
                try {
                    if (c != null && c.moveToFirst()) {
                        Uri uri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
                        // Uri.compareTo compares the string forms, so only an exactly equal URL
                        // counts as the same download.
                        if (downloadUri.compareTo(uri) == 0) {
                            String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            // A null local URI means no file was written yet; either that or a
                            // failed status restarts the download and overwrites the saved id.
                            if (path == null || DownloadManager.STATUS_FAILED == c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                                request.setTitle(getString(R.string.app_name));
                                request.setMimeType("application/vnd.android.package-archive");
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "wisdomnf.apk");
                                downloadID = dmgr.enqueue(request);
                                // commit() writes synchronously, so the new id is stored before
                                // this method returns.
                                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong(KEY_USER_APK_DOWNLOAD_ID, downloadID).commit();
                                return;
                            }
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            if (DownloadManager.STATUS_PAUSED == status || DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status) {
                                Toast.makeText(getActivity(), R.string.dialog_update_downloading_toast, Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(path),
                                        "application/vnd.android.package-archive");
                                startActivity(intent);
                            }
                            return;
                        }
                    }
                } finally {
                    // Runs on every early return above, so the cursor is closed whichever branch
                    // ended the method.
                    if (c != null)
                        c.close();
                }
            }
            // Reached when no id was saved, its record is gone, or it belongs to a different URL;
            // the new id replaces the stored one.
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle(getString(R.string.app_name));
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "wisdomnf.apk");
            downloadID = dmgr.enqueue(request);
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong(KEY_USER_APK_DOWNLOAD_ID, downloadID).commit();
        } else {
            // Without the DownloadManager, just open the URL with an
            // intent to view it, which should download the app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

}
