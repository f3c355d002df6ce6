/*
 * Binds the two text views of a MarketResearchStoreAdapter.ViewHolder to views found in an
 * inflated row by id, and clears those fields again on unbind.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

@UiThread
public class MarketResearchStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketResearchStoreAdapter.ViewHolder target;

  @UiThread
  public MarketResearchStoreAdapter$ViewHolder_ViewBinding(
      MarketResearchStoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the row has no view
    // with this id or the view is not a TextView.
    target.storNameTv = Utils.findRequiredViewAsType(source, R.id.text_stor_name, "field 'storNameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketResearchStoreAdapter.ViewHolder target = this.target;
    // unbind can succeed only once, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storNameTv = null;
    target.numTv = null;
  }
}
