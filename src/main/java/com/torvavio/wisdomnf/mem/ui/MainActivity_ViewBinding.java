/*
 * Binds MainActivity's toolbar and bottom navigation view from a root view, or from the window's
 * decor view when none is given, and clears both fields again on unbind. Either lookup throws if
 * its id is missing or the view has the wrong type, so the layout must contain both.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.BottomNavigationViewEx;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationViewEx'", BottomNavigationViewEx.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A binding that has been cleared cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomNavigationViewEx = null;

    super.unbind();
  }
}
