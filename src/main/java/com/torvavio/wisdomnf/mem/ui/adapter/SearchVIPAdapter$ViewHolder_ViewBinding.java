/*
 * Binds the name, card id and check-mark views of a SearchVIPAdapter.ViewHolder from an inflated
 * row by id, and nulls them again when unbind is called.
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
public class SearchVIPAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchVIPAdapter.ViewHolder target;

  @UiThread
  public SearchVIPAdapter$ViewHolder_ViewBinding(SearchVIPAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not of
    // the requested class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIDCard'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchVIPAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIDCard = null;
    target.ivChecked = null;
  }
}
