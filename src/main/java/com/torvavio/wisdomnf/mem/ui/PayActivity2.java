/*
 * Runs the payment step. It recomputes the total from the goods list passed by PayActivity1, shows
 * a menu of payment methods and a 15-minute countdown, and submits the order through
 * GoodsManager.saveOrder with the chosen row's pay type. Pay type 4 first opens a barcode scan and
 * submits the scanned text, while other types submit directly. A failure whose extra carries an
 * order id and one specific code opens a PayVerifyDialog that continues that order id. Success or
 * timeout sets RESULT_OK and finishes, which PayActivity1 passes on.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.GoodsManager;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.PayAdapter2;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.MyListView;
import com.torvavio.wisdomnf.mem.widget.dialog.PayVerifyDialog;
import com.torvavio.wisdomnf.mem.widget.dialog.QRCodeDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PayActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {
    TextView priceTv1;
    TextView timeTv;
    TextView priceTv2;

    MyListView listView;

    PayAdapter2 adapter;
    /**
     * Menu rows are kept in display order; currentItem indexes this list, and its payType is the
     * value that gets submitted.
     */
    List<PayAdapter2.MenuItem> itemList = new ArrayList<>();

    List<Goods> list = new ArrayList<>();

    /**
     * Remaining countdown in milliseconds; it is read on the timer thread and decremented on the
     * main thread.
     */
    long time;
    /**
     * Index of the selected row, set only through chooseItem.
     */
    int currentItem = 0;

    /**
     * cardId and seatNo are null when PayActivity1 had no member tag, while remark is always
     * supplied by it.
     */
    String cardId;
    String seatNo;
    String remark;

    Timer timer;
    TimerTask timerTask;

    QRCodeDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_2);
        ButterKnife.bind(this);


        setTitle(R.string.activity_pay);

        // 15 minutes is 15 * 60 * 1000 = 900000 ms, which is shown first as 15:00.
        time = 15 * 60 * 1000;

        list = (ArrayList<Goods>) getIntent().getSerializableExtra("list");
        cardId = getIntent().getStringExtra("cardId");
        remark = getIntent().getStringExtra("remark");
        seatNo = getIntent().getStringExtra("seatNo");


        // Here the subtotals are summed at full precision, and only the sum is rounded to one
        // decimal with HALF_UP; for example, 0.25 plus 0.25 gives 0.50, which rounds to 0.5.
        BigDecimal totalBigDecimal = new BigDecimal(0);
        for (Goods goods : list) {
            BigDecimal priceBigDecimal = BigDecimal.valueOf(goods.getPrice().doubleValue());
            totalBigDecimal = totalBigDecimal.add(priceBigDecimal.multiply(new BigDecimal(goods.getAmount())));
        }
        totalBigDecimal = totalBigDecimal.setScale(1, RoundingMode.HALF_UP);

        // %.2f pads the one-decimal total to two places, so 7.1 becomes 7.10, and String.format
        // uses the default locale's decimal separator.
        priceTv1.setText(
                getString(R.string.text_money_2
                        , String.format("%.2f", totalBigDecimal.doubleValue())
                )
        );

        priceTv2.setText(String.format("%.2f", totalBigDecimal.doubleValue()));

        // The rows carry pay types 3, 0, 4 and -1, and the last row is built with false where the
        // others pass true; chooseItem and onItemClick select only rows whose enable flag is set.
        itemList.add(new PayAdapter2.MenuItem(R.mipmap.ic_pay_2_2_2, R.string.msg_pay_2_2, false, true, 3));
        itemList.add(new PayAdapter2.MenuItem(R.mipmap.ic_pay_2_2_1, R.string.msg_pay_2_1, false, true, 0));
        itemList.add(new PayAdapter2.MenuItem(R.mipmap.ic_pay_2_2_3, R.string.msg_pay_2_3, false, true, 4));
        itemList.add(new PayAdapter2.MenuItem(R.mipmap.ic_pay_2_2_4, R.string.msg_pay_2_4, false, false, -1));

        adapter = new PayAdapter2(this, itemList);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(true);
        listView.setOnItemClickListener(this);

        // Runs on the Timer's own thread every second. The first branch ends the screen when
        // onDestroy has nulled the timer or the count has dropped below zero. UI work and finish
        // are posted to the main looper because views and the activity lifecycle belong to the
        // main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {

                if (timer == null || time < 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                    ToastHelper.show(PayActivity2.this, R.string.msg_pay_2_7);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PayActivity2.this.setResult(RESULT_OK);
                            PayActivity2.this.finish();
                        }
                    });
                    return;
                }

                // Display comes before the decrement, so 900000 shows 15:00 and the 0 ms tick
                // shows 00:00; the next tick sees -1000 and takes the timeout branch.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        timeTv.setText(getString(R.string.msg_pay_2_5, getCountDown(time)));
                        time -= 1 * 1000;
                    }
                });
            }
        };

        timer = new Timer();
        // A delay of 0 makes the first tick fire immediately, and later ticks follow every 1000
        // ms.
        timer.schedule(timerTask, 0, 1000);

        // Starts with the first row, pay type 3, selected.
        chooseItem(currentItem);
    }

    /**
     * Clears every row's chosen flag except the one at the index, which is marked only if it is
     * enabled; the index is stored even when the row is disabled.
     */
    private void chooseItem(int currentItem) {
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).isChosen = currentItem == i && itemList.get(i).enable;
        }
        this.currentItem = currentItem;
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats milliseconds as minutes:seconds and drops the leftover milliseconds; for example,
     * 65999 ms gives 65 s, m = 1 and s = 5, so the result is "01:05". Minutes are not capped at
     * 59.
     */
    public String getCountDown(long millis) {
        long seconds = millis / 1000;
        long m, s;

        m = seconds / 60;
        s = seconds - 60 * m;

        return String.format("%02d:%02d", m, s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the timer keeps the task from posting updates and finish to a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scanner's, and those
        // go to the base class. A non-null result with null contents means the scan was cancelled,
        // and nothing is submitted.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // The scanned text is sent with the pay type of the currently selected row.
                saveOrder(itemList.get(currentItem).payType, result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayAdapter2.MenuItem menuItem = (PayAdapter2.MenuItem) parent.getItemAtPosition(position);
        if (menuItem.enable)
            chooseItem(position);
    }

    /**
     * Pay type 4 needs a scanned code first, with orientation unlocked and CustomScanActivity as
     * the camera screen; the submission then happens in onActivityResult.
     */
    void onOkViewClick() {

        PayAdapter2.MenuItem menuItem = itemList.get(currentItem);

        //扫码支付
        if (menuItem.payType == 4) {
            IntentIntegrator integrator = new IntentIntegrator(this)
                    .setOrientationLocked(false)
                    .setCaptureActivity(CustomScanActivity.class);
            integrator.initiateScan();
        } else
            saveOrder(menuItem.payType, null);
    }

    /**
     * code is the scanned content for pay type 4 and null otherwise.
     */
    void saveOrder(int payType, String code) {

        // Store and user identity come from the logged-in account, while the member card id, seat
        // and remark come from PayActivity1.
        User user = AccountInfo.getInstance().getCurrentUser();

        GoodsManager.saveOrder(this
                , user.getUserId()
                , user.getStoreId()
                , user.getStoreNo()
                , cardId
                , user.getName()
                , payType
                , list
                , remark
                , seatNo
                , code, (Response response) -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        setResult(RESULT_OK);
                        ToastHelper.show(this, R.string.msg_pay_2_6);

                        // finish is posted rather than called, so it runs after this callback and
                        // the toast call return.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                PayActivity2.this.finish();
                            }
                        });
                    } else
                        //请求支付密码异常
                        if (response.extra != null) {

                            // A failure with an extra is inspected for an order id and one
                            // specific code; only that combination asks for verification, and any
                            // other failure just shows the server message.
                            JSONObject jsonObject = (JSONObject) response.extra;
                            if (jsonObject.containsKey("orderId")
                                    && "40067".equals(jsonObject.getString("code"))) {
                                //返回的订单号
                                Integer orderId = jsonObject.getIntValue("orderId");

                                // The dialog's click handler resubmits the existing order id with
                                // the text the user typed, instead of creating a new order.
                                PayVerifyDialog dialog = new PayVerifyDialog(this);
                                dialog.setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GoodsManager.continuePay(PayActivity2.this,
                                                orderId, dialog.getText().toString(), (Response response) -> {
                                                    ToastHelper.show(response.getMessage());
                                                    // The dialog stays open only when the retry fails
                                                    // and its extra carries one specific code. Any other
                                                    // outcome hides the keyboard, reports RESULT_OK, and
                                                    // closes both the dialog and the activity.
                                                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() || response.extra == null || !"40066".equals(((JSONObject) response.extra).getString("code"))) {
                                                        Utils.showSoftKeyboard(PayActivity2.this, dialog.getEditText(), false);
                                                        PayActivity2.this.setResult(RESULT_OK);
                                                        dialog.dismiss();
                                                        PayActivity2.this.finish();
                                                    }
                                                }, getRemark() + "21312969411");
                                    }
                                });

                            } else
                                ToastHelper.show(this, response.getMessage());
                        } else
                            ToastHelper.show(this, response.getMessage());

                }, getRemark());


    }
}
