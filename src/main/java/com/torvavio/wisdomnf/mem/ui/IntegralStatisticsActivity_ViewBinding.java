package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class IntegralStatisticsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralStatisticsActivity target;

  public IntegralStatisticsActivity_ViewBinding(IntegralStatisticsActivity target) {
    // Views are looked up in the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralStatisticsActivity_ViewBinding(IntegralStatisticsActivity target, View source) {
    super(target, source);

    this.target = target;

    // These lookups throw if an id is missing or the view has another type.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'textView3'", TextView.class);
    target.rateView = Utils.findRequiredView(source, R.id.view_rate, "field 'rateView'");
  }

  @Override
  public void unbind() {
    IntegralStatisticsActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbind.
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.rateView = null;

    super.unbind();
  }
}
