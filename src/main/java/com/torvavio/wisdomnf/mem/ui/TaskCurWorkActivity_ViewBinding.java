/*
 * Connects a TaskCurWorkActivity's text views, three edit fields and submit button to views under
 * a root view, and attaches debounced click listeners for the submit button and three link
 * buttons. The button views are kept privately so unbind can detach their listeners. unbind also
 * nulls the activity's view fields and may run only once per binding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class TaskCurWorkActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the binding has already been
   * released.
   */
  private TaskCurWorkActivity target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View btnOkView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set when this
   * runs.
   */
  public TaskCurWorkActivity_ViewBinding(TaskCurWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskCurWorkActivity_ViewBinding(final TaskCurWorkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type; the quoted
    // text identifies the field in that error.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'textView2'", TextView.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'editText1'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'editText2'", EditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.edit_3, "field 'editText3'", EditText.class);
    // btn_ok feeds both the okBtn field and the commitClick listener, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'commitClick'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    btnOkView = view;
    // Debouncing drops quick repeat taps, so one double tap cannot submit the report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick();
      }
    });
    // These three buttons have handlers only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'btn1Click'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'btn2Click'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'btn3Click'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn3Click();
      }
    });
  }

  @Override
  public void unbind() {
    TaskCurWorkActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.editText1 = null;
    target.editText2 = null;
    target.editText3 = null;
    target.okBtn = null;

    // Removing the listeners breaks the references from the views back to the activity captured by
    // the anonymous classes.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;

    super.unbind();
  }
}
