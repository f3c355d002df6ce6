/*
 * Binds the month label and the ranking ListView of RankListActivity by id under the given root
 * after the base bindings, and nulls both on unbind so the activity holds no views afterwards.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class RankListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankListActivity target;

  public RankListActivity_ViewBinding(RankListActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // Guards against a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.listView = null;

    super.unbind();
  }
}
