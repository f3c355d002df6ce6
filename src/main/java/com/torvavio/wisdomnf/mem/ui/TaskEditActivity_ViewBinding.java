/*
 * Connects a TaskEditActivity's list view and OK button to views under a root view: the list view
 * is stored in the activity's field, and the button gets a debounced listener that calls
 * onOKBtnClick. unbind clears the field, detaches the listener and may run only once per binding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class TaskEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskEditActivity target;

  private View btnOkView;

  /**
   * Searches from the window's decor view, so the activity's layout must be set before binding.
   */
  public TaskEditActivity_ViewBinding(TaskEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskEditActivity_ViewBinding(final TaskEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
    // The OK button is bound only to its handler, so no activity field receives it; the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOKBtnClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaskEditActivity target = this.target;
    // The target is null only after a previous unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    super.unbind();
  }
}
