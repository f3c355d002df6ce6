/*
 * Connects a TaskCommitActivity's view fields and click handlers to the views under a root view,
 * and undoes that wiring later. The constructor looks up each required view by id and stores it in
 * the activity's package-visible fields. It attaches debounced click listeners that forward to the
 * activity's handler methods, and keeps the button views in private fields. unbind uses those
 * fields to clear the activity's references and detach the listeners, and works only once per
 * binding.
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
import com.torvavio.wisdomnf.mem.widget.MyGridView;

public class TaskCommitActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a second unbind call is
   * detected and rejected.
   */
  private TaskCommitActivity target;

  /**
   * Each button view is kept here only so unbind can remove its listener after the activity's
   * fields are cleared.
   */
  private View btnOkView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  /**
   * Searches the whole window through its decor view, so the activity's layout must already be set
   * or every required lookup fails.
   */
  public TaskCommitActivity_ViewBinding(TaskCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskCommitActivity_ViewBinding(final TaskCommitActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is absent or the view has another type; the
    // quoted text names the member in that error.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'textView2'", TextView.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'editText1'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.guideView = Utils.findRequiredView(source, R.id.view_guide, "field 'guideView'");
    // btn_ok is both a field and a click target, so it is found once as a plain View, then cast to
    // Button for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'commitClick'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    btnOkView = view;
    // The debouncing listener drops rapid repeat taps, so commitClick is not run twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick();
      }
    });
    // btn_1, btn_2 and btn_3 have handlers but no activity field, so only the private view
    // reference is stored.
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
    TaskCommitActivity target = this.target;
    // The target is null only after a previous unbind, so a second call fails fast instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.editText1 = null;
    target.gridView = null;
    target.guideView = null;
    target.okBtn = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
