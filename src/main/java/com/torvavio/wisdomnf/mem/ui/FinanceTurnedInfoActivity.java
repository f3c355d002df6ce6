/*
 * Shows a finished transfer record passed in through the launching intent. onCreate reads the
 * serialized model and fills the text views with the store name, person name, amounts and times.
 * It also turns up to five voucher strings per channel (bank, Alipay, other) into attachment
 * lists, each shown in its own image grid. Sections and dividers whose list is empty are hidden,
 * and tapping a grid cell opens a preview of that channel's list at the tapped position.
 * startActivity is the entry point and packs the model under PARAM_MODEL.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.FinanceDataTurnedModel;
import com.torvavio.wisdomnf.mem.ui.adapter.FinanceInfoImageAdapter;
import com.torvavio.wisdomnf.mem.ui.adapter.ImageAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 已转款信息 页面
 */
public class FinanceTurnedInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key. The model must be Serializable because onCreate reads it back with
     * getSerializableExtra.
     */
    public static final String PARAM_MODEL = "FinanceTurnedInfoActivity:model";

    TextView storNameTv;
    TextView nameTv;
    TextView moneyTv;
    TextView turnDateTv;
    TextView timeTv;
    TextView bankMoneyTv;
    TextView alipayMoneyTv;
    TextView otherMoneyTv;
    GridView bankGridView;
    GridView alipayGridView;
    GridView otherGridView;
    View bankMoneyView;
    View alipayMoneyView;
    View otherMoneyView;
    View dashedDivider1;
    View dashedDivider2;

    FinanceInfoImageAdapter mBankAdapter;
    FinanceInfoImageAdapter mAlipayAdapter;
    FinanceInfoImageAdapter mOtherAdapter;

    /**
     * Backing lists for the three grids. They are filled once in onCreate and passed again to the
     * preview screen by onItemClick, so their order sets the preview positions.
     */
    ArrayList<Attachment> list_bank = new ArrayList<>();
    ArrayList<Attachment> list_alipay = new ArrayList<>();
    ArrayList<Attachment> list_other = new ArrayList<>();

    public static void startActivity(Context context, FinanceDataTurnedModel model) {
        Intent intent = new Intent(context, FinanceTurnedInfoActivity.class);
        intent.putExtra(PARAM_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_turned_info);
        // ButterKnife.bind finds this class's view-binding class and fills the view fields. It
        // must come after setContentView and before any field is used.
        ButterKnife.bind(this);

        setTitle(R.string.activity_finance_turned_info);

        FinanceDataTurnedModel model = (FinanceDataTurnedModel) getIntent().getSerializableExtra(PARAM_MODEL);
        // With no model, the screen keeps its layout defaults: no adapters or item listeners are
        // attached and no section is hidden.
        if (model != null) {
            mBankAdapter = new FinanceInfoImageAdapter(this, list_bank);
            bankGridView.setAdapter(mBankAdapter);
            bankGridView.setOnItemClickListener(this);

            mAlipayAdapter = new FinanceInfoImageAdapter(this, list_alipay);
            alipayGridView.setAdapter(mAlipayAdapter);
            alipayGridView.setOnItemClickListener(this);

            mOtherAdapter = new FinanceInfoImageAdapter(this, list_other);
            otherGridView.setAdapter(mOtherAdapter);
            otherGridView.setOnItemClickListener(this);

            storNameTv.setText(model.getStorName());
            nameTv.setText(model.getName());
            // The same money string resource formats the total and each of the three channel
            // amounts.
            moneyTv.setText(getString(R.string.text_money_3, model.getMoney()));
            bankMoneyTv.setText(getString(R.string.text_money_3, model.getBankMoney()));
            alipayMoneyTv.setText(getString(R.string.text_money_3, model.getAlipayMoney()));
            otherMoneyTv.setText(getString(R.string.text_money_3, model.getOtherMoney()));
            timeTv.setText(model.getCreateTimeStr());
            turnDateTv.setText(model.getTurnDateStr());

            // Empty or null voucher strings are skipped, so each list holds only the vouchers that
            // are present, in slot order. For example, if bank vouchers 1 and 3 are set and 2, 4
            // and 5 are empty, the list has two items and position 1 is voucher 3.
            if (!TextUtils.isEmpty(model.getBankVoucher1())) {
                Attachment attachment = new Attachment(model.getBankVoucher1());
                list_bank.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getBankVoucher2())) {
                Attachment attachment = new Attachment(model.getBankVoucher2());
                list_bank.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getBankVoucher3())) {
                Attachment attachment = new Attachment(model.getBankVoucher3());
                list_bank.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getBankVoucher4())) {
                Attachment attachment = new Attachment(model.getBankVoucher4());
                list_bank.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getBankVoucher5())) {
                Attachment attachment = new Attachment(model.getBankVoucher5());
                list_bank.add(attachment);
            }

            if (!TextUtils.isEmpty(model.getAlipayVoucher1())) {
                Attachment attachment = new Attachment(model.getAlipayVoucher1());
                list_alipay.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getAlipayVoucher2())) {
                Attachment attachment = new Attachment(model.getAlipayVoucher2());
                list_alipay.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getAlipayVoucher3())) {
                Attachment attachment = new Attachment(model.getAlipayVoucher3());
                list_alipay.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getAlipayVoucher4())) {
                Attachment attachment = new Attachment(model.getAlipayVoucher4());
                list_alipay.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getAlipayVoucher5())) {
                Attachment attachment = new Attachment(model.getAlipayVoucher5());
                list_alipay.add(attachment);
            }

            if (!TextUtils.isEmpty(model.getOtherVoucher1())) {
                Attachment attachment = new Attachment(model.getOtherVoucher1());
                list_other.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getOtherVoucher2())) {
                Attachment attachment = new Attachment(model.getOtherVoucher2());
                list_other.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getOtherVoucher3())) {
                Attachment attachment = new Attachment(model.getOtherVoucher3());
                list_other.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getOtherVoucher4())) {
                Attachment attachment = new Attachment(model.getOtherVoucher4());
                list_other.add(attachment);
            }
            if (!TextUtils.isEmpty(model.getOtherVoucher5())) {
                Attachment attachment = new Attachment(model.getOtherVoucher5());
                list_other.add(attachment);
            }

            // The lists are filled after the adapters were created, so each adapter is given its
            // item count and then told that the data changed.
            mBankAdapter.enableEmpty(list_bank.size());
            mBankAdapter.notifyDataSetChanged();
            mAlipayAdapter.enableEmpty(list_alipay.size());
            mAlipayAdapter.notifyDataSetChanged();
            mOtherAdapter.enableEmpty(list_other.size());
            mOtherAdapter.notifyDataSetChanged();

            // A channel's amount section is shown only when it has at least one voucher, whatever
            // its money value.
            showView(bankMoneyView, list_bank.size());
            showView(alipayMoneyView, list_alipay.size());
            showView(otherMoneyView, list_other.size());
            // The first dashed divider follows the Alipay list and the second follows the
            // other-voucher list; neither depends on the bank list.
            dashedDivider1.setVisibility(list_alipay.size() == 0 ? View.GONE : View.VISIBLE);
            dashedDivider2.setVisibility(list_other.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden section takes no layout space.
     */
    private void showView(View view, int size) {
        view.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item at the tapped position is ignored.
        Attachment item = (Attachment) parent.getItemAtPosition(position);
        if (item == null) return;

        // Only grids whose adapter is an ImageAdapter open a preview. The grid's id picks which
        // list is sent, and the tapped position indexes into that list, as in the slot-order
        // example above.
        if (parent.getAdapter() instanceof ImageAdapter) {
            switch (parent.getId()) {
                case R.id.view_bank_grid:
                    ImagePreviewActivity.startActivity(this, list_bank, position, false);
                    break;
                case R.id.view_alipay_grid:
                    ImagePreviewActivity.startActivity(this, list_alipay, position, false);
                    break;
                case R.id.view_other_grid:
                    ImagePreviewActivity.startActivity(this, list_other, position, false);
                    break;
            }
        }
    }
}
