/*
 * Binds the icon, title and chosen-marker views of a PayAdapter2.ViewHolder from a row by id, and
 * clears them on unbind.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

@UiThread
public class PayAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private PayAdapter2.ViewHolder target;

  @UiThread
  public PayAdapter2$ViewHolder_ViewBinding(PayAdapter2.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'titleTv'", TextView.class);
    target.chosenIv = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'chosenIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayAdapter2.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.chosenIv = null;
  }
}
