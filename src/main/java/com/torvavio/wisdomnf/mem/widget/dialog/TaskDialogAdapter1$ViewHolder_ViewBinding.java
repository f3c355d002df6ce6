/*
 * Binds the two views of a TaskDialogAdapter1 row holder: the constructor finds text_1 and image_1
 * in the row view and stores them on the holder, and unbind later drops those references, so it
 * must follow construction.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class TaskDialogAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private TaskDialogAdapter1.ViewHolder target;

  public TaskDialogAdapter1$ViewHolder_ViewBinding(TaskDialogAdapter1.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or holds a view of another type,
    // so the layout must hold both views.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskDialogAdapter1.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
