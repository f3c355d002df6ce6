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

  /**
   * Binds three text views by id. A missing id or a different view type makes this throw.
   */
  @UiThread
  public MsgListAdapter$ViewHolder_ViewBinding(MsgListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'textView3'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
  }
}
