/*
 * Binds MainMsgFrag's rootView to the view_root view found in the source view, failing if that
 * view is absent; unbind clears the field and then the base bindings, and throws if called a
 * second time.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;

public class MainMsgFrag_ViewBinding extends BaseFragment_ViewBinding {
  private MainMsgFrag target;

  public MainMsgFrag_ViewBinding(MainMsgFrag target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.view_root, "field 'rootView'");
  }

  @Override
  public void unbind() {
    MainMsgFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}
