/*
 * Connects the tvDate, tvTotal and tvRank fields of a VIPKeepAwardActivity to their views by id,
 * and nulls them again in unbind, which throws if it is run twice.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class VIPKeepAwardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VIPKeepAwardActivity target;

  @UiThread
  public VIPKeepAwardActivity_ViewBinding(VIPKeepAwardActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPKeepAwardActivity_ViewBinding(VIPKeepAwardActivity target, View source) {
    // The base class's own views are bound before these three fields.
    super(target, source);

    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
  }

  @Override
  public void unbind() {
    VIPKeepAwardActivity target = this.target;
    // A null target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTotal = null;
    target.tvRank = null;

    super.unbind();
  }
}
