/*
 * Binds a task option row holder's option text and completion time views from the row layout in
 * the constructor, and sets both back to null on unbind.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class TaskOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskOptionAdapter.ViewHolder target;

  @UiThread
  public TaskOptionAdapter$ViewHolder_ViewBinding(TaskOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.optionTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'optionTv'", TextView.class);
    // Each lookup fails with an error naming the field if its id is absent from the layout.
    target.completeTimeTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'completeTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskOptionAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTv = null;
    target.completeTimeTv = null;
  }
}
