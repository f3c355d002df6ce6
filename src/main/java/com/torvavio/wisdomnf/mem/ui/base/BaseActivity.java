package com.torvavio.wisdomnf.mem.ui.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.ActivityManager;
import com.torvavio.wisdomnf.mem.util.EasemodUtil;
import com.torvavio.wisdomnf.mem.util.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. A screen either returns its layout from getLayoutId(), and is then given it, bound
 * with ButterKnife and passed to initViews(), or calls setContentView() and binds itself. Either way its layout is
 * placed below the title bar of layout base_frame, which the toolbar methods here drive; setTitle() fills it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request codes of chooseImage(): a photo from the camera, a picture from the gallery.
     */
    public static final int REQUEST_CAMERA = 294;
    public static final int REQUEST_GALLERY = 291;
    private static final int REQUEST_PERMISSIONS = 292;

    private TitleBar titleBar;
    private Unbinder unbinder;
    private Function<Boolean> permissionCallback;
    private EMMessageListener messageListener;
    private int lastClickId;
    private long lastClickTime;

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.add(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            initViews(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.remove(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (messageListener != null) {
            EasemodUtil.removeMessageListener(messageListener);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_frame);
        titleBar = new TitleBar(getWindow().getDecorView(), v -> onBackPressed());
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content));
        titleBar.setTitle(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void showToolBar(boolean show) {
        titleBar.show(show);
    }

    public void showTitle(boolean show) {
        titleBar.showTitle(show);
    }

    /**
     * Shows the title beside the back icon as well.
     */
    public void showLeftTitle(boolean show) {
        titleBar.showLeftTitle(show);
    }

    /**
     * The colour of the title texts, given as a colour resource or as a colour value.
     */
    public void setToolbarColor(int color) {
        try {
            titleBar.setTextColor(ContextCompat.getColor(this, color));
        } catch (Resources.NotFoundException e) {
            titleBar.setTextColor(color);
        }
    }

    /**
     * A colour or drawable resource.
     */
    public void setToolbarBackground(int resId) {
        titleBar.setBackground(resId);
    }

    public void setBackIconRes(int resId) {
        titleBar.setBackIcon(resId);
    }

    public void setRightImage(int resId) {
        titleBar.setRightImage(resId);
    }

    public void setRightText(int resId) {
        titleBar.setRightText(resId);
    }

    public void setRightViewClickListener(View.OnClickListener listener) {
        titleBar.setRightClickListener(listener);
    }

    /**
     * Asks for the permissions not yet granted. The outcome always reaches the callback, at once when all are
     * granted already, so this returns false: a caller that tests the answer acts through its callback only.
     */
    public boolean checkPermissions(String[] permissions, Function<Boolean> callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.apply(true);
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS && permissionCallback != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            Function<Boolean> callback = permissionCallback;
            permissionCallback = null;
            callback.apply(granted);
        }
    }

    /**
     * Opens the camera (REQUEST_CAMERA, once the camera permission is granted) or the gallery (REQUEST_GALLERY).
     * The picture comes back to onImageChosen() as a copy in the cache directory.
     */
    public void chooseImage(int requestCode) {
        if (requestCode == REQUEST_CAMERA) {
            checkPermissions(new String[]{Manifest.permission.CAMERA}, granted -> {
                if (granted) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                }
            });
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        }
    }

    /**
     * Called with each picture chosen through chooseImage().
     */
    public void onImageChosen(ChosenImage image) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera returns its picture in the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        onImageChosen(new ChosenImage(file.getAbsolutePath()));
    }

    /**
     * Hands the instant messages received while this screen lives to onNewMessage(), on the main thread.
     */
    protected void registerEMMessage() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                runOnUiThread(() -> onNewMessage(messages));
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EasemodUtil.getInstance().registerEaseUI(messageListener, null);
    }

    protected void onNewMessage(List<EMMessage> messages) {
    }

    /**
     * Names this screen in the managers' duplicate-request guard.
     */
    public String getRemark() {
        return getClass().getName();
    }

    /**
     * False for a second click on the same view within a second, so a double tap acts once.
     */
    public boolean clickCheck(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastClickId && now - lastClickTime < 1000) {
            return false;
        }
        lastClickId = viewId;
        lastClickTime = now;
        return true;
    }
}
