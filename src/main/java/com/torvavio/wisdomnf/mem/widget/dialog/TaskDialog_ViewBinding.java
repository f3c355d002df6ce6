/*
 * Connects a TaskDialog to its content view: the constructor finds the OK button, close image,
 * choose text view, title text and content layout by id and stores them on the dialog, and unbind
 * clears those fields. Each lookup fails if its view is absent, so the dialog's layout must hold
 * all five ids.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.widget.ChooseTextView;

public class TaskDialog_ViewBinding implements Unbinder {
  private TaskDialog target;

  public TaskDialog_ViewBinding(TaskDialog target, View source) {
    this.target = target;

    // Each lookup throws with the named field in its message if the id is missing or the view has
    // another type.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn'", Button.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'closeIv'", ImageView.class);
    target.chooseTv = Utils.findRequiredViewAsType(source, R.id.text_choose, "field 'chooseTv'", ChooseTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.btn = null;
    target.closeIv = null;
    target.chooseTv = null;
    target.titleTv = null;
    target.layout = null;
  }
}
