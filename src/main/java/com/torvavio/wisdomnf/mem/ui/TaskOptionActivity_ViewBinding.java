/*
 * Binds TaskOptionActivity's listView field to the view with id listview in the source view, which
 * defaults to the window's decor view, and clears it on unbind. unbind throws if it is called
 * twice, and it releases this class's field before the parent binding's.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class TaskOptionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskOptionActivity target;

  public TaskOptionActivity_ViewBinding(TaskOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskOptionActivity_ViewBinding(TaskOptionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
  }

  @Override
  public void unbind() {
    TaskOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
