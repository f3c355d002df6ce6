/*
 * Drives the cash-turnover screens and FinanceManager's receipt and reminder calls end to end
 * against the local test server, which is started once for the class; each test signs in again.
 * The UI tests go through the task tab to the turnover list, tap its add icon, and build the add
 * screen from the intent the list started for a result. Results are then handed back to the list
 * by hand, so it reloads. The call helper turns the callback-based manager methods into a blocking
 * Reply that holds the success flag and the info list.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.FinanceManager;
import com.torvavio.wisdomnf.mem.model.FinanceDataPayModel;
import com.torvavio.wisdomnf.mem.model.FinanceDataTurnedModel;
import com.torvavio.wisdomnf.mem.model.FinanceRemindModel;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.dialog.PickerDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import static com.torvavio.wisdomnf.mem.ui.MarketResearchTest.assertDone;
import static com.torvavio.wisdomnf.mem.ui.MarketResearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cash turnover through the screens and the receipt and reminder calls through FinanceManager,
 * against the backend replacement, after the older sign-in of 张伟 at store 100000101 (account 9101).
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    /**
     * Set by signIn before each test. Its name, user id and account id are the values the screens
     * and calls are checked against.
     */
    User user;

    @BeforeClass
    public static void startServer() throws Exception {
        // The screens and every FinanceManager call here talk to this server, so it must be up
        // before any test runs.
        ServerHelper.start();
    }

    @Before
    public void signIn() throws Exception {
        user = LegacyLogin.signIn("100000101", "张伟", "abc123");
    }

    @Test
    public void turnoverWithVouchersIsStoredAndListedWithItsTotal() throws Exception {
        // The returned list has already had its add icon tapped, so the next activity it started
        // for a result is the add screen.
        FinanceTurnedActivity list = turnoverAdding();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        FinanceTurnedAddActivity add = Robolectric.buildActivity(FinanceTurnedAddActivity.class, started).setup().get();
        // The add screen opens with the signed-in user's name filled in.
        assertEquals(user.getName(), add.nameTv.getText().toString());

        tap(add.findViewById(R.id.view_name));
        ServerHelper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickerDialog);
        // Keeps the last index whose value matches, or -1 if none does. setDefaultValue1 then
        // selects that row, and onClick(null) confirms it as the dialog's button would.
        int wang = -1;
        for (int i = 0; i < add.list_user.size(); i++) {
            wang = "王芳".equals(add.list_user.get(i).getValue()) ? i : wang;
        }
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        picker.setDefaultValue1(wang);
        picker.onClick(null);
        assertEquals("王芳", add.nameTv.getText().toString());

        // 300 + 50.5 = 350.5. The total field follows the two amount fields as they are edited,
        // formatted through text_money_3.
        add.bankMoneyTv.setText("300");
        add.alipayMoneyTv.setText("50.5");
        assertEquals(add.getString(R.string.text_money_3, 350.5), add.moneyTv.getText().toString());
        // Granted before the voucher cells are tapped, because adding a voucher takes a photo with
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // One voucher in each grid. The detail screen below expects exactly one bank and one
        // Alipay image.
        addVoucher(add, add.bankGridView);
        addVoucher(add, add.alipayGridView);
        assertEquals(View.GONE, add.bankTv.getVisibility());
        tap(add.findViewById(R.id.btn_commit));
        ServerHelper.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // 7 is the same task number that turnoverAdding passes to openTask.
        assertDone(7);

        // Robolectric does not pass results between activities built separately, so RESULT_OK is
        // delivered to the list by hand. The list reloads, and the wait below lasts until its
        // first record arrives.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        ServerHelper.waitFor(() -> !list.list.isEmpty());
        FinanceDataTurnedModel record = list.list.get(0);
        // The record reads as the picked name, the summed amount and today's date, joined by
        // spaces.
        assertEquals("王芳 350.5 " + Utils.getDate(new Date(), "yyyy-MM-dd"),
                record.getName() + " " + record.getMoney() + " " + record.getTurnDateStr());
        // The list's total line must end with the same formatted total in parentheses.
        assertTrue(list.moneyTv.getText().toString().endsWith("(" + add.getString(R.string.text_money_3, 350.5) + ")"));
        // The stored bank voucher URL is fetched from the server. A non-empty body shows the photo
        // was uploaded along with the record.
        try (InputStream voucher = new URL(record.getBankVoucher1()).openStream()) {
            assertTrue(voucher.readAllBytes().length > 0);
        }

        // Position getHeaderViewsCount() is the first data row, past any header views.
        list.getListView().performItemClick(null, list.getListView().getHeaderViewsCount(), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        FinanceTurnedInfoActivity info = Robolectric.buildActivity(FinanceTurnedInfoActivity.class, detail).setup().get();
        assertEquals(1, info.list_bank.size());
        assertEquals(1, info.list_alipay.size());
        // No other amount was entered, so that part of the detail stays hidden. The bank amount
        // 300 is formatted as the double 300.0.
        assertEquals(View.GONE, info.otherMoneyView.getVisibility());
        assertEquals(add.getString(R.string.text_money_3, 300.0), info.bankMoneyTv.getText().toString());
    }

    @Test
    public void turnoverChecksRunInOrder() throws Exception {
        FinanceTurnedAddActivity add = Robolectric.buildActivity(FinanceTurnedAddActivity.class,
                shadowOf(turnoverAdding()).getNextStartedActivityForResult().intent).setup().get();
        add.nameTv.setText("");
        commitRefused(add, R.string.empty_finance_turned_add_1);
        add.nameTv.setText(user.getName());
        add.timeTv.setText("");
        commitRefused(add, R.string.empty_finance_turned_add_5);
        add.timeTv.setText("2020-01-02");
        commitRefused(add, R.string.empty_finance_turned_add_2);
        add.bankMoneyTv.setText("100");
        // A bank amount with an Alipay amount of "0" is refused with message 6.
        add.alipayMoneyTv.setText("0");
        commitRefused(add, R.string.empty_finance_turned_add_6);
        add.alipayMoneyTv.setText("");
        add.otherMoneyTv.setText("20");
        // Refused with message 7 once an other amount of 20 is entered.
        commitRefused(add, R.string.empty_finance_turned_add_7);
        add.otherMoneyTv.setText("");
        // With only the bank amount of 100 left, the commit still fails with message 3, so that
        // check runs after the amount checks.
        commitRefused(add, R.string.empty_finance_turned_add_3);
    }

    @Test
    public void receiptsAreAddedUpdatedAndListedAndRemindersListed() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String today = Utils.getDate(new Date());
        // info() turns a missing list into an empty one, so the size comparison works even when no
        // receipts exist yet.
        List<FinanceDataPayModel> before = call(r -> FinanceManager.finance_getPayDataList(screen, user.getAccountId(), 1, today, r)).info();

        FinanceDataPayModel receipt = new FinanceDataPayModel();
        receipt.setCreatorId(user.getUserId());
        assertTrue(call(r -> FinanceManager.finance_addPayRecord(screen, receipt, r)).ok);
        List<FinanceDataPayModel> after = call(r -> FinanceManager.finance_getPayDataList(screen, user.getAccountId(), 1, today, r)).info();
        assertEquals(before.size() + 1, after.size());
        // The new receipt is expected at the end of the list, carrying the creator set above.
        FinanceDataPayModel added = after.get(after.size() - 1);
        assertEquals(user.getUserId(), added.getCreatorId());

        added.setCreatorId(3);
        // The update is keyed by the listed record, so re-reading the list must show creator 3 on
        // the same last entry.
        assertTrue(call(r -> FinanceManager.finance_updateFinDataPay(screen, added, r)).ok);
        List<FinanceDataPayModel> updated = call(r -> FinanceManager.finance_getPayDataList(screen, user.getAccountId(), 1, today, r)).info();
        assertEquals(Integer.valueOf(3), updated.get(updated.size() - 1).getCreatorId());
        FinanceDataPayModel unknown = new FinanceDataPayModel();
        unknown.setId("999");
        // An id of "999" is not on the server, so the update must fail.
        assertFalse(call(r -> FinanceManager.finance_updateFinDataPay(screen, unknown, r)).ok);
        unknown.setCreatorId(999);
        // A creator id of 999 is not known to the server, so the add must fail too.
        assertFalse(call(r -> FinanceManager.finance_addPayRecord(screen, unknown, r)).ok);

        List<FinanceRemindModel> reminders = call(r -> FinanceManager.finance_getStorItemList(screen, user.getAccountId(), today, r)).info();
        // The reminder list for today holds exactly one entry, with id "1".
        assertEquals(1, reminders.size());
        assertEquals("1", reminders.get(0).getId());
    }

    @Test
    public void aShortMonthOffersItsOwnDaysOnly() throws Exception {
        FinanceTurnedAddActivity add = Robolectric.buildActivity(FinanceTurnedAddActivity.class,
                shadowOf(turnoverAdding()).getNextStartedActivityForResult().intent).setup().get();
        // Sets the month wheel to 1. The tag keeps the date as yyyy-MM-dd, and its first eight
        // characters, year, month and dash, are kept.
        pickDate(add, R.id.np_month, 1);
        String february = add.timeTv.getTag().toString().substring(0, 8);
        pickDate(add, R.id.np_day, -1);
        // The last day the wheel offers must be that month's length, so a 28-day month must end in
        // -28 and not -31.
        assertEquals(february + YearMonth.parse(february.substring(0, 7)).lengthOfMonth(), add.timeTv.getTag().toString());
    }

    // ---- helpers

    /** Opens the date picker, turns the wheel to the value (-1: the last it offers) and sets the date. */
    private static void pickDate(FinanceTurnedAddActivity add, int wheel, int value) throws Exception {
        tap(add.findViewById(R.id.view_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker spinner = picker.findViewById(wheel);
        // -1 maps to the wheel's maximum at that moment, which the test above expects to follow
        // the chosen month.
        MainTaskFragTest.turn(spinner, value < 0 ? spinner.getMaxValue() : value);
        tap(picker.findViewById(R.id.btn_2));
    }

    /** The day's turnover task tapped in the task tab, and the add icon tapped in the list it opens. */
    private static FinanceTurnedActivity turnoverAdding() throws Exception {
        // The wait on the total text means the list has loaded from the server before the add icon
        // is tapped.
        FinanceTurnedActivity list = Robolectric.buildActivity(FinanceTurnedActivity.class, MainTaskFragTest.openTask(7, 0)).setup().get();
        ServerHelper.waitFor(() -> list.moneyTv.getText().length() > 0);
        tap(list.findViewById(R.id.base_right_image));
        return list;
    }

    /** The commit button a second later (it takes one click a second), and the toast it shows. */
    private static void commitRefused(FinanceTurnedAddActivity add, int message) throws Exception {
        // Moves the main looper's clock two seconds ahead, past the one-click-a-second guard, so
        // this tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(add.findViewById(R.id.btn_commit));
        assertEquals(add.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** The grid's add cell, then "take photo" in its action sheet and the camera's picture. */
    private static void addVoucher(FinanceTurnedAddActivity add, GridView grid) throws Exception {
        // The last cell of the grid is the add cell.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        LegacyLogin.takePhoto(add);
    }

    /**
     * Holds the success flag and the raw info of one Response.
     */
    static class Reply {
        boolean ok;
        Object info;

        <T> List<T> info() {
            // An unchecked cast. A null info becomes an empty list, so callers can always call
            // size() and get().
            return info == null ? new ArrayList<>() : (List<T>) info;
        }
    }

    /**
     * Passes a ServerHelper.Result as the callback and blocks on await() for the response. ok is
     * true only when errorCode equals the EOPERATIONSUCCESS code.
     */
    private static Reply call(Consumer<Function<Response>> request) throws Exception {
        ServerHelper.Result<Response> result = new ServerHelper.Result<>();
        request.accept(result);
        Response response = result.await();
        Reply reply = new Reply();
        reply.ok = response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode();
        reply.info = response.info;
        return reply;
    }
}
