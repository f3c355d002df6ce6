/*
 * Butter Knife binding that assigns the barcode view with id dbv_custom to CustomScanActivity.mDBV
 * and clears it again on unbind.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind throws.
   */
  private CustomScanActivity target;

  public CustomScanActivity_ViewBinding(CustomScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomScanActivity_ViewBinding(CustomScanActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a DecoratedBarcodeView.
    target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    CustomScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDBV = null;

    super.unbind();
  }
}
