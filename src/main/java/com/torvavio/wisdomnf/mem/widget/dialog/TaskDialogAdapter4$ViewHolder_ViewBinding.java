/*
 * Binds the three text views of a TaskDialogAdapter4 row holder: text_1, text_2 and text_3 become
 * amPmTv, timeTv and messageTv, and unbind clears all three, which may happen once only.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class TaskDialogAdapter4$ViewHolder_ViewBinding implements Unbinder {
  private TaskDialogAdapter4.ViewHolder target;

  public TaskDialogAdapter4$ViewHolder_ViewBinding(TaskDialogAdapter4.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row layout or is not a TextView.
    target.amPmTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'amPmTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'timeTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'messageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDialogAdapter4.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amPmTv = null;
    target.timeTv = null;
    target.messageTv = null;
  }
}
