/*
 * Binds the views of the add-transfer screen to the activity: each constructor looks up views by
 * resource id under a root view and stores them in the activity's package-visible fields. It also
 * attaches click listeners that forward to timeClick, nameViewClick and commitBtnClick. unbind may
 * run only once after construction; it nulls the activity's fields, detaches the three listeners
 * and then releases the base binding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class FinanceTurnedAddActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind so the activity's fields can be cleared. It is null afterwards, which is
     * how a second unbind call is detected.
     */
    private FinanceTurnedAddActivity target;

    /**
     * Views that carry listeners are kept here so unbind can remove the listeners, even though the
     * activity has no field for the name view or the commit button.
     */
    private View viewTime;
    private View viewName;
    private View btnCommit;

    /**
     * Uses the window's decor view as the root, so every id below is searched across the whole
     * activity window.
     */
    public FinanceTurnedAddActivity_ViewBinding(FinanceTurnedAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FinanceTurnedAddActivity_ViewBinding(final FinanceTurnedAddActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the given class,
        // and the quoted description names the field in the error. The three money inputs must
        // therefore be EditText widgets.
        target.storNameTv = Utils.findRequiredViewAsType(source, R.id.text_stor_name, "field 'storNameTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'moneyTv'", TextView.class);
        target.bankMoneyTv = Utils.findRequiredViewAsType(source, R.id.text_bank_money, "field 'bankMoneyTv'", EditText.class);
        target.alipayMoneyTv = Utils.findRequiredViewAsType(source, R.id.text_alipay_money, "field 'alipayMoneyTv'", EditText.class);
        target.otherMoneyTv = Utils.findRequiredViewAsType(source, R.id.text_other_money, "field 'otherMoneyTv'", EditText.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
        View timeView = Utils.findRequiredView(source, R.id.view_time, "field 'timeView' and method 'timeClick'");
        target.timeView = timeView;
        viewTime = timeView;
        // The debouncing listener drops further clicks until the main thread re-arms it, so a fast
        // double tap calls timeClick once.
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeClick();
            }
        });
        target.bankGridView = Utils.findRequiredViewAsType(source, R.id.view_bank_grid, "field 'bankGridView'", GridView.class);
        target.alipayGridView = Utils.findRequiredViewAsType(source, R.id.view_alipay_grid, "field 'alipayGridView'", GridView.class);
        target.otherGridView = Utils.findRequiredViewAsType(source, R.id.view_other_grid, "field 'otherGridView'", GridView.class);
        target.bankTv = Utils.findRequiredViewAsType(source, R.id.text_bank, "field 'bankTv'", TextView.class);
        target.alipayTv = Utils.findRequiredViewAsType(source, R.id.text_alipay, "field 'alipayTv'", TextView.class);
        target.otherTv = Utils.findRequiredViewAsType(source, R.id.text_other, "field 'otherTv'", TextView.class);

        // The name row and the commit button are bound only for their click handlers, not to
        // activity fields.
        View view = Utils.findRequiredView(source, R.id.view_name, "method 'nameViewClick'");
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nameViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitBtnClick'");
        btnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        FinanceTurnedAddActivity target = this.target;
        // A second call fails here because the first call set the field to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storNameTv = null;
        target.nameTv = null;
        target.moneyTv = null;
        target.bankMoneyTv = null;
        target.alipayMoneyTv = null;
        target.otherMoneyTv = null;
        target.timeTv = null;
        target.timeView = null;
        target.bankGridView = null;
        target.alipayGridView = null;
        target.otherGridView = null;
        target.bankTv = null;
        target.alipayTv = null;
        target.otherTv = null;

        // Listeners are detached through this binding's own fields, because the activity's
        // timeView was already set to null above.
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewName.setOnClickListener(null);
        viewName = null;
        btnCommit.setOnClickListener(null);
        btnCommit = null;

        // The base binding is released last, after this class's fields.
        super.unbind();
    }
}
