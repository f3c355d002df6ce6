/*
 * Binds the five TextViews and one ImageView of a MarketResearchInfoAdapter.ViewHolder to a row
 * view. The constructor and unbind are paired: after unbind the holder's fields are null and
 * target is dropped.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class MarketResearchInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketResearchInfoAdapter.ViewHolder target;

  @UiThread
  public MarketResearchInfoAdapter$ViewHolder_ViewBinding(MarketResearchInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.storNameTv = Utils.findRequiredViewAsType(source, R.id.text_stor_name, "field 'storNameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numTv'", TextView.class);
    target.inUsersTv = Utils.findRequiredViewAsType(source, R.id.text_in_users, "field 'inUsersTv'", TextView.class);
    target.gateTv = Utils.findRequiredViewAsType(source, R.id.text_gate, "field 'gateTv'", TextView.class);
    // actionIv is the only lookup typed as ImageView; a missing view or one of another type under
    // image_action makes it throw like the others.
    target.actionIv = Utils.findRequiredViewAsType(source, R.id.image_action, "field 'actionIv'", ImageView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'msgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketResearchInfoAdapter.ViewHolder target = this.target;
    // Unbind is single-use: a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storNameTv = null;
    target.numTv = null;
    target.inUsersTv = null;
    target.gateTv = null;
    target.actionIv = null;
    target.msgTv = null;
  }
}
