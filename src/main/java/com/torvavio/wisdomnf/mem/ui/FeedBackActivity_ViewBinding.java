/*
 * Butter Knife binding for the feedback screen: it finds the text field, counter and picture grid
 * by id and assigns them to the activity's fields. It also wires the OK button and the two image
 * buttons to onOKBtnClick, onIbtn2Click and onIbtn1Click through debouncing click listeners.
 * unbind reverses all of this and must be called at most once.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyGridView;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackActivity target;

  private View btnOkView;
  private View ibtn2View;
  private View ibtn1View;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    View view;
    // Each clickable view is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOKBtnClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_2, "method 'onIbtn2Click'");
    ibtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbtn2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_1, "method 'onIbtn1Click'");
    ibtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbtn1Click();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textView = null;
    target.gridView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ibtn2View.setOnClickListener(null);
    ibtn2View = null;
    ibtn1View.setOnClickListener(null);
    ibtn1View = null;

    super.unbind();
  }
}
