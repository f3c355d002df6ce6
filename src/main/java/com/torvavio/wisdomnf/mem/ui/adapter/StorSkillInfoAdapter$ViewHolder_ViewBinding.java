/*
 * Fills a group row holder's skill-type label and nested list view from the row layout in the
 * constructor, and releases both on unbind. The two fields are set together and cleared together,
 * so after unbind neither of them refers to the old row.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class StorSkillInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StorSkillInfoAdapter.ViewHolder target;

  @UiThread
  public StorSkillInfoAdapter$ViewHolder_ViewBinding(StorSkillInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.skillTypeTv = Utils.findRequiredViewAsType(source, R.id.text_skill_type, "field 'skillTypeTv'", TextView.class);
    // The nested list is looked up as MyListView, the type the holder's field declares, so the
    // cast is checked against that widget class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorSkillInfoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skillTypeTv = null;
    target.listView = null;
  }
}
