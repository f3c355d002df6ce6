/*
 * Connects a child row holder's skill-name text view to the row layout when it is constructed, and
 * detaches that view on unbind so the holder no longer refers to it.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class StorSkillInfoAdapter$ChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StorSkillInfoAdapter.ChildAdapter.ViewHolder target;

  @UiThread
  public StorSkillInfoAdapter$ChildAdapter$ViewHolder_ViewBinding(
      StorSkillInfoAdapter.ChildAdapter.ViewHolder target, View source) {
    this.target = target;

    // Looks the view up by id and casts it to TextView; if the id is missing from the layout, the
    // lookup fails instead of leaving the field null.
    target.skillNameTv = Utils.findRequiredViewAsType(source, R.id.text_skill_name, "field 'skillNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorSkillInfoAdapter.ChildAdapter.ViewHolder target = this.target;
    // The target is nulled before its field, so a second unbind call arrives here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skillNameTv = null;
  }
}
