/*
 * Binds the six view fields of a cart row holder to their views by ID, and clears them again on
 * unbind.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class ShopDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopDialogAdapter.ViewHolder target;

  public ShopDialogAdapter$ViewHolder_ViewBinding(ShopDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type; the quoted text names
    // the field in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'nameTv'", TextView.class);
    target.attributeTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'attributeTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'totalTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'addIv'", ImageView.class);
    target.reduceIv = Utils.findRequiredViewAsType(source, R.id.image_reduce, "field 'reduceIv'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'countTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopDialogAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind fails here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.attributeTv = null;
    target.totalTv = null;
    target.addIv = null;
    target.reduceIv = null;
    target.countTv = null;
  }
}
