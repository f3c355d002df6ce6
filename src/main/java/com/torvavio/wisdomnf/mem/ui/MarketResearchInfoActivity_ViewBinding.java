/*
 * Binds the results screen's web view into MarketResearchInfoActivity by id on construction,
 * searching the window's decor view when no source is given. unbind nulls it before the base
 * binding releases its own views.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class MarketResearchInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MarketResearchInfoActivity target;

  public MarketResearchInfoActivity_ViewBinding(MarketResearchInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketResearchInfoActivity_ViewBinding(MarketResearchInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MarketResearchInfoActivity target = this.target;
    // Unbinding twice throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
