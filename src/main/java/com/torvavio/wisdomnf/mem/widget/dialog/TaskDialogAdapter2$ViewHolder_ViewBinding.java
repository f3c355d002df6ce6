/*
 * Binds the two views of a TaskDialogAdapter2 row holder: the constructor finds text_1 and image_1
 * in the row view and stores them on the holder, and unbind clears them again, so both layouts
 * used by that adapter must contain these ids.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class TaskDialogAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private TaskDialogAdapter2.ViewHolder target;

  public TaskDialogAdapter2$ViewHolder_ViewBinding(TaskDialogAdapter2.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskDialogAdapter2.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
