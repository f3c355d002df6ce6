/*
 * Attaches the amount and award TextViews of a KeyAdapter.keyViewHolder from an item_award view
 * and releases them in unbind, which may run only once.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class KeyAdapter$keyViewHolder_ViewBinding implements Unbinder {
  private KeyAdapter.keyViewHolder target;

  @UiThread
  public KeyAdapter$keyViewHolder_ViewBinding(KeyAdapter.keyViewHolder target, View source) {
    this.target = target;

    // Either lookup throws if the id is missing from the layout or the view is not a TextView.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyAdapter.keyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvAward = null;
  }
}
