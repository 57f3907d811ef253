/*
 * Wires a ProductColorAdapter cell holder to its layout by finding the colour view by id, which
 * throws if it is missing or of another type, and storing it. unbind nulls the field and may run
 * once; a second call throws.
 */
package com.prirarex.productDetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarex.R;
import com.prirarex.productDetail.ColorView;

public class ProductColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductColorAdapter.ViewHolder target;

  @UiThread
  public ProductColorAdapter$ViewHolder_ViewBinding(ProductColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
  }
}
