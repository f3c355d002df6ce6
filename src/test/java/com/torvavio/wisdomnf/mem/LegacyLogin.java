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
import com.torvavio.wisdomnf.mem.ui.SignInActivityTest;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.widget.PopMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests of the older screens: the older sign-in through the app's own screens, its tabs in MainActivity,
 * the screen an activity started, and a photo taken through a screen's action sheet.
 */
public final class LegacyLogin {

    /** MainActivity's intent, as the last sign-in started it. */
    private static Intent main;

    private LegacyLogin() {
    }

    /**
     * Signs in through LoginActivity1 (store number) and LoginActivity2 (the staff member picked from its PopMenu,
     * the password) against the backend replacement, keeps the MainActivity it started for tab(...), and answers the
     * User now in AccountInfo. Fails when the sign-in does not go through.
     */
    public static User signIn(String storeNo, String staffName, String password) throws Exception {
        LoginActivity2 second = staffScreen(storeNo);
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
        main = shadowOf(second).getNextStartedActivity();
        return AccountInfo.getInstance().getCurrentUser();
    }

    /** Enters the store number in LoginActivity1 and answers the LoginActivity2 it opens, its staff loaded. */
    public static LoginActivity2 staffScreen(String storeNo) throws Exception {
        ServerHelper.start();
        LoginActivity1 first = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) first.findViewById(R.id.text_1)).setText(storeNo);
        ServerHelper.waitFor(() -> first.findViewById(R.id.text_2).getTag() != null);
        first.findViewById(R.id.btn_login).performClick();
        LoginActivity2 second = Robolectric.buildActivity(LoginActivity2.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ServerHelper.waitFor(() -> second.findViewById(R.id.text_1).getTag() != null);
        return second;
    }

    /**
     * Opens MainActivity as the last sign-in started it, taps the item of its bottom navigation, and answers the tab's
     * fragment, then shown.
     */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F tab(int itemId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        activity.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Creates, as the system would, the screen the activity started last, and answers it set up. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from) throws Exception {
        Intent intent = SignInActivityTest.next(from);
        return (A) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** As next(from), checking that the screen is of the type. */
    public static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
        A screen = next(from);
        assertEquals(type, screen.getClass());
        return screen;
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
