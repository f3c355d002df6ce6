/*
 * Binds fourteen form views and a commit button from the layout onto a TaskTargetActivity's
 * fields, and later releases them. The constructor looks up each view by ID under the given root,
 * and ButterKnife's Utils throws with the quoted field name if a view is missing or has the wrong
 * type. The button also gets a debounced click handler that calls commitClick. unbind clears the
 * fields and the listener, may run only once, and hands off to the base class last.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class TaskTargetActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity so unbind can clear its fields; null means the bindings are already
     * cleared.
     */
    private TaskTargetActivity target;

    /**
     * Kept apart from target.commitBtn so unbind can still detach the click listener after that
     * field is nulled.
     */
    private View commitBtnView;

    public TaskTargetActivity_ViewBinding(TaskTargetActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public TaskTargetActivity_ViewBinding(final TaskTargetActivity target, View source) {
        // The base binding runs first and binds its own views before this class adds its views.
        super(target, source);

        this.target = target;

        // Each T view is cast to EditText, while its C partner only needs to be a TextView.
        target.rechargeTTv = Utils.findRequiredViewAsType(source, R.id.text_recharge_t, "field 'rechargeTTv'", EditText.class);
        target.rechargeCTv = Utils.findRequiredViewAsType(source, R.id.text_recharge_c, "field 'rechargeCTv'", TextView.class);
        target.newMemberTTv1 = Utils.findRequiredViewAsType(source, R.id.text_new_member_t1, "field 'newMemberTTv1'", EditText.class);
        target.newMemberCTv1 = Utils.findRequiredViewAsType(source, R.id.text_new_member_c1, "field 'newMemberCTv1'", TextView.class);
        target.drinkInTTv1 = Utils.findRequiredViewAsType(source, R.id.text_drink_in_t1, "field 'drinkInTTv1'", EditText.class);
        target.drinkInCTv1 = Utils.findRequiredViewAsType(source, R.id.text_drink_in_c1, "field 'drinkInCTv1'", TextView.class);
        target.drinkNumTTv1 = Utils.findRequiredViewAsType(source, R.id.text_drink_num_t1, "field 'drinkNumTTv1'", EditText.class);
        target.drinkNumCTv1 = Utils.findRequiredViewAsType(source, R.id.text_drink_num_c1, "field 'drinkNumCTv1'", TextView.class);
        target.newMemberTTv2 = Utils.findRequiredViewAsType(source, R.id.text_new_member_t2, "field 'newMemberTTv2'", EditText.class);
        target.newMemberCTv2 = Utils.findRequiredViewAsType(source, R.id.text_new_member_c2, "field 'newMemberCTv2'", TextView.class);
        target.drinkInTTv2 = Utils.findRequiredViewAsType(source, R.id.text_drink_in_t2, "field 'drinkInTTv2'", EditText.class);
        target.drinkInCTv2 = Utils.findRequiredViewAsType(source, R.id.text_drink_in_c2, "field 'drinkInCTv2'", TextView.class);
        target.drinkNumTTv2 = Utils.findRequiredViewAsType(source, R.id.text_drink_num_t2, "field 'drinkNumTTv2'", EditText.class);
        target.drinkNumCTv2 = Utils.findRequiredViewAsType(source, R.id.text_drink_num_c2, "field 'drinkNumCTv2'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'commitBtn' and method 'commitClick'");
        target.commitBtn = Utils.castView(view, R.id.btn_commit, "field 'commitBtn'", TextView.class);
        commitBtnView = view;
        // The debouncing listener ignores clicks that follow too quickly, so a double tap does not
        // run commitClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitClick();
            }
        });
    }

    @Override
    public void unbind() {
        TaskTargetActivity target = this.target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rechargeTTv = null;
        target.rechargeCTv = null;
        target.newMemberTTv1 = null;
        target.newMemberCTv1 = null;
        target.drinkInTTv1 = null;
        target.drinkInCTv1 = null;
        target.drinkNumTTv1 = null;
        target.drinkNumCTv1 = null;
        target.newMemberTTv2 = null;
        target.newMemberCTv2 = null;
        target.drinkInTTv2 = null;
        target.drinkInCTv2 = null;
        target.drinkNumTTv2 = null;
        target.drinkNumCTv2 = null;
        target.commitBtn = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // binding no longer keeps the activity alive.
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;

        super.unbind();
    }
}
