/*
 * Binds the single text view of a left-list row holder to the view with id text_1, and fails at
 * once if it is missing or not a TextView. unbind clears the field and throws if it is called a
 * second time.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class LinkageListView$LeftAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  private LinkageListView.LeftAdapter.LeftViewHolder target;

  public LinkageListView$LeftAdapter$LeftViewHolder_ViewBinding(
      LinkageListView.LeftAdapter.LeftViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkageListView.LeftAdapter.LeftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
