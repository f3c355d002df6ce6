package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.widget.HeadViewPager;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds ImagePreview2Activity's pager and indicator by id through ButterKnife and sets both back
 * to null on unbind.
 */
public class ImagePreview2Activity_ViewBinding implements Unbinder {
  private ImagePreview2Activity target;

  @UiThread
  public ImagePreview2Activity_ViewBinding(ImagePreview2Activity target) {
    // With no explicit root view, the lookup searches the activity window's decor view, which
    // holds everything set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreview2Activity_ViewBinding(ImagePreview2Activity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HeadViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ImagePreview2Activity target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
  }
}
