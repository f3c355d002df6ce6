/*
 * Robolectric tests that drive the settings screens against a server started once for the class,
 * tapping views and idling the main looper so posted work and debounced listeners run. Most tests
 * sign a seed user in, pick the mine tab and open the settings from there; the reset tests start
 * from a freshly built sign-in screen instead. No verification code is typed from a fixed value:
 * issuedCode reads the latest code the server recorded for the phone, so verify first taps the
 * get-code button and waits for it to disable. The password flows end by checking that the login
 * flag is cleared and signing in again with the new password, and the update tests read the
 * download id the app keeps in default shared preferences.
 */
package com.torvavio.wisdomnf.mem.ui;

import static com.torvavio.wisdomnf.mem.ui.MainActivityTest.open;
import static com.torvavio.wisdomnf.mem.ui.MainActivityTest.text;
import static com.torvavio.wisdomnf.mem.ui.SignInActivityTest.enter;
import static com.torvavio.wisdomnf.mem.ui.SignInActivityTest.next;
import static com.torvavio.wisdomnf.mem.ui.SignInActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.UpdateAppDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The settings: the password reset by SMS before sign-in, the password and phone changes while
 * signed in, the cache, the language, About and the update. Seed users of their own: zhoumin (reset), xuli
 * (password change), hejun (phone change and the screens that change nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    /**
     * Runs once before any test, so every test shares one server and its data; a new password, a
     * new phone or an edited version record stays visible to later tests, which is why each flow
     * signs in its own seed user.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ServerHelper.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view; idling lets ButterKnife's debounced listeners take the next tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what is already queued on the main looper, including server callbacks that
        // have been posted; work still on a background thread is not waited for, so callers poll
        // with ServerHelper.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in and opens the settings from the mine tab. */
    private static SystemSettingActivity settings(String username) throws Exception {
        MainActivity main = signIn(username).get();
        main.bottomNavigationViewEx.setSelectedItemId(R.id.navigation_mine);
        // The name appears only after the user info has loaded; waiting for it keeps the settings
        // tap from racing that load.
        ServerHelper.waitFor(() -> text(main, R.id.tv_name).length() > 0);
        click(main, R.id.mov_setting);
        // getNextStartedActivity also removes the intent from the queue, so later checks on the
        // main screen see only newer starts.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Taps a settings row that waits for the user info until it opens its screen, and starts that screen. */
    private static <T extends Activity> T openRow(SystemSettingActivity settings, int id) throws Exception {
        // The tap is repeated inside the poll because the row starts nothing until the user info
        // has arrived; peek leaves the intent queued so getNextStartedActivity below can take it.
        ServerHelper.waitFor(() -> {
            click(settings, id);
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        return open(shadowOf(settings).getNextStartedActivity());
    }

    /** Records of the backend replacement's data: its own objects, reached through the class loader that runs it. */
    private static List<?> backend(String section, String key, Object value) throws Exception {
        Object data = ServerHelper.data();
        // The data object cannot be named as a type here, so all is looked up and called by
        // reflection with section, field and value, e.g. ("smsCodes", "phone", number) returns
        // every code record for that phone.
        return (List<?>) data.getClass().getMethod("all", String.class, String.class, Object.class).invoke(data, section, key, value);
    }

    /** The code the backend replacement last issued to the phone (it logs codes instead of sending an SMS). */
    private static String issuedCode(String phone) throws Exception {
        List<?> codes = backend("smsCodes", "phone", phone);
        // The last record is the newest request, so a code asked for again replaces the earlier
        // one; each record's toString is parsed as JSON to read its code. An empty list makes
        // get(-1) throw, so a code must have been requested first.
        return JSON.parseObject(codes.get(codes.size() - 1).toString()).getString("code");
    }

    /** Asks for the code on a verification screen, waits for the countdown, and enters the issued code. */
    private static void verify(Activity screen, int codeField, String phone) throws Exception {
        TextView getCode = screen.findViewById(R.id.tv_get_verify_code);
        click(screen, R.id.tv_get_verify_code);
        // The disabled button shows that the countdown started after a code was sent; reading the
        // code any earlier could find no record or only an older one.
        ServerHelper.waitFor(() -> !getCode.isEnabled());
        type(screen, codeField, issuedCode(phone));
        click(screen, R.id.btn_confirm);
    }

    /** Enters the new password twice, which signs out to the sign-in screen, and signs in with it there. */
    private static void signInWithNewPassword(ConfirmChangePasswordActivity screen, String username, String password)
            throws Exception {
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_password_again, password);
        click(screen, R.id.btn_confirm);
        // Landing on the sign-in screen shows that the change signed the user out.
        assertEquals(SignInActivity.class.getName(), next(screen).getComponent().getClassName());
        // The default true means only a stored false passes, so a missing login key also fails the
        // check.
        assertFalse(PreferenceUtil.getBoolean("login", true));
        // A fresh sign-in screen is built rather than started from the intent; reaching the main
        // screen with the new password proves the server stored it.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        enter(again, username, password);
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    /** The sign-in screen's link to the password reset. */
    private static FindPasswordActivity findPassword() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(signIn, R.id.tv_forget_password);
        return open(shadowOf(signIn).getNextStartedActivity());
    }

    private static void assertToast(int message) throws InterruptedException {
        // The text is resolved from resources first, so the comparison follows the app's current
        // locale; polling is needed because the toast appears only once the server reply is
        // handled.
        String text = RuntimeEnvironment.getApplication().getString(message);
        ServerHelper.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeThenSignsIn() throws Exception {
        FindPasswordActivity find = findPassword();
        // Confirm stays disabled until an account has been typed.
        assertFalse(find.findViewById(R.id.btn_confirm).isEnabled());
        type(find, R.id.et_account, "zhoumin");
        click(find, R.id.btn_confirm);

        ForgetPasswordActivity code = open(next(find));
        // The phone is shown masked, keeping the first three and last four digits with four stars
        // between them.
        assertEquals(code.getString(R.string.tip_title_input_code, "138****0008"), text(code, R.id.tv_phone));
        verify(code, R.id.et_verify_code, "13800000008");
        // The reset ends on the same confirm-password screen the signed-in password change uses.
        signInWithNewPassword(open(next(code)), "zhoumin", "zhou2024");
    }

    @Test
    public void resetRefusesUnknownAccountsWrongCodesAndBadPasswords() throws Exception {
        FindPasswordActivity find = findPassword();
        type(find, R.id.et_account, "nobody");
        click(find, R.id.btn_confirm);
        // An unknown account gets the not-exist message and starts no next screen.
        assertToast(R.string.http_id_not_exist);
        assertNull(shadowOf(find).getNextStartedActivity());
        type(find, R.id.et_account, "zhoumin");
        click(find, R.id.btn_confirm);
        ForgetPasswordActivity code = open(next(find));

        // the resend stays locked for 60 s after a code was sent
        TextView getCode = code.findViewById(R.id.tv_get_verify_code);
        click(code, R.id.tv_get_verify_code);
        ServerHelper.waitFor(() -> !getCode.isEnabled());
        // The countdown text starts at the full 60s right after the code request returns.
        assertEquals("60s", getCode.getText().toString());
        // The looper clock moves only through idleFor, so 59 s leaves the countdown one second
        // short; the last second re-enables the button with the get-again label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(getCode.isEnabled());
        assertEquals(code.getString(R.string.get_verify_code_again), getCode.getText().toString());

        // A code the server never issued brings the code-error toast and starts nothing.
        type(code, R.id.et_verify_code, "1234567");
        click(code, R.id.btn_confirm);
        assertToast(R.string.http_code_error);
        assertNull(shadowOf(code).getNextStartedActivity());

        // A new code can be requested here only because the countdown above already ran out.
        verify(code, R.id.et_verify_code, "13800000008");
        ConfirmChangePasswordActivity reset = open(next(code));
        View confirm = reset.findViewById(R.id.btn_confirm);
        // Blank spaces in the first field keep confirm disabled even though the second field is
        // filled.
        type(reset, R.id.et_password, "   ");
        type(reset, R.id.et_password_again, "abc123");
        assertFalse(confirm.isEnabled());
        type(reset, R.id.et_password, "abcdefghijk12345");
        // Only the first 12 of 16 characters are kept, so twelve is the longest password the field
        // takes.
        assertEquals("abcdefghijk1", text(reset, R.id.et_password));
        // One value has five characters, the others contain a space or an underscore; each gets
        // the same error toast, and the bad value is the assertion message so a failure names it.
        for (String bad : new String[]{"abc12", "abc 123", "abc12_"}) {
            type(reset, R.id.et_password, bad);
            type(reset, R.id.et_password_again, bad);
            click(reset, R.id.btn_confirm);
            assertEquals(bad, reset.getString(R.string.hide_input_password_error), ShadowToast.getTextOfLatestToast());
        }
        // Two valid but unequal passwords are stopped by the match check, and no screen starts.
        type(reset, R.id.et_password, "abc1234");
        type(reset, R.id.et_password_again, "abc1235");
        click(reset, R.id.btn_confirm);
        assertEquals(reset.getString(R.string.tip_two_different_passwords), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void passwordChangeWhileSignedInSignsOut() throws Exception {
        SystemSettingActivity settings = settings("xuli");
        ForgetPasswordActivity code = openRow(settings, R.id.ll_change_password);
        // The signed-in change opens the same code screen as the reset, told apart by its title.
        assertEquals(code.getString(R.string.item_change_password), code.getTitle());
        verify(code, R.id.et_verify_code, "13800000009");
        signInWithNewPassword(open(next(code)), "xuli", "xuli2024");
        // Signing out after the change also finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void phoneChangeVerifiesBothNumbers() throws Exception {
        SystemSettingActivity settings = settings("hejun");
        ForgetPasswordActivity code = openRow(settings, R.id.ll_change_phone_number);
        assertEquals(code.getString(R.string.tip_title_input_code, "138****0010"), text(code, R.id.tv_phone));
        verify(code, R.id.et_verify_code, "13800000010");

        ConfirmChangePasswordActivity change = open(next(code));
        // With the new-number field empty, the code request is refused at once with a toast,
        // checked without polling.
        click(change, R.id.tv_get_verify_code);
        assertEquals(change.getString(R.string.tip_input_phone_number), ShadowToast.getTextOfLatestToast());
        // This screen reuses the password fields: et_password takes the new number and
        // et_password_again its code, so verify reads the code issued to the new number.
        type(change, R.id.et_password, "13800000099");
        verify(change, R.id.et_password_again, "13800000099");
        ServerHelper.waitFor(change::isFinishing);
        // Both the change screen and the earlier code screen finish once the change is accepted.
        assertTrue(code.isFinishing());

        ServerHelper.Result<BaseResponse> info = new ServerHelper.Result<>();
        // The phone is read back from the server's user info rather than from a screen, which
        // proves it was stored; await blocks until the callback fills the result.
        UserApi.getUserInfo(null, info);
        assertEquals("13800000099", JSON.parseObject(info.await().getData().toString()).getString("phone"));
    }

    @Test
    public void clearCacheShowsTheSizeBeforeAndAfter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The 3000-byte file is written before the settings screen is created, so the size it
        // shows on opening includes it.
        File cached = new File(context.getCacheDir(), "images/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3000]);
        SystemSettingActivity settings = settings("hejun");
        // Formatter gives the same localized size text the screen shows, so the check does not
        // depend on unit strings.
        assertEquals(Formatter.formatFileSize(context, 3000), text(settings, R.id.tv_cache));

        // The row opens a confirm dialog; its positive button clears the cache.
        click(settings, R.id.ll_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast(R.string.tip_clear_cache_finish);
        // After clearing, the size reads as zero and the written file is gone.
        assertEquals(Formatter.formatFileSize(context, 0), text(settings, R.id.tv_cache));
        assertFalse(cached.exists());
    }

    @Test
    public void languageSwitchShowsTheScreensInChinese() throws Exception {
        SystemSettingActivity settings = settings("hejun");
        click(settings, R.id.ll_language);
        ChangeLanguageActivity language = open(shadowOf(settings).getNextStartedActivity());
        // English is checked before any switch.
        assertEquals(R.id.rb_en, ((android.widget.RadioGroup) language.findViewById(R.id.rg_language)).getCheckedRadioButtonId());
        // Picking Chinese stores zh, finishes the settings screen and starts a new main screen.
        click(language, R.id.rb_zh);

        assertEquals("zh", PreferenceUtil.getString("language", ""));
        assertTrue(settings.isFinishing());
        MainActivity main = open(shadowOf(language).getNextStartedActivity());
        // Waiting for a workbench count lets the new main screen finish loading before its menu
        // title is read.
        ServerHelper.waitFor(() -> ((TextView) main.findViewById(R.id.tv_today_new_members)).length() > 0);
        assertEquals("我的", main.bottomNavigationViewEx.getMenu().findItem(R.id.navigation_mine).getTitle().toString());
    }

    @Test
    public void aboutOffersTheNewerVersionForDownload() throws Exception {
        SystemSettingActivity settings = settings("hejun");
        click(settings, R.id.ll_about);
        AboutActivity about = open(shadowOf(settings).getNextStartedActivity());
        // The label shows the app's own version name.
        assertEquals(about.getString(R.string.label_version, "1.0.3"), text(about, R.id.tv_version));

        // a server version no newer than the app's is not offered
        Object version = backend("appVersions", "type", 2).get(0);
        Method put = version.getClass().getMethod("put", String.class, Object.class);
        put.invoke(version, "versionCode", Utils.getAppVersionCode(about));
        try {
            click(about, R.id.tv_check_update);
            assertToast(R.string.tip_latest_version);
        } finally {
            put.invoke(version, "versionCode", 10);
        }
        // The latest-version case adds no update dialog fragment.
        assertNull(about.getSupportFragmentManager().findFragmentByTag("update"));

        click(about, R.id.tv_check_update);
        ServerHelper.waitFor(() -> about.getSupportFragmentManager().findFragmentByTag("update") != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ((DialogFragment) about.getSupportFragmentManager().findFragmentByTag("update")).getDialog();
        // The offer dialog's message is the release note from the server's version record.
        assertEquals("修复已知问题，提升稳定性", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Write permission and mounted external storage are both set before OK is tapped so the
        // app can enqueue the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is only the fallback when no id was stored.
        long id = PreferenceManager.getDefaultSharedPreferences(about).getLong(UpdateAppDialogFragment.KEY_USER_APK_DOWNLOAD_ID, -1);
        // The requested URI is the server base from the wisdomnf.server property plus the upload
        // path of the 1.0.4 package.
        assertEquals(System.getProperty("wisdomnf.server") + "upload/files/app-1.0.4.apk",
                shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
    }

    @Test
    public void aFinishedDownloadIsInstalledAndAFailedOneFetchedAgain() throws Exception {
        SystemSettingActivity settings = settings("hejun");
        click(settings, R.id.ll_about);
        AboutActivity about = open(shadowOf(settings).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Marking the first request successful and checking again returns the same id and starts
        // an activity whose data is the request's destination, which is the downloaded file.
        long first = download(about);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(first));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(first, download(about));
        assertEquals(request.getDestination(), shadowOf(about).getNextStartedActivity().getData());

        // A failed request is replaced by a new download id, and nothing is started.
        request.setStatus(DownloadManager.STATUS_FAILED);
        assertNotEquals(first, download(about));
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /** Checks for the update, taps OK in its offer and returns the download id the app keeps. */
    private static long download(AboutActivity about) throws Exception {
        click(about, R.id.tv_check_update);
        ServerHelper.waitFor(() -> about.getSupportFragmentManager().findFragmentByTag("update") != null);
        DialogFragment offer = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("update");
        ((android.app.AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The id is read after the idle so the value stored by tapping OK is seen.
        return PreferenceManager.getDefaultSharedPreferences(about).getLong(UpdateAppDialogFragment.KEY_USER_APK_DOWNLOAD_ID, -1);
    }
}
