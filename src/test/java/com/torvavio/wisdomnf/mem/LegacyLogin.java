package com.torvavio.wisdomnf.mem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.ui.LoginActivity1;
import com.torvavio.wisdomnf.mem.ui.LoginActivity2;
import com.torvavio.wisdomnf.mem.ui.MainActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.widget.PopMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests of the older screens: the older sign-in through the app's own screens, a host for the older tab
 * fragments in MainActivity's container, and a photo taken through a screen's action sheet.
 */
public final class LegacyLogin {

    private LegacyLogin() {
    }

    /**
     * Signs in through LoginActivity1 (store number) and LoginActivity2 (the staff member picked from its PopMenu,
     * the password) against the backend replacement, and answers the User now in AccountInfo. MainActivity is then
     * the started activity. Fails when the sign-in does not go through.
     */
    public static User signIn(String storeNo, String staffName, String password) throws Exception {
        ServerHelper.start();
        LoginActivity1 first = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) first.findViewById(R.id.text_1)).setText(storeNo);
        ServerHelper.waitFor(() -> first.findViewById(R.id.text_2).getTag() != null);
        first.findViewById(R.id.btn_login).performClick();

        Intent next = shadowOf(first).getNextStartedActivity();
        LoginActivity2 second = Robolectric.buildActivity(LoginActivity2.class, next).setup().get();
        ServerHelper.waitFor(() -> second.findViewById(R.id.text_1).getTag() != null);
        second.findViewById(R.id.btn_choose_user).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((PopMenu.PopMenuItem) menu.getItemAtPosition(i)).disPlayText.equals(staffName)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // ButterKnife takes a second click only once the main looper ran after the first
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(staffName, ((User) second.findViewById(R.id.text_1).getTag()).getName());
        ((EditText) second.findViewById(R.id.text_2)).setText(password);
        second.findViewById(R.id.btn_login).performClick();
        ServerHelper.waitFor(second::isFinishing);
        return AccountInfo.getInstance().getCurrentUser();
    }

    /**
     * Opens MainActivity with the fragment in its container in place of the home tab (whose calls need the current
     * sign-in), and answers the fragment once it is resumed.
     */
    public static <F extends Fragment> F host(F fragment) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        main.get().getSupportFragmentManager().executePendingTransactions();
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        main.start().resume().visible();
        return fragment;
    }

    /**
     * Picks "take photo" on the action sheet the screen shows, and answers the camera with a 400 x 300 picture (the
     * CAMERA permission must be granted).
     */
    public static void takePhoto(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Button take = button((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.btn_take_photo));
        take.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Button found = child instanceof ViewGroup ? button((ViewGroup) child, text) : null;
            if (found != null || child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return found != null ? found : (Button) child;
            }
        }
        return null;
    }
}
