/*
 * Binds the content, time and status text views of a MsgListAdapter.ViewHolder from a row by id,
 * and sets them back to null on unbind.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

@UiThread
public class MsgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgListAdapter.ViewHolder target;

  @UiThread
  public MsgListAdapter$ViewHolder_ViewBinding(MsgListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the row lacks that id or the view is not
    // a TextView.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.timeTv = null;
    target.statusTv = null;
  }
}
