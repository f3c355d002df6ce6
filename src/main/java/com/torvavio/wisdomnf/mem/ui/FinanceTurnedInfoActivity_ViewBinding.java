/*
 * Binds the transfer-info screen's sixteen views to FinanceTurnedInfoActivity's fields by resource
 * id, and clears them again in unbind. No listeners are attached here; the activity wires the grid
 * taps itself in onCreate.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class FinanceTurnedInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FinanceTurnedInfoActivity target;

    /**
     * Searches from the whole window's decor view as the root.
     */
    public FinanceTurnedInfoActivity_ViewBinding(FinanceTurnedInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Required lookups throw if an id is missing from the layout or the view has a different
     * class, and the quoted description names the field in the error. The layout must therefore
     * provide every id below.
     */
    public FinanceTurnedInfoActivity_ViewBinding(FinanceTurnedInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.storNameTv = Utils.findRequiredViewAsType(source, R.id.text_stor_name, "field 'storNameTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'moneyTv'", TextView.class);
        target.turnDateTv = Utils.findRequiredViewAsType(source, R.id.text_turn_date, "field 'turnDateTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
        // Here the three channel amounts are plain TextViews, so the layout may use a TextView or
        // any subclass of it.
        target.bankMoneyTv = Utils.findRequiredViewAsType(source, R.id.text_bank_money, "field 'bankMoneyTv'", TextView.class);
        target.alipayMoneyTv = Utils.findRequiredViewAsType(source, R.id.text_alipay_money, "field 'alipayMoneyTv'", TextView.class);
        target.otherMoneyTv = Utils.findRequiredViewAsType(source, R.id.text_other_money, "field 'otherMoneyTv'", TextView.class);
        target.bankGridView = Utils.findRequiredViewAsType(source, R.id.view_bank_grid, "field 'bankGridView'", GridView.class);
        target.alipayGridView = Utils.findRequiredViewAsType(source, R.id.view_alipay_grid, "field 'alipayGridView'", GridView.class);
        target.otherGridView = Utils.findRequiredViewAsType(source, R.id.view_other_grid, "field 'otherGridView'", GridView.class);
        // These five are bound as plain Views with no type check, since the activity only toggles
        // their visibility.
        target.bankMoneyView = Utils.findRequiredView(source, R.id.view_bank_money, "field 'bankMoneyView'");
        target.alipayMoneyView = Utils.findRequiredView(source, R.id.view_alipay_money, "field 'alipayMoneyView'");
        target.otherMoneyView = Utils.findRequiredView(source, R.id.view_other_money, "field 'otherMoneyView'");
        target.dashedDivider1 = Utils.findRequiredView(source, R.id.view_dashed_divider_1, "field 'dashedDivider1'");
        target.dashedDivider2 = Utils.findRequiredView(source, R.id.view_dashed_divider_2, "field 'dashedDivider2'");
    }

    @Override
    public void unbind() {
        FinanceTurnedInfoActivity target = this.target;
        // Calling unbind twice fails here because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storNameTv = null;
        target.nameTv = null;
        target.moneyTv = null;
        target.turnDateTv = null;
        target.timeTv = null;
        target.bankMoneyTv = null;
        target.alipayMoneyTv = null;
        target.otherMoneyTv = null;
        target.bankGridView = null;
        target.alipayGridView = null;
        target.otherGridView = null;
        target.bankMoneyView = null;
        target.alipayMoneyView = null;
        target.otherMoneyView = null;
        target.dashedDivider1 = null;
        target.dashedDivider2 = null;

        // The base binding is released after this class's fields.
        super.unbind();
    }
}
