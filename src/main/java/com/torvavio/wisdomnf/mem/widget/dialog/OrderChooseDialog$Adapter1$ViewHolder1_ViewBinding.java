/*
 * Butter Knife binding for ViewHolder1: ButterKnife.bind finds this class by the holder's class
 * name plus "_ViewBinding". It fills the holder's two fields from a row view by id and nulls them
 * again on unbind.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.widget.FlowLayout;

public class OrderChooseDialog$Adapter1$ViewHolder1_ViewBinding implements Unbinder {
  private OrderChooseDialog.Adapter1.ViewHolder1 target;

  public OrderChooseDialog$Adapter1$ViewHolder1_ViewBinding(
      OrderChooseDialog.Adapter1.ViewHolder1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name is used only in that error message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.listview, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    OrderChooseDialog.Adapter1.ViewHolder1 target = this.target;
    // target is cleared before the fields, so a second unbind() fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.flowLayout = null;
  }
}
