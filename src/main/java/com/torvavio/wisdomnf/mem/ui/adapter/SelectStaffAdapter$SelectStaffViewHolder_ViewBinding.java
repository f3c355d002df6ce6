/*
 * Binds the name text view of a SelectStaffAdapter.SelectStaffViewHolder from its item view by id,
 * and clears it on unbind.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

@UiThread
public class SelectStaffAdapter$SelectStaffViewHolder_ViewBinding implements Unbinder {
  private SelectStaffAdapter.SelectStaffViewHolder target;

  @UiThread
  public SelectStaffAdapter$SelectStaffViewHolder_ViewBinding(
      SelectStaffAdapter.SelectStaffViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the row lacks tv_name or that view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectStaffAdapter.SelectStaffViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
