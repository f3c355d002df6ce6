/*
 * Fills the ten view fields of a right-list row holder from a row view by id, and clears them
 * again in unbind. Between the constructor and unbind the holder can use every field; after unbind
 * all are null.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

/**
 * Binds each right row view by id. Any id missing from the row layout throws at bind time, naming
 * the field. header and divider are plain Views because only visibility and layout params are used.
 */
public class LinkageListView$RightAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private LinkageListView.RightAdapter.RightViewHolder target;

  public LinkageListView$RightAdapter$RightViewHolder_ViewBinding(
      LinkageListView.RightAdapter.RightViewHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredView(source, R.id.view_1, "field 'header'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numTv'", TextView.class);
    // The typed lookups also check the view class, so a row layout that used another view type
    // here would throw.
    target.addIv = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'addIv'", ImageView.class);
    target.reduceIv = Utils.findRequiredViewAsType(source, R.id.image_reduce, "field 'reduceIv'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'countTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LinkageListView.RightAdapter.RightViewHolder target = this.target;
    // target is nulled before the fields are cleared, through the local copy. A second call
    // therefore sees null and throws, instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.divider = null;
    target.titleTv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.numTv = null;
    target.addIv = null;
    target.reduceIv = null;
    target.countTv = null;
    target.imageView = null;
  }
}
