/*
 * Passes each lifecycle, permission and saved-state event on to the CaptureManager, so the camera
 * opens, pauses and is released together with the activity. Unlike the other screens, it sets its
 * own content view in onCreate and binds mDBV with ButterKnife. That way the view exists before
 * the CaptureManager is built from it.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

/**
 * The capture screen that IntentIntegrator opens for PayActivity2's scan-to-pay: the camera preview of a
 * DecoratedBarcodeView, run by zxing's CaptureManager, which finishes with the scanned code as the result intent
 * that IntentIntegrator.parseActivityResult reads.
 */
public class CustomScanActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; it has to be non-null before the CaptureManager is
     * built.
     */
    DecoratedBarcodeView mDBV;

    private CaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        ButterKnife.bind(this);
        setTitle(R.string.activity_custom_scan);

        captureManager = new CaptureManager(this, mDBV);
        // Reads the scan options that IntentIntegrator placed in the intent and restores any saved
        // scanning state.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts one decode; a scanned code ends the activity with the result intent.
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the barcode view first, which uses the volume keys to switch the torch; other
        // keys fall through to the activity.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
