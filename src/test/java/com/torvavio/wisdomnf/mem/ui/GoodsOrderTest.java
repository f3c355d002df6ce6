/*
 * Tests the order tab end to end against the test server. It covers goods listed per category tab,
 * adding with attribute choice and stock limits, the cart dialog, price rounding, and checkout.
 * Checkout runs through PayActivity1 (a seat or a remark) and PayActivity2 (payment method, member
 * password, scanned code and countdown). openOrder stores the hosting activity in host, which
 * checkout and the hand-back of results need, so it runs first in each flow. click idles the main
 * looper after each tap so posted work is done before the next check, and waitFor polls for
 * changes that come from the server.
 */
package com.torvavio.wisdomnf.mem.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.widget.FlowLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods orders: MainOrderFrag, the order tab after the older sign-in, its tabs of goods, the
 * cart, checkout in PayActivity1 and PayActivity2 against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderTest {

    /**
     * The activity that hosts the order tab. It is set by openOrder, or directly in the third-tab
     * test, and is read to find the checkout it starts and to receive that checkout's result.
     */
    private Activity host;

    @BeforeClass
    public static void server() throws Exception {
        ServerHelper.start();
    }

    @Before
    public void signIn() throws Exception {
        LegacyLogin.signIn("100000101", "王芳", "abc123");
    }

    @Test
    public void goodsAreListedByTabAndTheEmptyCartIsInert() throws Exception {
        // openOrder returns only once the first tab has its goods.
        MainOrderFrag order = openOrder();
        GoodsFrag drinks = tab(order, 0);
        assertEquals(List.of("美式咖啡", "拿铁", "珍珠奶茶"), names(drinks.list));
        // Child 0 of the tab's list view is the category list on the left. Child 1 is the goods
        // list on the right, which tapAdd uses.
        ListView categories = (ListView) drinks.listView.getChildAt(0);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("奶茶", categories.getAdapter().getItem(1));

        GoodsFrag food = food(order);
        assertEquals(List.of("红烧牛肉面", "蛋炒饭", "辣条"), names(food.list));

        // With an empty cart, neither the pay button nor the cart icon starts anything, and the
        // badge stays hidden.
        click(order.okBtn);
        click(order.shopIv);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(order.badgeView.isShown());
    }

    @Test
    public void aDrinkTakesItsAttributesAndASnackStopsAtItsStock() throws Exception {
        MainOrderFrag order = openOrder();
        GoodsFrag drinks = tab(order, 0);
        tapAdd(drinks, "拿铁");
        Dialog choose = dialogWith(R.id.image_close);
        ListView rows = choose.findViewById(R.id.listview);
        // The attribute dialog fills its two rows from the server, so the wait lasts until both
        // are built.
        ServerHelper.waitFor(() -> rows.getChildCount() == 2);
        FlowLayout temperature = rows.getChildAt(0).findViewById(R.id.listview);
        // Picks the second option of the first attribute row.
        click(temperature.getChildAt(1));
        click(choose.findViewById(R.id.image_1));
        assertEquals(1, order.list_chosen.size());
        Goods latte = order.list_chosen.get(0);
        // The choice is kept as attribute ids and their value names, each joined by commas.
        assertEquals("2,3", latte.getAttribute());
        assertEquals("冰,标准糖", latte.getAttributeValue());
        tapAdd(drinks, "拿铁");
        // The second tap raises the existing line to 2 without another dialog, so there is still
        // one line in the cart.
        assertEquals(2, order.list_chosen.get(0).getAmount());
        assertEquals("2", order.badgeView.getText().toString());
        // Two lattes total ¥30.0, which puts each at 15.0.
        assertEquals("¥30.0", order.priceTv.getText().toString());

        GoodsFrag food = food(order);
        Goods snack = food.list.get(names(food.list).indexOf("辣条"));
        int stock = snack.getStoreAmount();
        for (int i = 0; i < stock; i++) {
            tapAdd(food, "辣条");
        }
        // Cleared so the toast read below comes from the extra tap alone.
        ShadowToast.reset();
        tapAdd(food, "辣条");
        idle();
        assertEquals(host.getString(R.string.msg_frag_goods), ShadowToast.getTextOfLatestToast());
        // The extra tap is refused: the amount stays at the stock, and the badge counts 2 lattes
        // plus the snacks.
        assertEquals(stock, snack.getAmount());
        assertEquals(String.valueOf(2 + stock), order.badgeView.getText().toString());

        click(order.shopIv);
        Dialog cart = dialogWith(R.id.view_clear);
        ListView lines = cart.findViewById(R.id.listview);
        click(lines.getAdapter().getView(0, null, lines).findViewById(R.id.image_reduce));
        cart.dismiss();
        idle();
        assertEquals(1, order.list_chosen.get(0).getAmount());
        assertEquals(String.valueOf(1 + stock), order.badgeView.getText().toString());
    }

    @Test
    public void goodsReachTheTabTheyWereAskedForAndAHalfTenthRoundsUp() throws Exception {
        // store 102 sells one thing, in the third tab, at 1.45
        LegacyLogin.signIn("100000102", "赵磊", "abc123");
        MainOrderFrag order = LegacyLogin.tab(R.id.navigation_order);
        host = order.getActivity();
        // The third tab is selected and then the first, so both tabs request their goods.
        order.tabLayout.getTabAt(2).select();
        order.tabLayout.getTabAt(0).select();
        GoodsFrag third = tab(order, 2);
        // The wait lasts until either list fills. The first tab must stay empty, which shows the
        // goods reached the tab that asked for them.
        ServerHelper.waitFor(() -> !third.list.isEmpty() || !tab(order, 0).list.isEmpty());
        assertTrue(tab(order, 0).list.isEmpty());
        tapAdd(third, "理线扎带");
        // 1.45 is shown as ¥1.5, so a half tenth rounds up.
        assertEquals("¥1.5", order.priceTv.getText().toString());
    }

    @Test
    public void anOrderPaidInCashIsStoredAndTheCartCleared() throws Exception {
        MainOrderFrag order = openOrder();
        GoodsFrag food = food(order);
        // The first food item is the noodles, and their stock is read before the order.
        int stock = food.list.get(0).getStoreAmount();
        tapAdd(food, "红烧牛肉面");
        tapAdd(food, "红烧牛肉面");

        PayActivity1 pay1 = checkout(order);
        // Two noodles come to 13.0 at checkout.
        assertEquals("13.0", pay1.priceTv1.getText().toString());
        PayActivity2 pay2 = pay(pay1, "外带");
        // Position 1 of the payment list is the cash payment this test names.
        pay2.listView.performItemClick(null, 1, 1);
        ShadowToast.reset();
        click(pay2.findViewById(R.id.view_ok));
        ServerHelper.waitFor(pay2::isFinishing);
        assertEquals(host.getString(R.string.msg_pay_2_6), ShadowToast.getTextOfLatestToast());

        // Results are handed back by hand from PayActivity2 to PayActivity1 and then to host.
        // PayActivity1 finishes on that result, and the order tab clears its cart.
        shadowOf(pay1).receiveResult(pay2.getIntent(), shadowOf(pay2).getResultCode(), null);
        assertTrue(pay1.isFinishing());
        shadowOf(host).receiveResult(pay1.getIntent(), shadowOf(pay1).getResultCode(), null);
        assertTrue(order.list_chosen.isEmpty());
        assertFalse(order.badgeView.isShown());
        assertEquals("¥0.0", order.priceTv.getText().toString());

        order.refreshData();
        // Once refreshed, the stored stock must have dropped by the two noodles sold.
        ServerHelper.waitFor(() -> food.list.get(0).getStoreAmount() == stock - 2);
    }

    @Test
    public void aPriceJustBelowItsHalfInBinaryRoundsUpInTheCartAndAtCheckout() throws Exception {
        MainOrderFrag order = openOrder();
        GoodsFrag food = food(order);
        // 0.15 as a double lies just below 0.15. Only the local copy is changed, so the server's
        // price is untouched.
        food.list.get(names(food.list).indexOf("蛋炒饭")).setPrice(0.15);
        tapAdd(food, "蛋炒饭");
        click(order.shopIv);
        ListView lines = dialogWith(R.id.view_clear).findViewById(R.id.listview);
        // The cart line, the checkout total and its line all show 0.2, so the rounding goes up at
        // each stage.
        assertEquals("¥0.2", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.text_3)).getText().toString());
        PayActivity1 pay1 = checkout(order);
        assertEquals("0.2", pay1.priceTv1.getText().toString());
        TextView line = pay1.adapter.getView(0, null, pay1.listView).findViewById(R.id.text_4);
        assertEquals(pay1.getString(R.string.text_money_1, "0.2"), line.getText().toString());
        // The payment screen shows the same amount with two decimals.
        assertEquals("0.20", pay(pay1, "外带").priceTv2.getText().toString());
    }

    @Test
    public void aMemberPaymentAsksForThePayPasswordUntilItIsRight() throws Exception {
        PayActivity1 pay1 = checkout();
        pay1.nameTv.setText("A12");
        // IME_ACTION_DONE on the seat field triggers the member lookup. The remark then shows the
        // member's name and card number on two lines.
        pay1.nameTv.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ServerHelper.waitFor(() -> pay1.remarkTv.getText().length() > 0);
        assertEquals("刘洋\n62001001", pay1.remarkTv.getText().toString());
        click(pay1.findViewById(R.id.view_ok));
        PayActivity2 pay2 = LegacyLogin.next(pay1);
        // The card number found for the seat is passed on as cardId.
        assertEquals("62001001", pay2.getIntent().getStringExtra("cardId"));
        click(pay2.findViewById(R.id.view_ok));
        Dialog verify = dialogWith(R.id.btn_cancel);
        EditText password = verify.findViewById(R.id.text_1);
        password.setText("111");
        ShadowToast.reset();
        click(verify.findViewById(R.id.btn_ok));
        ServerHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password brings the server's message. The dialog stays open, and the payment
        // screen stays up.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(verify.isShowing());
        assertFalse(pay2.isFinishing());

        password.setText("246810");
        click(verify.findViewById(R.id.btn_ok));
        ServerHelper.waitFor(pay2::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay2).getResultCode());
        // The right password finishes payment with RESULT_OK and dismisses the dialog.
        assertFalse(verify.isShowing());
    }

    @Test
    public void aScannedCodePaysTheOrder() throws Exception {
        PayActivity2 pay2 = pay(checkout(), "外带");
        // Position 2 of the payment list is the scanned-code payment.
        pay2.listView.performItemClick(null, 2, 2);
        click(pay2.findViewById(R.id.view_ok));
        ShadowActivity.IntentForResult scan = shadowOf(pay2).getNextStartedActivityForResult();
        assertEquals(CustomScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan screen is started for a result with zxing's request code, so its result comes
        // back through that code.
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // the capture screen builds; its camera is a device that is not here, so the code comes as zxing's result
        assertNotNull(Robolectric.buildActivity(CustomScanActivity.class, scan.intent).create().get().mDBV);

        // The code is delivered as zxing's result extra, as the capture screen would return it.
        shadowOf(pay2).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "134567890123456789"));
        ServerHelper.waitFor(pay2::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay2).getResultCode());
    }

    @Test
    public void checkoutNeedsASeatWithAMemberOrARemark() throws Exception {
        PayActivity1 pay1 = checkout();
        click(pay1.findViewById(R.id.view_ok));
        // With neither a seat nor a remark, the check is refused with msg_pay_1_1.
        assertEquals(pay1.getString(R.string.msg_pay_1_1), ShadowToast.getTextOfLatestToast());

        pay1.nameTv.setText("A07");
        pay1.nameTv.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The server reports no signed-in member at seat A07. The next check must still refuse
        // with msg_pay_1_2 and start nothing.
        ServerHelper.waitFor(() -> "该座位没有上机的会员".equals(ShadowToast.getTextOfLatestToast()));
        click(pay1.findViewById(R.id.view_ok));
        assertEquals(pay1.getString(R.string.msg_pay_1_2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay1).getNextStartedActivity());

        pay1.remarkTv.setText("7号桌");
        click(pay1.findViewById(R.id.view_ok));
        Intent toPay2 = shadowOf(pay1).getNextStartedActivity();
        // A remark alone lets checkout go on. The remark is passed along, and no cardId is.
        assertEquals("7号桌", toPay2.getStringExtra("remark"));
        assertNull(toPay2.getStringExtra("cardId"));
    }

    @Test
    public void refusedPaymentsKeepTheCheckoutOpen() throws Exception {
        // more snacks than the stock: the cart's "+" does not check it
        MainOrderFrag order = openOrder();
        GoodsFrag food = food(order);
        tapAdd(food, "辣条");
        click(order.shopIv);
        Dialog cart = dialogWith(R.id.view_clear);
        ListView lines = cart.findViewById(R.id.listview);
        View line = lines.getAdapter().getView(0, null, lines);
        for (int i = food.list.get(names(food.list).indexOf("辣条")).getStoreAmount(); i > 0; i--) {
            // One snack from tapAdd plus as many "+" taps as the stock leaves the line one past
            // the stock.
            click(line.findViewById(R.id.image_add));
        }
        cart.dismiss();
        PayActivity2 pay2 = pay(checkout(order), "外带");
        pay2.listView.performItemClick(null, 3, 3);
        // Member payment without a seated member is not selected. The choice stays at 0, and
        // confirming asks for a seat.
        assertEquals(0, pay2.currentItem);
        click(pay2.findViewById(R.id.view_ok));
        ServerHelper.waitFor(() -> "会员支付请先输入座位号查询会员".equals(ShadowToast.getTextOfLatestToast()));

        pay2.listView.performItemClick(null, 2, 2);
        click(pay2.findViewById(R.id.view_ok));
        Intent scan = shadowOf(pay2).getNextStartedActivityForResult().intent;
        // "12" is refused by the server as an invalid payment code.
        shadowOf(pay2).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "12"));
        ServerHelper.waitFor(() -> "付款码无效".equals(ShadowToast.getTextOfLatestToast()));
        pay2.listView.performItemClick(null, 1, 1);
        click(pay2.findViewById(R.id.view_ok));
        // Cash payment goes through to the server, which refuses the snack for low stock. The
        // payment screen stays open after all three refusals.
        ServerHelper.waitFor(() -> "辣条 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay2.isFinishing());
    }

    @Test
    public void theCheckoutClosesWhenItsCountdownRunsOut() throws Exception {
        PayActivity2 pay2 = pay(checkout(), "外带");
        // The wait lasts until the countdown shows 14 or 15 minutes, then the remaining time is
        // set to 0.
        ServerHelper.waitFor(() -> pay2.timeTv.getText().toString().matches(".*1[45]:\\d\\d.*"));
        pay2.time = 0;
        ServerHelper.waitFor(pay2::isFinishing);
        assertEquals(pay2.getString(R.string.msg_pay_2_7), ShadowToast.getTextOfLatestToast());
        // Running out closes the screen with msg_pay_2_7, yet still returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pay2).getResultCode());
    }

    @Test
    public void aShorterListAfterAScrollIsScrolledAgain() throws Exception {
        MainOrderFrag order = openOrder();
        GoodsFrag drinks = tab(order, 0);
        ListView right = (ListView) drinks.listView.getChildAt(1);
        drag(right, 2);
        // Putting row 2 at the top of the goods list selects category 1 on the left.
        assertEquals(1, drinks.listView.currentLeftItem);
        // Moving goods 2 and 3 to another store makes the next refresh leave a single drink.
        setGoods(2, "storeId", 999);
        setGoods(3, "storeId", 999);
        try {
            order.refreshData();
            ServerHelper.waitFor(() -> drinks.list.size() == 1 && right.getAdapter().getCount() == 1);
        } finally {
            // Restored in finally so the tests that follow see the full list even if the wait
            // fails.
            setGoods(2, "storeId", 101);
            setGoods(3, "storeId", 101);
        }
        // A scroll reported against the shortened list must still go through.
        drag(right, 0);
    }

    // ---- helpers

    /** The right list dragged by the user until the row is the top one, as the list reports it to its listener. */
    private static void drag(ListView right, int top) throws Exception {
        // AbsListView keeps its scroll listener in a private field, so it is read by reflection
        // and called directly.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(right);
        listener.onScrollStateChanged(right, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Reports top as the first visible row, one visible row, and the adapter's full count as
        // the total. The touch and idle states around it match a user's drag.
        listener.onScroll(right, top, 1, right.getAdapter().getCount());
        listener.onScrollStateChanged(right, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Changes a goods record of the backend replacement in place (reached through the class loader that runs it). */
    private static void setGoods(int goodsId, String key, Object value) throws Exception {
        Object data = ServerHelper.data();
        // Reflection by name is needed because the record's classes belong to another class
        // loader. The record is looked up by goodsId in the goods table, and its key is then
        // overwritten.
        Object goods = data.getClass().getMethod("find", String.class, String.class, Object.class).invoke(data, "goods", "goodsId", goodsId);
        goods.getClass().getMethod("put", String.class, Object.class).invoke(goods, key, value);
    }

    private MainOrderFrag openOrder() throws Exception {
        MainOrderFrag order = LegacyLogin.tab(R.id.navigation_order);
        host = order.getActivity();
        // Records host, then waits until the first tab has loaded its goods.
        ServerHelper.waitFor(() -> !tab(order, 0).list.isEmpty());
        return order;
    }

    private static GoodsFrag food(MainOrderFrag order) throws Exception {
        // The food tab is selected first, so the tab fetches its goods before the wait.
        order.tabLayout.getTabAt(1).select();
        GoodsFrag food = tab(order, 1);
        ServerHelper.waitFor(() -> !food.list.isEmpty());
        return food;
    }

    /** The checkout the order tab's pay button opens. */
    private PayActivity1 checkout(MainOrderFrag order) throws Exception {
        click(order.okBtn);
        // PayActivity1 is started by host, so it is looked up there.
        return LegacyLogin.next(host);
    }

    /** The checkout of a fried rice put in the cart in the order tab. */
    private PayActivity1 checkout() throws Exception {
        MainOrderFrag order = openOrder();
        tapAdd(food(order), "蛋炒饭");
        return checkout(order);
    }

    /** The choice of payment PayActivity1 opens with the remark. */
    private static PayActivity2 pay(PayActivity1 pay1, String remark) throws Exception {
        pay1.remarkTv.setText(remark);
        click(pay1.findViewById(R.id.view_ok));
        return LegacyLogin.next(pay1);
    }

    private static GoodsFrag tab(MainOrderFrag order, int index) {
        // fragments are indexed by tab position.
        return (GoodsFrag) order.fragments.get(index);
    }

    private static List<String> names(List<Goods> goods) {
        // Keeps the list order, so an index found by name is also the adapter position.
        List<String> names = new ArrayList<>();
        for (Goods g : goods) {
            names.add(g.getName());
        }
        return names;
    }

    private static void tapAdd(GoodsFrag tab, String name) {
        ListView right = (ListView) tab.listView.getChildAt(1);
        // The name must be in the tab's list, or indexOf gives -1. A fresh row view is built for
        // that position and its plus button clicked.
        click(right.getAdapter().getView(names(tab.list).indexOf(name), null, right).findViewById(R.id.image_add));
    }

    private static Dialog dialogWith(int id) throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable. The last showing
        // dialog that holds the view wins.
        Dialog[] found = new Dialog[1];
        ServerHelper.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void click(View view) {
        // Idling after the click runs the work the click posted to the main thread.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs only the tasks due now. The looper's clock is not moved.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
