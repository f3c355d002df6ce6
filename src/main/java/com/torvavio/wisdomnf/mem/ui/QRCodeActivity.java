/*
 * Shows a recharge QR code at full screen brightness with the screen kept on, and closes when a
 * recharge success message arrives. launchActivity packs the card id, net id, amount and fee into
 * the intent, and initViews reads them back. initViews renders the amount and fee labels and
 * encodes a content string, built from a format resource, into a 450 by 450 bitmap with the
 * launcher icon passed as the logo. onNewMessage checks incoming chat messages for the success
 * sender.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.QRCodeUtil;
import com.torvavio.wisdomnf.mem.util.SpannableStringUtils;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.List;

public class QRCodeActivity extends BaseActivity {

    /**
     * Extra keys shared by launchActivity and initViews.
     */
    public static final String KEY_CARD_ID = "cardId";
    public static final String KEY_NET_ID = "netId";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_FEE = "fee";

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_fee)
    TextView tvFee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A screenBrightness of 1 is the platform's maximum, and it applies to this window only.
        setWindowBrightness(1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setTitle(R.string.activity_recharge);
        setToolbarColor(R.color.white);
        setBackIconRes(R.mipmap.ic_return);
        setToolbarBackground(R.color.colorBackgroundSkyBlue);

        Intent intent = getIntent();
        String cardId = intent.getStringExtra(KEY_CARD_ID);
        // Missing extras fall back to -1, which then appears in the labels and the code content.
        int netId = intent.getIntExtra(KEY_NET_ID, -1);
        int amount = intent.getIntExtra(KEY_AMOUNT, -1);
        int fee = intent.getIntExtra(KEY_FEE, -1);

        // The currency sign and the amount get separate text sizes, 25 and 32.
        tvAmount.setText(SpannableStringUtils.getBuilder("￥")
                .setTextSize(25).setFlag(Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .append(String.valueOf(amount))
                .setTextSize(32).setFlag(Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .create());
        // Formats amount and fee into a fixed label in that order; for example, amount 100 and fee
        // 20 insert 100 and then 20.
        tvFee.setText(String.format("(充%d送%d元)", amount, fee));

        // The current time makes each code's content differ, and the amount is multiplied by 100
        // and passed twice, so 50 becomes 5000.
        String content = getString(R.string.url_qr_code, cardId, String.valueOf(System.currentTimeMillis()), netId, amount * 100, amount * 100, 6);
        Bitmap logo = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.mipmap.ic_launcher);
        Bitmap codeBitmap = QRCodeUtil.encodeAsBitmap(content, 450, 450, logo);
        iv.setImageBitmap(codeBitmap);

        // Registration goes through the base class; onNewMessage below is the override that
        // handles delivered messages.
        registerEMMessage();
    }

    @Override
    protected void onNewMessage(List<EMMessage> messages) {
        super.onNewMessage(messages);
        boolean rechargeSuccess = false;
        // One message in the batch from the fixed success sender is enough, and the whole batch
        // then goes to the notifier; when no message matches, nothing beyond the base handling
        // happens.
        for (EMMessage message : messages) {
            if (TextUtils.equals(message.getFrom(), "recharge_success_notify")) {
                rechargeSuccess = true;
            }
        }
        if (rechargeSuccess) {
            ToastHelper.show(this, R.string.msg_pay_2_6);
            finish();
            EaseUI.getInstance().getNotifier()
                    .notify(messages);
        }
    }

    private void setWindowBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * Starts the screen without waiting for a result, and amount and fee are passed as whole
     * numbers.
     */
    public static void launchActivity(Activity activity, String cardId, int netId, int amount, int fee) {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra(KEY_CARD_ID, cardId);
        intent.putExtra(KEY_NET_ID, netId);
        intent.putExtra(KEY_AMOUNT, amount);
        intent.putExtra(KEY_FEE, fee);
        activity.startActivity(intent);
    }
}
