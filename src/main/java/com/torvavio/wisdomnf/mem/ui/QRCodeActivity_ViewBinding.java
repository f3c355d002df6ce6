/*
 * Binds the three views QRCodeActivity uses to show a QR image, an amount and a fee, after the
 * base class's own bindings. Each view is looked up by id under the given root view, and unbind
 * nulls them again.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class QRCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QRCodeActivity target;

  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    // Unbinding twice is an error: the first call nulls target and the second throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvAmount = null;
    target.tvFee = null;

    super.unbind();
  }
}
