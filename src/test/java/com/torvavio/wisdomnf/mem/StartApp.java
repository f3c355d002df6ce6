package com.torvavio.wisdomnf.mem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start command (README "Start"): runs the app in its host, Robolectric. Starts the backend replacement, lets
 * Robolectric create MyApplication, starts a launcher activity the manifest names (see launcher()) and writes a PNG
 * of its window to target/start.png, drawn by Robolectric's native graphics. Not a test (surefire's default includes skip the name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("Backend replacement at " + ServerHelper.start());
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(launcher()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; its window: " + file);
    }

    /**
     * An activity of the manifest's MAIN/LAUNCHER intent filters: the one whose name the system property "start" ends
     * with (e.g. -Dstart=LoginActivity1, the older sign-in), else the first.
     */
    public static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> starts = app.getPackageManager().queryIntentActivities(main, 0);
        String name = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        for (ResolveInfo start : starts) {
            if (start.activityInfo.name.endsWith("." + System.getProperty("start"))) {
                name = start.activityInfo.name;
            }
        }
        return Class.forName(name).asSubclass(Activity.class);
    }
}
