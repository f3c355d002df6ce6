/*
 * Shows the order summary before payment and collects an optional member lookup. It takes a
 * serialized goods list from the launching intent, totals it, and lets the user type a value into
 * nameTv. On the keyboard Done action, that value is looked up as a member of the current user's
 * store. A successful lookup writes the member's name and card id into remarkTv and stores the
 * card id as remarkTv's tag, and any later edit of nameTv clears that tag. onOkViewClick passes
 * the list, the remark and, when tagged, the card id and seat value to PayActivity2; a RESULT_OK
 * coming back finishes this screen with the same result.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.GoodsManager;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.PayAdapter1;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.MyListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PayActivity1 extends BaseActivity {

    TextView priceTv1;
    TextView priceTv2;

    MyListView listView;

    EditText nameTv;
    EditText remarkTv;

    PayAdapter1 adapter;

    /**
     * The goods list is filled once in onCreate and handed unchanged to both the adapter and
     * PayActivity2.
     */
    ArrayList<Goods> list = new ArrayList<>();
    /**
     * Holds the message of the most recent failed member lookup.
     */
    String message = "";

    /**
     * Request code for PayActivity2; onActivityResult ignores results that arrive under any other
     * code.
     */
    public static final int REQUEST_COMPLETE = 30001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_1);

        // The "list" extra must be present, because addAll on a null collection throws
        // NullPointerException.
        list.addAll((ArrayList<Goods>) getIntent().getSerializableExtra("list"));

        setTitle(R.string.activity_pay);

        // Binding must happen before the views below are touched, since they stay null until the
        // binding assigns them.
        ButterKnife.bind(this);

        // Each line subtotal is rounded to one decimal with HALF_UP before it is added, and then
        // the sum is rounded again; for example, price 2.35 times amount 3 gives 7.05, which
        // becomes 7.1.
        BigDecimal totalBigDecimal = new BigDecimal(0);
        for (Goods goods : list) {
            // valueOf goes through the double's decimal string, so 2.35 stays 2.35 instead of
            // carrying binary floating-point noise.
            BigDecimal priceBigDecimal = BigDecimal.valueOf(goods.getPrice().doubleValue());
            totalBigDecimal = totalBigDecimal.add(priceBigDecimal.multiply(new BigDecimal(goods.getAmount())).setScale(1, RoundingMode.HALF_UP));
        }
        totalBigDecimal = totalBigDecimal.setScale(1, RoundingMode.HALF_UP);


        // Both labels show the double form of the total, so a whole value prints with one decimal,
        // for example 12.0.
        priceTv1.setText(totalBigDecimal.doubleValue() + "");
        priceTv2.setText(totalBigDecimal.doubleValue() + "");

        remarkTv.setText("");

        // The member lookup runs only on the Done action with non-empty input; every path returns
        // false, so the keyboard's default Done handling still happens.
        nameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(v.getText())) {
                        return false;
                    }
                    // The store number and the typed text form the query; the lambda handles the
                    // response once the manager delivers it.
                    GoodsManager.queryMemberInfo(PayActivity1.this, String.valueOf(AccountInfo.getInstance().getCurrentUser().getStoreNo()), v.getText().toString(), (response) -> {
                        if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                            if (response.info != null) {
                                User user = ((List<User>) response.info).get(0);

                                remarkTv.setText(user.getName() + "\n" + user.getCardId());
                                // The tag, not the visible text, is what onOkViewClick treats as a
                                // confirmed member card id.
                                remarkTv.setTag(user.getCardId());
                            }
                        } else {
                            message = response.getMessage();
                            ToastHelper.show(PayActivity1.this, response.getMessage());
                        }
                    });
                    return false;
                }
                return false;
            }
        });

        // Any edit of nameTv drops the tag, so the new input must be looked up again before a card
        // id is sent.
        nameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                remarkTv.setTag(null);
            }
        });

        adapter = new PayAdapter1(this, list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Three cases apply: if both fields are empty, the tap is rejected; if nameTv is filled but
     * there is no tag and the remark is empty, the lookup has not succeeded and the tap is
     * rejected; otherwise PayActivity2 starts. A typed remark without a tag proceeds without a
     * card id or seat.
     */
    void onOkViewClick() {


        if (TextUtils.isEmpty(remarkTv.getText())
                && TextUtils.isEmpty(nameTv.getText())) {
            ToastHelper.show(PayActivity1.this, R.string.msg_pay_1_1);

            return;
        }

        if (TextUtils.isEmpty(remarkTv.getText())
                && !TextUtils.isEmpty(nameTv.getText())
                && remarkTv.getTag() == null) {
            ToastHelper.show(PayActivity1.this, R.string.msg_pay_1_2);
            return;
        }

        Intent intent = new Intent(this, PayActivity2.class);
        intent.putExtra("list", list);
        if (remarkTv.getTag() != null) {
            intent.putExtra("cardId", remarkTv.getTag().toString());
            intent.putExtra("seatNo", nameTv.getText().toString());
        }
        intent.putExtra("remark", remarkTv.getText().toString());
        PayActivity1.this.startActivityForResult(intent, REQUEST_COMPLETE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_COMPLETE != requestCode)
            return;

        // PayActivity2 reports RESULT_OK after a paid order or when its countdown expires, and
        // either way this screen closes and passes RESULT_OK up; other results leave it open.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
